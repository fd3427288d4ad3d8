/*
 * Shows a summary of one EcInfoBean (title, level, occurrence time and place) in a bar and routes
 * taps on it. setData stores the beans and fills the texts. Taps on the title, the bar and the
 * navigation area go to a CurrentBottomClickListener, while the "more" text starts EcViewActivity
 * directly with both beans and the record's ids. All three constructors go through initView, so
 * the child views exist before setData is called.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AccidentsBean;
import com.zensalio.safetygovhn.bean.EcInfoBean;

public class EmergencySearchlistBottomView extends LinearLayout implements
		View.OnClickListener {
	private LinearLayout ll_ent;
	private LinearLayout ll_navi;
	private TextView tv_title;
	private TextView tv_ecLevelName;
	private TextView tv_occurTime;
	private TextView tv_occurLocus;
	private TextView tv_more;
	private Context mContext;

	/**
	 * This listener is optional; while it is unset, taps on the title, bar and navigation area do
	 * nothing.
	 */
	private CurrentBottomClickListener currentBottomClickListener;

	private EcInfoBean ecInfoBean;
	private AccidentsBean accBean;

	public void setCurrentBottomClickListener(
			CurrentBottomClickListener currentBottomClickListener) {
		this.currentBottomClickListener = currentBottomClickListener;
	}

	public EmergencySearchlistBottomView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public EmergencySearchlistBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EmergencySearchlistBottomView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * ecInfoBean must be non-null because its fields are read right away; accBean is only stored
	 * and passed on to the listener or the detail screen.
	 */
	public void setData(AccidentsBean accBean, EcInfoBean ecInfoBean) {
		this.ecInfoBean = ecInfoBean;
		this.accBean = accBean;
		tv_title.setText(ecInfoBean.getEcTtile());

		// Each resource string is a format pattern whose placeholder receives the bean value, for
		// example the level name for tv_ecLevelName.
		tv_ecLevelName.setText(String.format(
				mContext.getResources().getString(
						R.string.emergency_maplist_ecLevelName1),
				ecInfoBean.getEcLevelName()));
		tv_occurTime.setText(String.format(
				mContext.getResources().getString(
						R.string.emergency_maplist_occurTime),
				ecInfoBean.getOccurTime()));
		tv_occurLocus.setText(String.format(mContext.getResources().getString(
				R.string.emergency_maplist_occurLocus), ecInfoBean
				.getOccurLocus()));
	}

	private void initView(Context context) {
		mContext = context;
		// Passing this as the root attaches the inflated layout inside this LinearLayout, so the
		// lookups below search its own children.
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.emergency_searchlist_bottom_view, this);
		ll_ent = (LinearLayout) rootView.findViewById(R.id.ll_ent);
		ll_ent.setOnClickListener(this);

		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_ecLevelName = (TextView) rootView.findViewById(R.id.tv_ecLevelName);
		tv_occurTime = (TextView) rootView.findViewById(R.id.tv_occurTime);
		tv_occurLocus = (TextView) rootView.findViewById(R.id.tv_occurLocus);

		ll_navi = (LinearLayout) rootView.findViewById(R.id.ll_navi);
		ll_navi.setOnClickListener(this);
		// 单击标题或更多跳转至详情界面
		tv_title.setOnClickListener(this);
		tv_more = (TextView) rootView.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title:
			// The check on both listener and bean keeps the callback from firing for taps that
			// come before setData or when no listener is set.
			if (currentBottomClickListener != null && ecInfoBean != null) {
				currentBottomClickListener.onMoreClick(accBean, ecInfoBean);
			}
			break;
		case R.id.ll_ent:
			if (currentBottomClickListener != null && ecInfoBean != null) {
				currentBottomClickListener.onDismissClick(accBean, ecInfoBean);
			}
			break;
		case R.id.tv_more:
			Bundle bundle = new Bundle();
			bundle.putSerializable("bundle_bean", accBean);
			bundle.putSerializable("ecbean", ecInfoBean);
			bundle.putString("ecuuid", ecInfoBean.getEcUuid());
			bundle.putString("ecuuid", ecInfoBean.getEcUuid());
			bundle.putString("ecxbuuid",
					ecInfoBean.getEcXbUuid());
			bundle.putString("iscb", ecInfoBean.getIsCb());
			// mContext is cast to Activity, so this view must be created with an Activity context
			// for this tap to work.
			IntentUtils.startActivity((Activity) mContext,
					EcViewActivity.class, bundle);
			break;
		case R.id.ll_navi:
			if (currentBottomClickListener != null && ecInfoBean != null) {
				currentBottomClickListener.onNaviClick(accBean, ecInfoBean);
			}

			break;
		default:
			break;
		}
	}

	// ///////////////在地图上显示布局
	public interface CurrentBottomClickListener {
		void onNaviClick(AccidentsBean accBean,EcInfoBean ecInfoBean);
		void onMoreClick(AccidentsBean accBean,EcInfoBean ecInfoBean); // 更多
		void onDismissClick(AccidentsBean accBean,EcInfoBean ecInfoBean); // 释放按钮
	}
}
