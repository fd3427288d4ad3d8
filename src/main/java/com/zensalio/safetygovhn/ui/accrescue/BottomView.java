package com.zensalio.safetygovhn.ui.accrescue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;

/**
 * 地图底部信息View: a title and three lines about the marker tapped on a map; a tap on the panel is
 * passed to the listener.
 */
public class BottomView extends LinearLayout implements View.OnClickListener {

	private TextView tv_title;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private BottomViewClickListenser bottomViewClickListenser;

	public BottomView(Context context) {
		super(context);
		initView(context);
	}

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.bottom_view, this);
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_1 = (TextView) rootView.findViewById(R.id.tv_1);
		tv_2 = (TextView) rootView.findViewById(R.id.tv_2);
		tv_3 = (TextView) rootView.findViewById(R.id.tv_3);
		rootView.setOnClickListener(this);
	}

	public void setBottomViewClickListenser(BottomViewClickListenser listener) {
		this.bottomViewClickListenser = listener;
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setTv1(String text) {
		tv_1.setText(text);
	}

	public void setTv2(String text) {
		tv_2.setText(text);
	}

	public void setTv3(String text) {
		tv_3.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (bottomViewClickListenser != null) {
			bottomViewClickListenser.onBottomClick();
		}
	}

	/**
	 * 底部View点击接口
	 */
	public interface BottomViewClickListenser {
		void onBottomClick();
	}
}
