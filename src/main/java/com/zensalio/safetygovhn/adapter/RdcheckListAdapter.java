/*
 * Binds CheckBean records to rows of the rdcheck list layout. initConvertView inflates a row and
 * records its four TextViews in a RdcheckListHolder. handlerData then writes the enterprise name,
 * the formatted check date and the remark1 and remark2 values into them.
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
import com.zensalio.safetygovhn.adapter.holder.RdcheckListHolder;
import com.zensalio.safetygovhn.bean.CheckBean;

import java.util.List;

public class RdcheckListAdapter extends AdapterBase<CheckBean, RdcheckListHolder> {
		
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	private Context mContext;
	public RdcheckListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	/**
	 * Empty, so no further page is requested when the list bottom is reached.
	 */
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<CheckBean> mList2, int position,
			RdcheckListHolder itemView) {
		
		CheckBean bean = mList2.get(position);
		
		itemView.tv_entName.setText(bean.getEntName());
		
		// With no check time the date view is cleared.
		if (StringUtils.isNotEmpty(bean.getCheckTime())) {
			// Rewrites the yyyyMMdd check time as yyyy-MM-dd for the time format string.
			String checkDate = DateUtils.formatDate(bean.getCheckTime(), "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.rdcheck_list_time_format), checkDate));
		} else {
			itemView.tv_checkDate.setText("");
		}
		
		// Unlike the item list, remark1 and remark2 are shown separately, each through its own
		// format string; a null value appears as the text null.
		itemView.tv_hdcount.setText(String.format(mContext.getString(R.string.rdcheck_list_hdcount_format), 
				bean.getRemark1()));
		
		itemView.tv_doccount.setText(String.format(mContext.getString(R.string.rdcheck_list_doccount_format), 
				bean.getRemark2()));
			
	}
	@Override
	protected RdcheckListHolder getItemViewHolder() {
		return new RdcheckListHolder();
	}
	@SuppressLint("InflateParams")
	@Override
	protected View initConvertView(View convertView, RdcheckListHolder v) {
		// Inflating with a null parent leaves the XML root's layout_ attributes unapplied, and
		// each call returns a newly built row.
		View view = inflater.inflate(R.layout.list_item_rdcheck_list, null);
		v.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		v.tv_checkDate = (TextView) view.findViewById(R.id.tv_checkDate);
		v.tv_hdcount = (TextView) view.findViewById(R.id.tv_hdcount);
		v.tv_doccount = (TextView) view.findViewById(R.id.tv_doccount);
		return view;
	}
	
}
