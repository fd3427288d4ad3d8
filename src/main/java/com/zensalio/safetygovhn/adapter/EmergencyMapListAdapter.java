/*
 * Shows emergency events from EcInfoBean as rows that reuse the enterprise location layout and
 * EntLocListHolder. initConvertView inflates that layout and keeps its three TextViews in the
 * holder. handlerData puts the event title, level and occurrence time into them, so fields named
 * for enterprise name, business type and district hold event data here.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EntLocListHolder;
import com.zensalio.safetygovhn.bean.EcInfoBean;

import java.util.List;

public class EmergencyMapListAdapter extends AdapterBase<EcInfoBean,EntLocListHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	
	public EmergencyMapListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<EcInfoBean> mList2, int position,
			EntLocListHolder itemView) {
		EcInfoBean ecInfoBean = mList2.get(position);
		itemView.tv_entName.setText(ecInfoBean.getEcTtile());//事件标题
		itemView.tv_busiTypeName.setText(String.format(mContext.getString(R.string.emergency_maplist_ecLevelName), ecInfoBean.getEcLevelName()));//事件等级
		// The occurrence time is reformatted from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss via
		// DateUtils.formatDate before going into its label.
		itemView.tv_busiDistName.setText(String.format(mContext.getString(R.string.emergency_maplist_occurTime),
				DateUtils.formatDate(ecInfoBean.getOccurTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss")));
	}

	@Override
	protected EntLocListHolder getItemViewHolder() {
		return new EntLocListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EntLocListHolder v) {
		// Inflated fresh without a parent on each call; the given convertView is overwritten.
		convertView = inflater.inflate(R.layout.list_item_ent_loclist, null);
		v.tv_entName = (TextView) convertView.findViewById(R.id.tv_entName);
		v.tv_busiTypeName = (TextView) convertView.findViewById(R.id.tv_busiTypeName);
		v.tv_busiDistName = (TextView) convertView.findViewById(R.id.tv_busiDistName);
		return convertView;

	}

}
