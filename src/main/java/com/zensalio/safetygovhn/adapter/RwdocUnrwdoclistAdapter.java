/*
 * Binds DocumentBean records to list rows. initConvertView inflates the row and keeps three
 * TextViews in a RwdocUnrwdoclistHolder. handlerData fills the document number, issued date and
 * enterprise name from the record at the given position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.RwdocUnrwdoclistHolder;
import com.zensalio.safetygovhn.bean.DocumentBean;

import java.util.List;

public class RwdocUnrwdoclistAdapter extends AdapterBase<DocumentBean, RwdocUnrwdoclistHolder> {
		
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	/**
	 * Context used only for looking up the format strings.
	 */
	private Context mContext;
	public RwdocUnrwdoclistAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	/**
	 * Empty; reaching the list bottom triggers nothing here.
	 */
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<DocumentBean> mList2, int position,
			RwdocUnrwdoclistHolder itemView) {
		
		// The record comes from the inherited getItem(position) rather than from indexing mList2.
		DocumentBean bean = getItem(position);
		
		//执法编号
		itemView.tv_docFullNo.setText(bean.getDocFullNo());
		//发文时间
		String issuedDate= DateUtils.formatDate(bean.getIssuedDate(),
				"yyyyMMdd",
				"yyyy-MM-dd");
	    // The date shown here is the issued date in yyyy-MM-dd form. It is formatted even when
	    // the date is empty.
	    itemView.tv_issuedDate.setText(String.format(
	    		mContext.getString(R.string.rwdoc_unrwdoclist_issuedDate_format),
	    		issuedDate));
	    
	    // 检查企业
	    itemView.tv_entName.setText(String.format(
	    		mContext.getString(R.string.rwdoc_unrwdoclist_entName_format),
	    		bean.getEntName()));
			
	}
	/**
	 * Returns a new holder whose view fields are assigned by initConvertView.
	 */
	@Override
	protected RwdocUnrwdoclistHolder getItemViewHolder() {
		return new RwdocUnrwdoclistHolder();
	}
	@Override
	protected View initConvertView(View convertView, RwdocUnrwdoclistHolder v) {
		// A new row is inflated with no parent for every call, so the XML root's layout_
		// attributes are not applied.
		View view = inflater.inflate(R.layout.list_item_rwdoc_unrwdoclist, null);
		v.tv_docFullNo = (TextView) view.findViewById(R.id.tv_docFullNo);
		v.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		v.tv_issuedDate = (TextView) view.findViewById(R.id.tv_issuedDate);
		return view;
	}
	
}
