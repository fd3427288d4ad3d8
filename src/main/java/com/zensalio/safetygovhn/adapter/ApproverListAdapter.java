/*
 * Binds ApprovedBean records to rows showing the level, handler, result, opinion and a date-only
 * deal date. initConvertView inflates the row and caches five text views in the holder, which
 * handlerData then fills for the item at the given position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ApproverListHoder;
import com.zensalio.safetygovhn.bean.ApprovedBean;

import java.util.List;

public class ApproverListAdapter extends AdapterBase<ApprovedBean, ApproverListHoder> {

	// 列表上下文
	private LayoutInflater inflater;
	
	private Context mContext;
	
	
	public ApproverListAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	@Override
	protected void handlerData(List<ApprovedBean> mList, int position,
			ApproverListHoder itemView) {
		
		ApprovedBean item = mList.get(position);
		
		itemView.tv_levelName.setText(item.getLevelName());
		itemView.tv_dealPerName.setText(item.getDealPerName());
		itemView.tv_dealResultName.setText(item.getDealResultName());
		
		// Only the date part is kept, so 20200102030405 becomes 2020-01-02. The result then goes
		// into the same format resource that AccresproProcessNodeAdapter fills with a full
		// timestamp.
		String dealDate = DateUtils.formatDate(item.getDealDate(), "yyyyMMddHHmmss", "yyyy-MM-dd");
		itemView.tv_dealDate.setText(String.format(mContext.getString(R.string.license_lastproceestime_format), dealDate));
		
		itemView.tv_previousOpinion.setText(item.getPreviousOpinion());
	}

	@Override
	protected ApproverListHoder getItemViewHolder() {
		return new ApproverListHoder();
	}

	@Override
	protected View initConvertView(View convertView, ApproverListHoder v) {
		convertView = inflater.inflate(R.layout.list_item_approver_list, null);
		
		v.tv_levelName = (TextView)convertView.findViewById(R.id.tv_levelName);
		v.tv_dealPerName = (TextView)convertView.findViewById(R.id.tv_dealPerName);
		v.tv_dealResultName = (TextView)convertView.findViewById(R.id.tv_dealResultName);
		v.tv_dealDate = (TextView)convertView.findViewById(R.id.tv_dealDate);
		v.tv_previousOpinion = (TextView)convertView.findViewById(R.id.tv_previousOpinion);
		
		return convertView;
	}

	/**
	 * Left empty, so reaching the end of the list triggers nothing from this adapter.
	 */
	@Override
	protected void onReachBottom() {
		
	}

}
