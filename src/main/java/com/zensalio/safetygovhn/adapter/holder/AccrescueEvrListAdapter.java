/*
 * Binds EnvironmentBean records to list rows showing the enterprise name, the hazard name and the
 * hazard type. initConvertView inflates a row and caches its three text views in an
 * AccrescueEvrListHolder. handlerData then fills them, inserting each value into its own string
 * resource. Rows have no click handling here.
 */
package com.zensalio.safetygovhn.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnvironmentBean;

import java.util.List;

/**
 * 类说明：危害因素一般信息
 */
public class AccrescueEvrListAdapter extends AdapterBase<EnvironmentBean, AccrescueEvrListHolder> {
	private LayoutInflater inflater;
	private Context mContext;
	public AccrescueEvrListAdapter(Context context) {
		inflater=LayoutInflater.from(context);
		mContext = context;
	}
	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<EnvironmentBean> mList2, int position, AccrescueEvrListHolder itemView) {

		// Reads straight from the mList2 argument rather than through getItem.
		EnvironmentBean bean= mList2.get(position);
		itemView.tv_entName.setText(bean.getEntName());
		itemView.tv_evrName.setText(String.format(mContext.getString(R.string.ac_list_evr_evrName),bean.getEvrName()));
		itemView.tv_evrTypeName.setText(String.format(mContext.getString(R.string.ac_list_evr_evrTypeName),bean.getEvrTypeName()));
	}

	@Override
	protected AccrescueEvrListHolder getItemViewHolder() {
		return new AccrescueEvrListHolder();
	}

	@Override
	protected View initConvertView(View convertView, AccrescueEvrListHolder holder) {
		// A new row is inflated on every call and the passed convertView is ignored.
		convertView=inflater.inflate(R.layout.list_item_accrescue_evr_list,null);
		holder.tv_entName=(TextView) convertView.findViewById(R.id.tv_entName);
		holder.tv_evrName= (TextView) convertView.findViewById(R.id.tv_evrName);
		holder.tv_evrTypeName= (TextView) convertView.findViewById(R.id.tv_evrTypeName);
		return convertView;
	}

}
