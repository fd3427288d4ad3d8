/*
 * Binds AccresproBean items to rows showing accName, entName, the type name, the status name and
 * the time of the last processing step. initConvertView inflates the row and caches six text views
 * in the holder. handlerData fills five of them for the item at the given position and leaves
 * tv_result as the layout defines it.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccresproUndoHolder;
import com.zensalio.safetygovhn.bean.AccresproBean;

import java.util.List;

public class AccresproUndoAdapter extends AdapterBase<AccresproBean, AccresproUndoHolder>{

	// 列表上下文
	private LayoutInflater inflater;
	
	private Context mContext;
	
	@Override
	protected void onReachBottom() {
	}


	public AccresproUndoAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	

	@Override
	protected void handlerData(List<AccresproBean> mList2, int position,
			AccresproUndoHolder itemView) {
		
		AccresproBean item = getItem(position);
		
		itemView.tv_accName.setText(item.getAccName());
		itemView.tv_entName.setText(item.getEntName());
		itemView.tv_accTypeName.setText(item.getAccTypeName());
		itemView.tv_statusName.setText(item.getStatusName());
		
		// The stored time is parsed as yyyyMMddHHmmss and shown only to the minute, so
		// 20200102030405 becomes 2020-01-02 03:04.
		String proTime = DateUtils.formatDate(item.getLastProceesTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm");
		
		itemView.tv_lastProceesTime.setText(String.format(mContext.getString(R.string.accrespro_lastproceestime_format), proTime));
	}

	@Override
	protected AccresproUndoHolder getItemViewHolder() {
		return new AccresproUndoHolder();
	}

	@Override
	protected View initConvertView(View convertView, AccresproUndoHolder v) {
		// A fresh row is inflated on each call, whatever convertView holds.
		convertView = inflater.inflate(R.layout.list_item_accrespro_undolist, null);
		
		v.tv_entName = (TextView)convertView.findViewById(R.id.tv_entName);
		v.tv_accName = (TextView)convertView.findViewById(R.id.tv_accName);
		v.tv_accTypeName = (TextView)convertView.findViewById(R.id.tv_accTypeName);
		v.tv_statusName = (TextView)convertView.findViewById(R.id.tv_statusName);
		v.tv_lastProceesTime = (TextView)convertView.findViewById(R.id.tv_lastProceesTime);
		v.tv_result = (TextView)convertView.findViewById(R.id.tv_result);
		
		return convertView;
	}

}
