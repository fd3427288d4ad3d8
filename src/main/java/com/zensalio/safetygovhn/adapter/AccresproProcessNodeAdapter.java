/*
 * Renders ApprovedBean records as nodes of a vertical timeline. Each node shows the opinion,
 * level, result, handler and a reformatted deal time, and its circle and result badge colours
 * depend on the result code. initConvertView inflates the node layout and fills the holder, and
 * handlerData then binds one item by comparing its result code with the pass, no-pass and returned
 * codes from SysParams. The connecting line under a node is hidden only at the last position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ProcessNodeHolder;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

public class AccresproProcessNodeAdapter extends AdapterBase<ApprovedBean,ProcessNodeHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	
	public AccresproProcessNodeAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<ApprovedBean> mList2, int position,
			ProcessNodeHolder itemView) {
		
		ApprovedBean item = getItem(position);
		
		itemView.tv_desc.setText(item.getPreviousOpinion());
		itemView.tv_nodename.setText(item.getLevelName());
		itemView.tv_result.setText(item.getDealResultName());
		
		// The deal date is parsed as yyyyMMddHHmmss and shown with seconds, so 20200102030405
		// becomes 2020-01-02 03:04:05 before it goes into the time format resource.
		String dealDate = DateUtils.formatDate(item.getDealDate(),
				"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
		itemView.tv_time.setText(String.format(mContext.getString(R.string.license_lastproceestime_format),
				dealDate));
		itemView.tv_username.setText(item.getDealPerName());
		
		// The constant's code is the receiver of equals, so a null result code on the item fails
		// every comparison and reaches the final branch.
		if(SysParams.acc_pass.getCode().equals(item.getDealResultCode())){
			//通过
			itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_green);
			itemView.tv_result.setBackgroundResource(R.drawable.shape_rect_process_green);
			itemView.tv_result.setVisibility(View.VISIBLE);
		}else if(SysParams.acc_nopass.getCode().equals(item.getDealResultCode())){
			//不通过
			itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_red);
			itemView.tv_result.setBackgroundResource(R.drawable.shape_rect_process_red);
			itemView.tv_result.setVisibility(View.VISIBLE);
		}else if(SysParams.acc_back.getCode().equals(item.getDealResultCode())){
			//退回
			itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_red);
			itemView.tv_result.setBackgroundResource(R.drawable.shape_rect_process_red);
			itemView.tv_result.setVisibility(View.VISIBLE);
		}else{
			// Any code matching none of the three constants gets a green circle, and the result
			// badge is hidden.
			itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_green);
			itemView.tv_result.setVisibility(View.GONE);
		}

		//最后一项，隐藏竖向分割线
		if(position == getCount()-1){
			itemView.iv_line.setVisibility(View.GONE);
		}else{
			// Both branches set the line's visibility, so a view that last showed the final node
			// shows its line again when bound to another position.
			itemView.iv_line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected ProcessNodeHolder getItemViewHolder() {
		return new ProcessNodeHolder();
	}

	@Override
	protected View initConvertView(View convertView, ProcessNodeHolder v) {
		
		convertView = inflater.inflate(R.layout.list_item_node, null);
		
		v.iv_circle = (ImageView)convertView.findViewById(R.id.iv_circle);
		v.tv_desc = (TextView)convertView.findViewById(R.id.tv_desc);
		v.tv_nodename = (TextView)convertView.findViewById(R.id.tv_nodename);
		v.tv_result = (TextView)convertView.findViewById(R.id.tv_result);
		v.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
		v.tv_username = (TextView)convertView.findViewById(R.id.tv_username);
		v.iv_line = (ImageView)convertView.findViewById(R.id.iv_line);
		
		return convertView;
	}

}
