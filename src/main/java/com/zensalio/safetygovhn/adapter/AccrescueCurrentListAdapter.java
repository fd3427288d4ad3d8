/*
 * Binds current accident rescue records to list rows. initConvertView inflates the row and stores
 * six text views in an AccrescueCurrentListHolder, and handlerData fills them from the
 * AccidentsBean at the given position. Apart from the enterprise name, each line is a string
 * resource used as a format pattern, with one bean value substituted.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueCurrentListHolder;
import com.zensalio.safetygovhn.bean.AccidentsBean;

import java.util.List;

public class AccrescueCurrentListAdapter extends AdapterBase<AccidentsBean, AccrescueCurrentListHolder>{

	private LayoutInflater inflater;
	private Context mContext;
	public AccrescueCurrentListAdapter(Context context){
		inflater= LayoutInflater.from(context);
		mContext = context;
	}
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<AccidentsBean> list, int position,
			AccrescueCurrentListHolder itemView) {

		AccidentsBean bean= list.get(position);
		itemView.tv_entName.setText(bean.getEntName());
		
		itemView.tv_busiTypeName.setText(String.format(mContext.getString(R.string.accrescue_currentlist_busiTypeName_formate),bean.getBusiTypeName()));
		itemView.tv_busiDistName.setText(String.format(mContext.getString(R.string.accrescue_currentlist_busiDistName_formate), bean.getBusiDistName()));
		// The time is read with the fourteen-digit pattern yyyyMMddHHmmss but shown only down to
		// minutes, so the seconds are parsed and dropped. No blank check comes first, so an empty
		// or null time goes straight to DateUtils.
		itemView.tv_accTime.setText(String.format(mContext.getString(R.string.accrescue_currentlist_accTime_formate),DateUtils.formatDate(bean.getAccTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm")));
		itemView.tv_accCategoryName.setText(String.format(mContext.getString(R.string.accrescue_currentlist_accCategoryName_formate), bean.getAccCategoryName()));
		// The mock flag is substituted raw, so whatever code the bean holds appears as is in the
		// line.
		itemView.tv_isMock.setText(String.format(mContext.getString(R.string.accrescue_currentlist_isMock_formate), bean.getIsMock()));
	}

	@Override
	protected AccrescueCurrentListHolder getItemViewHolder() {
		return new AccrescueCurrentListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			AccrescueCurrentListHolder holder) {

		// A fresh row is inflated on each call, with a null parent.
		convertView= inflater.inflate(R.layout.list_item_accrescue_currentlist_list, null);
		holder.tv_entName=(TextView)convertView.findViewById(R.id.tv_entName);
		holder.tv_busiTypeName=(TextView)convertView.findViewById(R.id.tv_busiTypeName);
		holder.tv_busiDistName=(TextView)convertView.findViewById(R.id.tv_busiDistName);
		holder.tv_accTime=(TextView)convertView.findViewById(R.id.tv_accTime);
		holder.tv_accCategoryName=(TextView)convertView.findViewById(R.id.tv_accCategoryName);
		holder.tv_isMock=(TextView)convertView.findViewById(R.id.tv_isMock);
		
		return convertView;
	}

}
