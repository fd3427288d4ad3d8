/*
 * Lists standard specification entries. initConvertView inflates list_item_standspect_list and
 * keeps its three text views in a StandSpecListHolder, and handlerData fills them for the given
 * position. The title is shown directly, while the spec number and type name go through resource
 * format strings loaded with the stored context.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.StandSpecListHolder;
import com.zensalio.safetygovhn.bean.StandSpecBean;

import java.util.List;

/**
 * 标准规范列表
 */
public class StandSpecListAdapter extends AdapterBase<StandSpecBean, StandSpecListHolder> {
	private LayoutInflater inflater;
	private Context mContext;
	public StandSpecListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	@Override
	protected void onReachBottom() {
	}
	
	@Override
	protected void handlerData(List<StandSpecBean> datas, int position,
			StandSpecListHolder holder) {
		// Reads the row through getItem(position) instead of the datas argument, so the entry
		// shown is whatever getItem returns for that index.
		StandSpecBean data = getItem(position);
		holder.tv_StandSpecName.setText(data.getStandSpecName());
		holder.tv_StandSpecNo.setText(String.format(mContext.getString(R.string.standspec_list_standspecno_format), data.getStandSpecNo()));
		holder.tv_StandSpecTypeName.setText(String.format(mContext.getString(R.string.standspec_list_standspectypename_format), data.getStandSpecTypeName()));
	}
	
	@Override
	protected StandSpecListHolder getItemViewHolder() {
		return new StandSpecListHolder();
	}
	
	@Override
	protected View initConvertView(View convertView, StandSpecListHolder itemView) {
		// Overwrites the incoming convertView with a freshly inflated row and caches its three
		// views in the holder for handlerData.
		convertView = inflater.inflate(R.layout.list_item_standspect_list, null);
		
		itemView.tv_StandSpecName = (TextView)convertView.findViewById(R.id.tv_StandSpecName);
		
		itemView.tv_StandSpecNo = (TextView)convertView.findViewById(R.id.tv_StandSpecNo);
		
		itemView.tv_StandSpecTypeName = (TextView)convertView.findViewById(R.id.tv_StandSpecTypeName);
		
		return convertView;
	}
}
