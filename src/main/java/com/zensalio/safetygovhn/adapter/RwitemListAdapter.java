/*
 * Binds CheckTabReviewBean records to list rows. initConvertView inflates the row and stores four
 * TextViews in a RwitemListHolder. handlerData writes the enterprise name, review time, review
 * result and reviewer name into them: tv_checkDate carries the review time, tv_doccount the result
 * and tv_hdcount the reviewer name.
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
import com.zensalio.safetygovhn.adapter.holder.RwitemListHolder;
import com.zensalio.safetygovhn.bean.CheckTabReviewBean;

import java.util.List;

public class RwitemListAdapter extends AdapterBase<CheckTabReviewBean, RwitemListHolder> {
		
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	/**
	 * Context used to fetch the three format strings applied per row.
	 */
	private Context mContext;
	public RwitemListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	/**
	 * Empty, so no further loading happens at the list bottom.
	 */
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<CheckTabReviewBean> mList2, int position,
			RwitemListHolder itemView) {
		
		CheckTabReviewBean bean = mList2.get(position);
		
		itemView.tv_entName.setText(bean.getEntName());
		
		// With no review time the date view is cleared. A yyyyMMdd value is shown as
		// yyyy-MM-dd.
		if (StringUtils.isNotEmpty(bean.getRwTime())) {
			String checkDate = DateUtils.formatDate(bean.getRwTime(), "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.rw_check_view_rwtime_format), checkDate));
		} else {
			itemView.tv_checkDate.setText("");
		}
		// An empty result still fills the label with an empty value, whereas an empty review time
		// clears the date view entirely.
		if (StringUtils.isNotEmpty(bean.getRwReslt())) {
			itemView.tv_doccount.setText(String.format(mContext.getString(R.string.rw_check_view_rwreslt_format), bean.getRwReslt()));	
		} else {
			itemView.tv_doccount.setText(String.format(mContext.getString(R.string.rw_check_view_rwreslt_format), ""));	
		}
		
		// A null reviewer name is shown as the text null by String.format.
		itemView.tv_hdcount.setText(String.format(mContext.getString(R.string.rw_check_view_rwpersonname_format), 
				bean.getRwPersonName()));
			
	}
	@Override
	protected RwitemListHolder getItemViewHolder() {
		return new RwitemListHolder();
	}
	@SuppressLint("InflateParams")
	@Override
	protected View initConvertView(View convertView, RwitemListHolder v) {
		// Inflated with a null parent on every call, so the XML root's layout_ attributes are not
		// applied.
		View view = inflater.inflate(R.layout.list_item_rwitem_list, null);
		v.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		v.tv_checkDate = (TextView) view.findViewById(R.id.tv_checkDate);
		v.tv_hdcount = (TextView) view.findViewById(R.id.tv_hdcount);
		v.tv_doccount = (TextView) view.findViewById(R.id.tv_doccount);
		return view;
	}
	
}
