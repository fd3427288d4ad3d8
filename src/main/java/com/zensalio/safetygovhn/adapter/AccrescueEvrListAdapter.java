/*
 * Binds environment records to list rows. initConvertView inflates the row and caches three text
 * views in an AccrescueEvrListHolder, and handlerData fills them from the EnvironmentBean at the
 * given position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueEvrListHolder;
import com.zensalio.safetygovhn.bean.EnvironmentBean;

import java.util.List;

public class AccrescueEvrListAdapter extends AdapterBase<EnvironmentBean, AccrescueEvrListHolder>{

	private LayoutInflater inflater;
	private Context mContext;
	public AccrescueEvrListAdapter(Context context){
		inflater= LayoutInflater.from(context);
		mContext = context;
	}
	@Override
	protected void onReachBottom() {

		
	}

	@Override
	protected void handlerData(List<EnvironmentBean> list, int position,
			AccrescueEvrListHolder itemView) {
		EnvironmentBean bean= list.get(position);
		// The enterprise name is shown bare, while the name and type lines below go through label
		// patterns from string resources.
		itemView.tv_entName.setText(bean.getEntName());
		// With no blank check, a null name is handed to String.format as is.
		itemView.tv_evrName.setText(String.format(mContext.getString(R.string.ac_list_evr_evrName), bean.getEvrName()));
		itemView.tv_evrTypeName.setText(String.format(mContext.getString(R.string.ac_list_evr_evrTypeName), bean.getEvrTypeName()));
	}

	@Override
	protected AccrescueEvrListHolder getItemViewHolder() {
		return new AccrescueEvrListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			AccrescueEvrListHolder holder) {
		// A new row is inflated on each call with a null parent.
		convertView= inflater.inflate(R.layout.list_item_accrescue_evr_list, null);
		holder.tv_entName=(TextView)convertView.findViewById(R.id.tv_entName);
		holder.tv_evrName=(TextView)convertView.findViewById(R.id.tv_evrName);
		holder.tv_evrTypeName=(TextView)convertView.findViewById(R.id.tv_evrTypeName);
		
		return convertView;
	}

}
