/*
 * Binds CheckBean records to list rows. initConvertView inflates the row and keeps five TextViews
 * in a RwitemunListHolder. handlerData fills the enterprise name, check date, remark values and
 * check person name. The rows mirror the rdcheck item list rows with one extra line for the check
 * person.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.RwitemunListHolder;
import com.zensalio.safetygovhn.bean.CheckBean;

import java.util.List;

public class RwitemunListAdapter extends AdapterBase<CheckBean, RwitemunListHolder> {
		
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	private Context mContext;
	public RwitemunListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	/**
	 * Empty, so reaching the bottom of the list loads nothing more.
	 */
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<CheckBean> mList2, int position,
			RwitemunListHolder itemView) {
		
		CheckBean bean = mList2.get(position);
		
		itemView.tv_entName.setText(bean.getEntName());
		
		// With no check time the date view is cleared. A yyyyMMdd value is shown as
		// yyyy-MM-dd.
		if (StringUtils.isNotEmpty(bean.getCheckTime())) {
			// The yyyyMMdd check time is rewritten as yyyy-MM-dd before formatting.
			String checkDate = DateUtils.formatDate(bean.getCheckTime(), "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.rwitem_unrwitemlist_time_format), checkDate));
		} else {
			itemView.tv_checkDate.setText("");
		}
		
		// Shows remark2 and remark1 joined by a slash: remark2 "2" and remark1 "7" give "2/7".
		// remark3 goes into tv_hdcount on its own.
		itemView.tv_doccount.setText(String.format(mContext.getString(R.string.rwitem_unrwitemlist_hdcount_format), 
				bean.getRemark2() + "/" + bean.getRemark1()));
		
		itemView.tv_hdcount.setText(String.format(mContext.getString(R.string.rwitem_unrwitemlist_doccount_format), 
				bean.getRemark3()));
		
		// A null check person name appears as the text null.
		itemView.tv_checkPsnName.setText(String.format(mContext.getString(R.string.rwitem_unrwitemlist_checkPsnName_format), 
				bean.getCheckPsnName()));
			
	}
	@Override
	protected RwitemunListHolder getItemViewHolder() {
		return new RwitemunListHolder();
	}
	@SuppressLint("InflateParams")
	@Override
	protected View initConvertView(View convertView, RwitemunListHolder v) {
		// Each call inflates a new row with no parent, then records the five views, including
		// tv_checkPsnName.
		View view = inflater.inflate(R.layout.list_item_rwitemun_list, null);
		v.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		v.tv_checkDate = (TextView) view.findViewById(R.id.tv_checkDate);
		v.tv_hdcount = (TextView) view.findViewById(R.id.tv_hdcount);
		v.tv_doccount = (TextView) view.findViewById(R.id.tv_doccount);
		v.tv_checkPsnName = (TextView) view.findViewById(R.id.tv_checkPsnName);
		return view;
	}
	
}
