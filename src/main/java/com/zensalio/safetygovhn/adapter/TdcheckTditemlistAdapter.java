/*
 * Shows per-enterprise check summaries. initConvertView inflates list_item_tdcheck_tditemlist and
 * keeps four text views in a TdcheckTditemlistHolder. handlerData fills the enterprise name plus
 * three counts for the CheckBean at the given position. The counts come from the bean's generic
 * remark fields, and each is placed into its own resource format string.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.TdcheckTditemlistHolder;
import com.zensalio.safetygovhn.bean.CheckBean;

import java.util.List;

public class TdcheckTditemlistAdapter extends AdapterBase<CheckBean, TdcheckTditemlistHolder> {
	
	private LayoutInflater inflater;
	private Context mContext;
	
	public TdcheckTditemlistAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	@Override
	protected void onReachBottom() {
	}
	
	@Override
	protected void handlerData(List<CheckBean> datas, int position,
			TdcheckTditemlistHolder holder) {
		CheckBean data = getItem(position);
		
		String entName = data.getEntName();
		holder.tv_entName.setText(entName);
		
		// The counts travel as strings in remark1, remark2 and remark3, shown in that order as
		// check count, unpassed count and hazard count. They go to String.format as text and are
		// never parsed as numbers.
		String checkCount = data.getRemark1();
		holder.tv_checkCount.setText(String.format(mContext.getString(R.string.tdcheck_checkCount_format), checkCount));
		
		String unpassCount = data.getRemark2();
		holder.tv_unpassCount.setText(String.format(mContext.getString(R.string.tdcheck_unpassCount_format), unpassCount));
		
		String hdCount = data.getRemark3();
		holder.tv_hdCount.setText(String.format(mContext.getString(R.string.tdcheck_hdCount_format), hdCount));
	}
	
	@Override
	protected TdcheckTditemlistHolder getItemViewHolder() {
		return new TdcheckTditemlistHolder();
	}
	
	@Override
	protected View initConvertView(View convertView, TdcheckTditemlistHolder itemView) {
		// Views are looked up in a different order from the one handlerData uses to fill them.
		// That has no effect, since each view is found by its own id.
		convertView = inflater.inflate(R.layout.list_item_tdcheck_tditemlist, null);
		
		itemView.tv_entName = (TextView)convertView.findViewById(R.id.tv_entName);
		
		itemView.tv_hdCount = (TextView)convertView.findViewById(R.id.tv_hdCount);
		
		itemView.tv_checkCount = (TextView)convertView.findViewById(R.id.tv_checkCount);
		
		itemView.tv_unpassCount = (TextView)convertView.findViewById(R.id.tv_unpassCount);
		
		return convertView;
	}
}
