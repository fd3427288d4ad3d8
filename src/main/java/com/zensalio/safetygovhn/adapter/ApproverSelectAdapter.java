/*
 * Binds ApproverBean items to single-line rows that show only the approver name, using the
 * package-private ApproverHolder beside it. initConvertView inflates the row and stores its one
 * text view in the holder before handlerData writes the name for a position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.ApproverBean;

import java.util.List;

public class ApproverSelectAdapter extends AdapterBase<ApproverBean, ApproverHolder>{

	// 列表上下文
	private LayoutInflater inflater;
	
	private Context mContext;
	
	@Override
	protected void onReachBottom() {
	}


	public ApproverSelectAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	

	@Override
	protected void handlerData(List<ApproverBean> mList2, int position,
			ApproverHolder itemView) {
		
		// The item is read from the list argument, so the position must be within that list's size
		// or List.get throws IndexOutOfBoundsException.
		ApproverBean item = mList2.get(position);
		
		itemView.tv_approverName.setText(item.getApproverName());
	}

	@Override
	protected ApproverHolder getItemViewHolder() {
		return new ApproverHolder();
	}

	@Override
	protected View initConvertView(View convertView, ApproverHolder v) {
		convertView = inflater.inflate(R.layout.list_item_selectapprover, null);
		
		v.tv_approverName = (TextView)convertView.findViewById(R.id.tv_approverName);
		
		return convertView;
	}

}
