/*
 * Binds EcInfoBean search results into rows held by AccrescueEmergencyListHolder for an
 * AdapterBase list. initConvertView inflates the search row layout and stores four TextViews in
 * the holder. handlerData writes the title directly and the send time, sending department and flow
 * status through the emergency_list string formats.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueEmergencyListHolder;
import com.zensalio.safetygovhn.bean.EcInfoBean;

import java.util.List;

public class EmergencysearchListAdapter extends AdapterBase<EcInfoBean,AccrescueEmergencyListHolder>  {

	private LayoutInflater inflater;
	private Context mContext;

	public EmergencysearchListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<EcInfoBean> mList2, int position,
			AccrescueEmergencyListHolder itemView) {
		EcInfoBean ecInfoBean = mList2.get(position);
		itemView.tv_ecTtile.setText(ecInfoBean.getEcTtile());//事件标题
		// The send time is handed to DateUtils.formatDate from yyyyMMdd to yyyy-MM-dd with no
		// empty check first, then placed in the emergency_list_senTime format.
		itemView.tv_senTime.setText(String.format(mContext.getString(R.string.emergency_list_senTime),
				DateUtils.formatDate(ecInfoBean.getSenTime(),"yyyyMMdd", "yyyy-MM-dd")));
		itemView.tv_sendDeptName.setText(String.format(mContext.getString(R.string.emergency_list_sendDeptName), ecInfoBean.getSendDeptName()));
		itemView.tv_flowStausName.setText(String.format(mContext.getString(R.string.emergency_list_flowStausName), ecInfoBean.getFlowStausName()));

	}

	@Override
	protected AccrescueEmergencyListHolder getItemViewHolder() {
		return new AccrescueEmergencyListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			AccrescueEmergencyListHolder v) {
		// A new row view is inflated with no parent every time, so this method never reuses the
		// convertView passed in.
		convertView = inflater.inflate(R.layout.list_item_emergency_searchlist, null);
		v.tv_ecTtile = (TextView) convertView.findViewById(R.id.tv_ecTtile);
		v.tv_senTime = (TextView) convertView.findViewById(R.id.tv_senTime);
		v.tv_sendDeptName = (TextView) convertView.findViewById(R.id.tv_sendDeptName);
		v.tv_flowStausName = (TextView) convertView.findViewById(R.id.tv_flowStausName);
		return convertView;
	}

}
