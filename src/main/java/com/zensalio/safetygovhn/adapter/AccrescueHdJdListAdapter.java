/*
 * Binds hidden danger records to list rows using one shared four-view layout. The meaning of the
 * lower two lines changes with the type given to the constructor. initConvertView inflates the row
 * and caches the views in the holder, and handlerData fills them from the HdangerBean at the given
 * position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueHdJdListHolder;
import com.zensalio.safetygovhn.bean.HdangerBean;

import java.util.List;

public class AccrescueHdJdListAdapter extends AdapterBase<HdangerBean, AccrescueHdJdListHolder>{

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * "0" and "1" select the first two branches of the bind; any other value, null included, falls
	 * to the last branch.
	 */
	private String mType;
	public AccrescueHdJdListAdapter(Context context,String type){
		inflater= LayoutInflater.from(context);
		mContext = context;
		mType= type;
	}
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<HdangerBean> list, int position,
			AccrescueHdJdListHolder itemView) {
		HdangerBean bean= list.get(position);
		
		// Description and enterprise name are set the same way in all three branches; only the
		// date line and the status line differ.
		if("0".equals(mType)){
			itemView.tv_hdDesc.setText(bean.getHdDesc());
			itemView.tv_entName.setText(bean.getEntName());
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.hd_jb_list_checkDate), 
					DateUtils.formatDate(bean.getCheckDate(), "yyyyMMdd", "yyyy-MM-dd")));
			itemView.tv_rectStatusName.setText(bean.getRectStatusName());	
		}else if("1".equals(mType)){
			itemView.tv_hdDesc.setText(bean.getHdDesc());
			itemView.tv_entName.setText(bean.getEntName());
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.hd_jb_list_checkDate), 
					DateUtils.formatDate(bean.getCheckDate(), "yyyyMMdd", "yyyy-MM-dd")));
			// For type "1", the status view shows the rectification deadline, not a status name.
			itemView.tv_rectStatusName.setText(String.format(mContext.getString(R.string.hd_jb_list_rectDeadline), 
					DateUtils.formatDate(bean.getRectDeadline(), "yyyyMMdd", "yyyy-MM-dd")));	
		}else{
			itemView.tv_hdDesc.setText(bean.getHdDesc());
			itemView.tv_entName.setText(bean.getEntName());
			// In the last branch, remark1 is read as an eight-digit yyyyMMdd value and shown in
			// the check date view, and remark2 fills the status view as plain text.
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.hd_jb_list_remark1), 
					DateUtils.formatDate(bean.getRemark1(), "yyyyMMdd", "yyyy-MM-dd")));
			itemView.tv_rectStatusName.setText(bean.getRemark2());	
		}
		
	}

	@Override
	protected AccrescueHdJdListHolder getItemViewHolder() {
		return new AccrescueHdJdListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			AccrescueHdJdListHolder holder) {
		convertView= inflater.inflate(R.layout.list_item_hd_jb_list, null);
		holder.tv_hdDesc=(TextView)convertView.findViewById(R.id.tv_hdDesc);
		holder.tv_entName=(TextView)convertView.findViewById(R.id.tv_entName);
		holder.tv_checkDate=(TextView)convertView.findViewById(R.id.tv_checkDate);
		holder.tv_rectStatusName=(TextView)convertView.findViewById(R.id.tv_rectStatusName);
		
		return convertView;
	}

}
