/*
 * Binds DocReviewBean records to list rows. initConvertView inflates a row and records five
 * TextViews in a RwdocRwdoclistHolder. handlerData writes the document number, review time,
 * enterprise, result name and reviewer name into them, each labelled text built from a string
 * resource.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.RwdocRwdoclistHolder;
import com.zensalio.safetygovhn.bean.DocReviewBean;

import java.util.List;

public class RwdocRwdoclistAdapter extends AdapterBase<DocReviewBean, RwdocRwdoclistHolder> {
		
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	/**
	 * Context used to look up the format string for each labelled field.
	 */
	private Context mContext;
	public RwdocRwdoclistAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	/**
	 * Empty, so no more data is fetched when the list bottom is reached.
	 */
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<DocReviewBean> mList2, int position,
			RwdocRwdoclistHolder itemView) {
		
		// Takes the record from the inherited getItem(position) instead of indexing mList2
		// directly.
		DocReviewBean bean = getItem(position);
		
		//执法编号
		itemView.tv_docFullNo.setText(bean.getDocFullNo());
		//复核时间
		String rwTime = DateUtils.formatDate(bean.getRwTime(), "yyyyMMdd", 
				"yyyy-MM-dd");
	    // The rwTime value, converted from yyyyMMdd to yyyy-MM-dd, is formatted without an
	    // emptiness check, so whatever formatDate returns for a missing time is shown.
	    itemView.tv_rwTime.setText(String.format(
	    		mContext.getString(R.string.rwdoc_rwdoclist_rwTime_format),
	    		rwTime));
	    
	    // 检查企业
	    itemView.tv_entName.setText(String.format(
	    		mContext.getString(R.string.rwdoc_rwdoclist_entName_format),
	    		bean.getEntName()));
	    
	    //复核结果
	    itemView.tv_rwReslt.setText(String.format(
				mContext.getString(R.string.rwdoc_rwdoclist_rwReslt_format),
				bean.getRwResltName()));
	    
	    //复核人
	    itemView.tv_rwPersonName.setText(String.format(
				mContext.getString(R.string.rwdoc_rwdoclist_rwPersonName_format),
				bean.getRwPersonName()));
			
	}
	@Override
	protected RwdocRwdoclistHolder getItemViewHolder() {
		return new RwdocRwdoclistHolder();
	}
	@Override
	protected View initConvertView(View convertView, RwdocRwdoclistHolder v) {
		// Inflates a fresh row with no parent on each call, then stores all five TextViews in the
		// holder.
		View view = inflater.inflate(R.layout.list_item_rwdoc_rwdoclist, null);
		v.tv_docFullNo = (TextView) view.findViewById(R.id.tv_docFullNo);
		v.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		v.tv_rwPersonName = (TextView) view.findViewById(R.id.tv_rwPersonName);
		v.tv_rwReslt = (TextView) view.findViewById(R.id.tv_rwReslt);
		v.tv_rwTime = (TextView) view.findViewById(R.id.tv_rwTime);
		return view;
	}
	
}
