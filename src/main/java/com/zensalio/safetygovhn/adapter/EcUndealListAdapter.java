/*
 * Binds EcInfoBean items into four-field list rows for an AdapterBase list. getItemViewHolder
 * supplies the holder, and initConvertView inflates the row layout and records the title, send
 * time, sending department and flow status TextViews in it. handlerData then writes each value,
 * all but the title through a string resource format.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EcUndealListHolder;
import com.zensalio.safetygovhn.bean.EcInfoBean;

import java.util.List;

/**
 * 应急未完成列表适配器
 *
 */
public class EcUndealListAdapter extends AdapterBase<EcInfoBean, EcUndealListHolder> {

	private LayoutInflater inflater;
	private Context mContext;

	public EcUndealListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<EcInfoBean> mList2, int position, EcUndealListHolder itemView) {
		// The row is taken from the inherited getItem by position, not from the mList2 argument.
		EcInfoBean ecInfoBean = getItem(position);
		itemView.tv_ecTtile.setText(ecInfoBean.getEcTtile());
		// The send time goes to DateUtils.formatDate from yyyyMMdd to yyyy-MM-dd with no empty
		// check here, so any handling of empty values is up to that method.
		String senTime=DateUtils.formatDate( ecInfoBean.getSenTime(), "yyyyMMdd", "yyyy-MM-dd");
		itemView.tv_senTime.setText(String.format(mContext.getString(R.string.ec_undeal_list_senTime_format), senTime));
		itemView.tv_sendDeptName.setText(String.format(mContext.getString(R.string.ec_undeal_list_sendDeptName_format),ecInfoBean.getSendDeptName()));
		itemView.tv_flowStausName.setText(String.format(mContext.getString(R
				.string.ec_undeal_list_flowStausName_format),ecInfoBean.getFlowStausName()));
	}

	@Override
	protected EcUndealListHolder getItemViewHolder() {
		return new EcUndealListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EcUndealListHolder v) {
		convertView = inflater.inflate(R.layout.list_item_ec_undeal_list, null);
		v.tv_ecTtile = (TextView) convertView.findViewById(R.id.tv_ecTtile);
		v.tv_senTime = (TextView) convertView.findViewById(R.id.tv_senTime);
		v.tv_sendDeptName = (TextView) convertView.findViewById(R.id.tv_sendDeptName);
		v.tv_flowStausName = (TextView) convertView.findViewById(R.id.tv_flowStausName);
		return convertView;

	}

}
