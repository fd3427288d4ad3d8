/*
 * Lists review documents from DocumentBean items. initConvertView inflates
 * list_item_rdcheck_doclist and caches three text views. handlerData shows the full document
 * number as plain text and the issued date, reformatted to yyyy-MM-dd, through a format string. It
 * also formats the review result into its view.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.RdcheckDoclistHolder;
import com.zensalio.safetygovhn.bean.DocumentBean;

import java.util.List;

public class RdcheckDoclistAdapter extends AdapterBase<DocumentBean, RdcheckDoclistHolder> {
	private LayoutInflater inflater;
	private Context mContext;

	public RdcheckDoclistAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<DocumentBean> datas, int position, RdcheckDoclistHolder itemView) {
		// The item comes from getItem. The docFullNo value is set without any formatting.
		DocumentBean item = getItem(position);
		String docFullNo = item.getDocFullNo();
		itemView.tv_docFullNo.setText(docFullNo);
		// Only a non-empty issued date is formatted and set. An empty one clears the field.
		if (StringUtils.isNotEmpty(item.getIssuedDate())) {
			// The issued date, converted from yyyyMMdd to yyyy-MM-dd.
			String issuedDate = DateUtils.formatDate(item.getIssuedDate(), "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_issuedDate.setText(String.format(mContext.getString(R.string.rdcheck_doclist_issuedDate_format), issuedDate));
		} else {
			itemView.tv_issuedDate.setText("");
		}
		// The review result is inserted into its format string and set on the view, which is then
		// made GONE. The text is therefore not shown on any row and takes no space.
		String reviewResult = item.getReviewResult();

		itemView.tv_reviewResult.setText(String.format(mContext.getString(R.string.rdcheck_doclist_reviewResult_format), reviewResult));
		itemView.tv_reviewResult.setVisibility(View.GONE);
	}

	@Override
	protected RdcheckDoclistHolder getItemViewHolder() {
		return new RdcheckDoclistHolder();
	}

	@Override
	protected View initConvertView(View view, RdcheckDoclistHolder itemview) {
		// A new row is inflated each call with a null parent, and the three views are stored in
		// the holder for handlerData.
		view = inflater.inflate(R.layout.list_item_rdcheck_doclist, null);
		itemview.tv_docFullNo = (TextView) view.findViewById(R.id.tv_docFullNo);
		itemview.tv_issuedDate = (TextView) view.findViewById(R.id.tv_issuedDate);
		itemview.tv_reviewResult = (TextView) view.findViewById(R.id.tv_reviewResult);
		
		return view;
	}

	@Override
	protected void onReachBottom() {

	}
}
