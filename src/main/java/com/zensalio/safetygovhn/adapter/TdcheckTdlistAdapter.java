/*
 * Binds CheckBean records to rows of a list and routes taps on a row, its document area and its
 * print area to one listener set by the caller. initConvertView inflates a row and stores its
 * child views in the holder. handlerData fills the texts from the bean and tags each clickable
 * view with the row position. onClick and onLongClick read that tag back, fetch the bean and
 * dispatch by view id. The adapter itself is the click and long-click listener for every row, so
 * no listener objects are created per row.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.TdcheckTdlistHolder;
import com.zensalio.safetygovhn.bean.CheckBean;

import java.util.List;

public class TdcheckTdlistAdapter extends AdapterBase<CheckBean,TdcheckTdlistHolder> implements View.OnClickListener,View.OnLongClickListener{
	private LayoutInflater inflater;
	private Context  mContext;
	/**
	 * Each callback receives both the row position and the bean at that position.
	 */
	public interface TdcheckClickListener{
		public void onDocClick(int position, CheckBean item);
		public void onPrintClick(int position, CheckBean item);
		public void onItemClick(int position, CheckBean item);
		public void onItemLongClick(int position, CheckBean item);
	}
	/**
	 * Null until setTdcheckClickListener is called; taps made before then reach no callback.
	 */
	private TdcheckClickListener tdcheckClickListener;
	
	public void setTdcheckClickListener(TdcheckClickListener listener) {
		this.tdcheckClickListener = listener;
	}
	
	public TdcheckTdlistAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext=context;
	}

	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void  handlerData(List<CheckBean> mList2, int position,
			TdcheckTdlistHolder itemView) {
		// The bean comes from getItem(position), not from the mList2 argument.
		final CheckBean bean = getItem(position);
		String entName = bean.getEntName();
		itemView.tv_entName.setText(entName);
		String busiType = bean.getBusiTypeName();
		itemView.tv_busiType.setText(String.format(mContext.getString(R.string.tdcheck_busiType_format), busiType));
		String hdCount = bean.getRemark1();
		itemView.tv_hdCount.setText(String.format(mContext.getString(R.string.tdcheck_hdCount_format), hdCount));
		String docCountStr = bean.getRemark2();
		// docCount stays 0 when remark2 is null or not an integer, because parseInt throws and the
		// exception is swallowed. So "12" shows the count format with 12, while null, "abc", "0"
		// or "-3" all show the plain document text.
		int docCount = 0;
		try {
			docCount = Integer.parseInt(docCountStr);
		} catch (Exception e) {
		}
		if (docCount <= 0) {
			itemView.tv_docCount.setText(mContext.getString(R.string.tdcheck_doc));
		} else {
			itemView.tv_docCount.setText(String.format(mContext.getString(R.string.tdcheck_doc_format),
					docCount));
		}
		itemView.rl_item.setOnClickListener(this);
		itemView.rl_item.setOnLongClickListener(this);
		// Position tags are rewritten on every bind, because a recycled row view still carries the
		// position it was last bound to.
		itemView.rl_item.setTag(position);
		itemView.ll_doc.setOnClickListener(this);
		itemView.ll_doc.setTag(position);
		itemView.ll_print.setOnClickListener(this);
		itemView.ll_print.setTag(position);
	}

	@Override
	protected TdcheckTdlistHolder getItemViewHolder() {
		return new TdcheckTdlistHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			TdcheckTdlistHolder holder) {
		// A new row is inflated on every call and the incoming convertView is ignored; with a null
		// root the layout parameters of the row's root element are not applied from a parent.
		convertView=inflater.inflate(R.layout.list_item_tdcheck_tdlist, null);
		holder.tv_entName=(TextView) convertView.findViewById(R.id.tv_entName);
		holder.tv_busiType=(TextView) convertView.findViewById(R.id.tv_busiType);
		holder.tv_hdCount=(TextView)convertView.findViewById(R.id.tv_hdCount);
		holder.tv_docCount=(TextView)convertView.findViewById(R.id.tv_docCount);
		holder.rl_item=(RelativeLayout) convertView.findViewById(R.id.rl_item);
		holder.ll_doc = (LinearLayout) convertView.findViewById(R.id.ll_doc);
		holder.ll_print = (LinearLayout) convertView.findViewById(R.id.ll_print);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Depends on handlerData having tagged this view with its position as an Integer.
		int position = (Integer) v.getTag();
		CheckBean bean = getItem(position);
		switch (v.getId()) {
		case R.id.rl_item:
			if (tdcheckClickListener != null) {
				tdcheckClickListener.onItemClick(position, bean);
			}
			break;
		case R.id.ll_print:
			if (tdcheckClickListener != null) {
				tdcheckClickListener.onPrintClick(position, bean);
			}
			break;
		case R.id.ll_doc:
			if (tdcheckClickListener != null) {
				tdcheckClickListener.onDocClick(position, bean);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		int position = (Integer) v.getTag();
		CheckBean bean = getItem(position);
		switch (v.getId()) {
		case R.id.rl_item:
			if (tdcheckClickListener != null) {
				tdcheckClickListener.onItemLongClick(position, bean);
			}
			break;
		default:
			break;
		}
		// Returning true consumes the long press, so an ordinary click is not also delivered for
		// the same touch.
		return true;
	}
}
