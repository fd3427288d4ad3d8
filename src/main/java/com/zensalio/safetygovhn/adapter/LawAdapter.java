/*
 * Shows LawBean records as one-line rows with the law name. initConvertView inflates list_item_law
 * and keeps its TextView in a LawHolder, which handlerData fills from the bean at the given
 * position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.LawHolder;
import com.zensalio.safetygovhn.bean.LawBean;

import java.util.List;

/**
 * @desc 行业法律、行政法规适配器
 */
public class LawAdapter extends AdapterBase<LawBean, LawHolder> {
	
	private LayoutInflater inflater;
	private Context mContext;

	public LawAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		mContext = context;
	}


	@Override
	protected void handlerData(List<LawBean> data, int position, LawHolder itemView) {
		LawBean tmp = data.get(position);
		// Only the law name is shown; no other bean fields are read here.
		itemView.tv_lawname.setText(tmp.getLawName());
	}

	@SuppressWarnings("unused")
	@Override
	protected View initConvertView(View v, LawHolder holder) {
		// A new row is inflated with no parent on each call.
		View view = inflater.inflate(R.layout.list_item_law, null);
		holder.tv_lawname = (TextView) view.findViewById(R.id.tv_lawname);
		return view;
	}

	@Override
	protected LawHolder getItemViewHolder() {
		return new LawHolder();
	}

	@Override
	protected void onReachBottom() {
		
	}
	
}
