/*
 * Binds IllegalBean items to rows showing a description and a source label chosen from remark2.
 * initConvertView inflates the row and caches the two text views that handlerData then writes for
 * the item at a position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.CheckIllegaListHolder;
import com.zensalio.safetygovhn.bean.IllegalBean;

import java.util.List;

public class CheckIllegaListAdapter extends AdapterBase<IllegalBean, CheckIllegaListHolder> {

	// 列表上下文
	private LayoutInflater inflater;
	
	private Context mContext;
	
	public CheckIllegaListAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	
	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<IllegalBean> mList2, int position,
			CheckIllegaListHolder itemView) {
		
		IllegalBean item = getItem(position);
		
		itemView.tv_desc.setText(item.getIllegalDesc());
		// remark2 must not be null, because equals is called on it. Exactly 0 selects the first
		// label and any other value the second, the same rule CheckHdListAdapter applies to
		// remark1.
		if(item.getRemark2().equals("0")){
			itemView.tv_soure.setText("来源:不合格项");
		}else{
			itemView.tv_soure.setText("来源:补充登记");
		}
		
	}

	@Override
	protected CheckIllegaListHolder getItemViewHolder() {
		return new CheckIllegaListHolder();
	}

	@Override
	protected View initConvertView(View convertView, CheckIllegaListHolder v) {

		convertView = inflater.inflate(R.layout.list_item_check_illegalist, null);
		
		v.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
		v.tv_soure = (TextView)convertView.findViewById(R.id.tv_soure);
		
		return convertView;
	}

}
