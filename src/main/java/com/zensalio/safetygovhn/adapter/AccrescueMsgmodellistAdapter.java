/*
 * Binds SysParamsBean items to list rows that show a parameter name and a check mark, and the mark
 * is visible only when the item reports itself checked. initConvertView inflates the row layout
 * and stores its views in the holder, and handlerData then reads those holder fields for the item
 * at a given position, so the holder must be filled first. Every row click goes to the one
 * listener passed to the constructor, which learns the row from the position stored as the view's
 * tag.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueMsgmodellistHolder;
import com.zensalio.safetygovhn.bean.SysParamsBean;

import java.util.List;
import java.util.Map;

public class AccrescueMsgmodellistAdapter extends AdapterBase<SysParamsBean, AccrescueMsgmodellistHolder> {

	// 列表上下文
	private LayoutInflater inflater;
	private View.OnClickListener mListener;
	
	private Context mContext;
	
	/**
	 * 选中用户
	 */
	private Map<String, SysParamsBean> map;
	
	@Override
	protected void onReachBottom() {
	}
	
	public AccrescueMsgmodellistAdapter(Context context,View.OnClickListener listener){
		this.inflater = LayoutInflater.from(context);
		this.mListener = listener;
		this.mContext = context;
	}
	
	public void setSelectUser(Map<String, SysParamsBean> selectUser){
		this.map = selectUser;
	}
	
	@Override
	protected void handlerData(List<SysParamsBean> mList2, int position,
			AccrescueMsgmodellistHolder itemView) {
		SysParamsBean item = mList2.get(position);
		
		itemView.tv_parName.setText(item.getParName());
		
		if(item.isChecked()){
			//选中
			itemView.spiner_list_item_img.setVisibility(View.VISIBLE);
		}else{
			itemView.spiner_list_item_img.setVisibility(View.GONE);
		}
		
		// The tag is the list position, so the shared listener must read it with getTag and cast
		// it to Integer to find the clicked item.
		itemView.rl_list_item.setTag(position);
		itemView.rl_list_item.setOnClickListener(mListener);
		
	}

	@Override
	protected AccrescueMsgmodellistHolder getItemViewHolder() {
		return new AccrescueMsgmodellistHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			AccrescueMsgmodellistHolder v) {
		
		convertView = inflater.inflate(R.layout.list_item_accrescue_msgmodellist, null);
		
		v.tv_parName = (TextView)convertView.findViewById(R.id.tv_parName);
		v.spiner_list_item_img = (ImageView)convertView.findViewById(R.id.spiner_list_item_img);
		v.rl_list_item = (RelativeLayout)convertView.findViewById(R.id.rl_list_item);
		
		return convertView;
	}

}
