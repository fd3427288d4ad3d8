/*
 * Shows check-content items as a simple pick list, with a description and a check image that
 * reflects each item's isChecked flag. The row is built in initConvertView and filled in
 * handlerData. The image is tagged with the row position and wired to the listener passed in at
 * construction. The image's background is the only selection state drawn, so it follows the bean
 * flag each time a row is bound.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.CkContentModleListHolder;
import com.zensalio.safetygovhn.bean.CkContentBean;

import java.util.List;

public class CkContentModleListAdapter extends AdapterBase<CkContentBean,CkContentModleListHolder> {
	private LayoutInflater inflater;
	private OnClickListener mListener;

	/**
	 * The listener is shared by all rows. The position tag on each check image is what tells the
	 * rows apart.
	 */
	public CkContentModleListAdapter(Context context,OnClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.mListener = listener;
	}
	
	@Override
	protected CkContentModleListHolder getItemViewHolder() {
		return new CkContentModleListHolder();
	}

	@SuppressLint("InflateParams")
	@Override
	protected View initConvertView(View convertView,
			CkContentModleListHolder itemView) {
		// The row is inflated without a parent, which explains the suppressed InflateParams
		// warning.
		convertView = inflater.inflate(R.layout.list_item_ckcontent_modlelist, null);
		itemView.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
		itemView.iv_check = (ImageView)convertView.findViewById(R.id.iv_check);
		return convertView;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void handlerData(List<CkContentBean> dataList, int position,
			CkContentModleListHolder itemView) {
		CkContentBean data = dataList.get(position);
		itemView.tv_desc.setText(data.getContent());
		// Both branches set a background, so a row never keeps the image from an earlier bind.
		if(data.getIsChecked()){
			itemView.iv_check.setBackgroundResource(R.drawable.radio_check);
		}else{
			itemView.iv_check.setBackgroundResource(R.drawable.radio_uncheck);
		}
		// Only the image is clickable through this listener. A click on the description is not
		// wired here.
		itemView.iv_check.setTag(R.id.tag_first, position);
		itemView.iv_check.setOnClickListener(mListener);
	}

	@Override
	protected void onReachBottom() {
		
	}
}
