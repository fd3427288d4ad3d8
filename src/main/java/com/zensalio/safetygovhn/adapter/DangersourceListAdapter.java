/*
 * Turns DangerSourceBean rows into list item views for an AdapterBase list. getItemViewHolder
 * supplies an empty holder, initConvertView inflates the row layout and stores its four TextViews
 * in it, and handlerData then fills them from the bean at the given position. A holder must
 * therefore go through initConvertView before handlerData reads its fields.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.DangersourceListHolder;
import com.zensalio.safetygovhn.bean.DangerSourceBean;

import java.util.List;

public class DangersourceListAdapter extends AdapterBase<DangerSourceBean,DangersourceListHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	
	public DangersourceListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<DangerSourceBean> mList2, int position,
			DangersourceListHolder itemView) {
		DangerSourceBean dangersourceBean = mList2.get(position);
		itemView.tv_entName.setText(dangersourceBean.getEntName());
		itemView.tv_dsName.setText(String.format(mContext.getString(R.string.dangersource_list_dsName), dangersourceBean.getDsName()));
		itemView.tv_dsLevelName.setText((dangersourceBean.getDsLevelName()));
		// District name and project address are joined with no separator before formatting, so
		// North and 12 Main St become North12 Main St; a null part is joined as the text null.
		itemView.tv_busiDistName.setText(String.format(mContext.getString(R.string.dangersource_list_busiDistName), dangersourceBean.getBusiDistName() + (dangersourceBean.getProAddress())));
	}

	@Override
	protected DangersourceListHolder getItemViewHolder() {
		return new DangersourceListHolder();
	}

	@Override
	protected View initConvertView(View convertView, DangersourceListHolder v) {
		// The passed-in convertView is replaced by a fresh inflation with no parent, so each call
		// builds a new row view.
		convertView = inflater.inflate(R.layout.list_item_ent_dangersource_list, null);
		v.tv_entName = (TextView) convertView.findViewById(R.id.tv_entName);
		v.tv_dsName = (TextView) convertView.findViewById(R.id.tv_dsName);
		v.tv_dsLevelName = (TextView) convertView.findViewById(R.id.tv_dsLevelName);
		v.tv_busiDistName = (TextView) convertView.findViewById(R.id.tv_busiDistName);
		return convertView;

	}

}
