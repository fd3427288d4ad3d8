/*
 * Fills emergency list rows from EcInfoBean items for an AdapterBase list. initConvertView
 * inflates the row layout and stores the title, send time, sending department and flow status
 * TextViews in the holder from getItemViewHolder. handlerData writes each of them, reusing the
 * ec_undeal_list format strings for every field but the title.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EmergencyUndealListHolder;
import com.zensalio.safetygovhn.bean.EcInfoBean;

import java.util.List;

public class EmergencyIndexlistAdapter extends AdapterBase<EcInfoBean,EmergencyUndealListHolder> {

	private LayoutInflater inflater;
	private Context mContext;

	public EmergencyIndexlistAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
	}

	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<EcInfoBean> mList2, int position,
			EmergencyUndealListHolder itemView) {
		EcInfoBean ecInfoBean = mList2.get(position);
		itemView.tv_ecTtile.setText(ecInfoBean.getEcTtile());
		String senTime = ecInfoBean.getSenTime();
		// Only a non-empty senTime is formatted and shown; otherwise tv_senTime is cleared.
		if (StringUtils.isNotEmpty(senTime)) {
			// Reformatted from yyyyMMdd to yyyy-MM-dd before it is placed into the send time
			// format string.
			senTime = DateUtils.formatDate(senTime, "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_senTime
					.setText(String.format(mContext.getString(R.string.ec_undeal_list_senTime_format),
							senTime));
		} else {
			// Setting an empty string, rather than skipping the call, keeps a row from showing a
			// time set for an earlier item if the holder is used again.
			itemView.tv_senTime.setText("");
		}

		// Department and flow status get no empty check and are formatted as they come from the
		// bean.
		itemView.tv_sendDeptName.setText(String.format(mContext.getString(R.string.ec_undeal_list_sendDeptName_format), ecInfoBean.getSendDeptName()));
		itemView.tv_flowStausName.setText(String.format(mContext.getString(R.string.ec_undeal_list_flowStausName_format), ecInfoBean.getFlowStausName()));
	}

	@Override
	protected EmergencyUndealListHolder getItemViewHolder() {
		return new EmergencyUndealListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EmergencyUndealListHolder v) {
		convertView = inflater.inflate(R.layout.list_item_emergency_indexlist, null);
		v.tv_ecTtile = (TextView) convertView.findViewById(R.id.tv_ecTtile);
		v.tv_senTime = (TextView) convertView.findViewById(R.id.tv_senTime);
		v.tv_sendDeptName = (TextView) convertView.findViewById(R.id.tv_sendDeptName);
		v.tv_flowStausName = (TextView) convertView.findViewById(R.id.tv_flowStausName);
		return convertView;

	}

}
