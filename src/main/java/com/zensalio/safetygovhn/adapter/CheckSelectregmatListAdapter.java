/*
 * Binds RegmatBean items to rows that show only the subName text. initConvertView inflates the row
 * and caches its single text view in the holder, and handlerData writes subName for the item at a
 * position.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.CheckSelectregmatListHolder;
import com.zensalio.safetygovhn.bean.RegmatBean;

import java.util.List;

public class CheckSelectregmatListAdapter extends AdapterBase<RegmatBean, CheckSelectregmatListHolder>{
	// 列表上下文
	private LayoutInflater inflater;
	
	private Context mContext;
	
	@Override
	protected void onReachBottom() {
		
	}
	
	public CheckSelectregmatListAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<RegmatBean> mList2, int position,
			CheckSelectregmatListHolder itemView) {
		
		RegmatBean item = mList2.get(position);
		
		itemView.tv_subName.setText(item.getSubName());
		
	}

	@Override
	protected CheckSelectregmatListHolder getItemViewHolder() {
		return new CheckSelectregmatListHolder();
	}
	
	/**
	 * The lint warning about inflating with a null parent is suppressed. With no parent, the
	 * root's layout parameters from the XML are not applied, and a new view is made on each call
	 * whatever convertView holds.
	 */
	@SuppressLint("InflateParams") 
	@Override
	protected View initConvertView(View convertView,
			CheckSelectregmatListHolder v) {
		convertView = inflater.inflate(R.layout.list_check_selectregmt_list, null);
		
		v.tv_subName = (TextView)convertView.findViewById(R.id.tv_subName);
		
		return convertView;
	}

}
