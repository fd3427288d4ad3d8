/*
 * Lists inspection documents and turns row taps into callbacks. initConvertView caches the row's
 * views in a TdcheckDoclistHolder, and handlerData fills number, type name and review deadline and
 * tags the clickable views with the position. The adapter is the click listener for every row.
 * onClick reads the tag back, fetches the bean with getItem and forwards it to the listener given
 * to setTdcheckDocListener, and taps are ignored while none is set.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.TdcheckDoclistHolder;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

/**
 * 文件列表
 */
public class TdcheckDoclistAdapter extends AdapterBase<DocumentBean, TdcheckDoclistHolder>
		implements View.OnClickListener {

	private LayoutInflater inflater;
	private Context mContext;
	private TdcheckDocListener tdcheckDocListener;
	
	public TdcheckDoclistAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	
	public void setTdcheckDocListener(TdcheckDocListener tdcheckDocListener) {
		this.tdcheckDocListener = tdcheckDocListener;
	}
	
	@Override
	protected void onReachBottom() {
	}
	
	@Override
	protected void handlerData(List<DocumentBean> datas, int position,
			TdcheckDoclistHolder holder) {
		DocumentBean data = getItem(position);
		
		String docFullNo = data.getDocFullNo();
		holder.tv_docFullNo.setText(docFullNo);
		
		// Starts empty, so a null code or one matching none of the three known codes shows a blank
		// type. The constant-first equals calls keep a null code from throwing.
		String docTypeName = "";
		String docTypeCode = data.getDocTypeCode();
		if(SysParams.doc_sce.getCode().equals(docTypeCode)) {//现场检查笔录
			docTypeName = SysParams.doc_sce.getName();
		} else if(SysParams.doc_ord.getCode().equals(docTypeCode)) {//执法文书
			docTypeName = SysParams.doc_ord.getName();
		} else if(SysParams.doc_checkrecord.getCode().equals(docTypeCode)) {//检查记录表
			docTypeName = SysParams.doc_checkrecord.getName();
		}
		holder.tv_docType.setText(docTypeName);
		
		String reviewDeadline = DateUtils.formatDate(data.getReviewDeadline(), "yyyyMMdd", "yyyy-MM-dd");
		holder.tv_reviewDeadline.setText(
				String.format(mContext.getString(R.string.tdcheck_doclist_reviewDeadline_format), reviewDeadline));
		// The text is set first, and the whole view is then hidden when the formatted deadline is
		// empty, so a document without a deadline shows no label.
		if(StringUtils.isEmpty(reviewDeadline)) {
			holder.tv_reviewDeadline.setVisibility(View.GONE);
		} else {
			holder.tv_reviewDeadline.setVisibility(View.VISIBLE);
		}
		
		// Tags are reset on every bind, so a tap reports the position last bound to that view.
		holder.rl_item.setOnClickListener(this);
		holder.rl_item.setTag(position);
		
		holder.ll_print.setOnClickListener(this);
		holder.ll_print.setTag(position);
		
		holder.iv_print.setOnClickListener(this);
		holder.iv_print.setTag(position);
	}
	
	@Override
	protected TdcheckDoclistHolder getItemViewHolder() {
		return new TdcheckDoclistHolder();
	}
	
	@Override
	protected View initConvertView(View convertView, TdcheckDoclistHolder itemView) {
		convertView = inflater.inflate(R.layout.list_item_tdcheck_doclist, null);
		
		itemView.tv_docFullNo = (TextView)convertView.findViewById(R.id.tv_docFullNo);
		
		itemView.tv_docType = (TextView)convertView.findViewById(R.id.tv_docType);
		
		itemView.tv_reviewDeadline = (TextView)convertView.findViewById(R.id.tv_reviewDeadline);
		
		itemView.rl_item = (RelativeLayout)convertView.findViewById(R.id.rl_item);
		
		itemView.ll_print = (LinearLayout)convertView.findViewById(R.id.ll_print);
		
		itemView.iv_print = (ImageButton)convertView.findViewById(R.id.iv_print);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the boxed position from handlerData. For example, a row bound at 3 yields
		// 3 here, getItem(3) supplies the bean, and a tap on rl_item calls onItemClick(3, bean).
		int position = (Integer)v.getTag();
		DocumentBean bean = getItem(position);
		
		switch (v.getId()) {
		case R.id.rl_item:
			if(tdcheckDocListener != null) {
				tdcheckDocListener.onItemClick(position, bean);
			}
			break;
		case R.id.ll_print:
		case R.id.iv_print:
			if(tdcheckDocListener != null) {
				tdcheckDocListener.onPrintClick(position, bean);
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Both callbacks come from onClick with the tapped position and the bean getItem returned for
	 * it. Taps on the row body go to onItemClick, and taps on either print view go to
	 * onPrintClick.
	 */
	public interface TdcheckDocListener {
		
		void onItemClick(int position, DocumentBean data);
		
		void onPrintClick(int position, DocumentBean data);
	}
}
