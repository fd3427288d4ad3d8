/*
 * Binds HdangerBean records to rows showing a description, the rectType name, a formatted check
 * date, the checker's name and a source label. initConvertView inflates the row and fills five
 * holder fields. handlerData binds the item at a position and picks the source label from remark1.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.CheckHdListHolder;
import com.zensalio.safetygovhn.bean.HdangerBean;

import java.util.List;

public class CheckHdListAdapter extends AdapterBase<HdangerBean, CheckHdListHolder> {

	// 列表上下文
	private LayoutInflater inflater;
	
	private Context mContext;
	
	public CheckHdListAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	
	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<HdangerBean> mList2, int position,
			CheckHdListHolder itemView) {
		HdangerBean item = getItem(position);
		
		itemView.tv_hdDesc.setText(item.getHdDesc());
		itemView.tv_rectType.setText(item.getRectTypeName());
		
		// The check date has no time part, so 20200102 becomes 2020-01-02.
		String checkDate = DateUtils.formatDate(item.getCheckDate(), "yyyyMMdd", "yyyy-MM-dd");
		itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.check_hdlist_checkDate_format),checkDate));
		// The checker name goes through its own format resource, just as the date does above.
		itemView.tv_checkerName.setText(String.format(mContext.getString(R.string.check_hdlist_checkerName_format), item.getCheckerName()));
		
		// remark1 must not be null, because equals is called on it. Exactly 0 selects the first
		// label, and any other value selects the second.
		if(item.getRemark1().equals("0")){
			itemView.tv_rectStatus.setText("来源:不合格项");
		}else{
			itemView.tv_rectStatus.setText("来源:补充登记");
		}
	}

	@Override
	protected CheckHdListHolder getItemViewHolder() {
		return new CheckHdListHolder();
	}

	@Override
	protected View initConvertView(View convertView, CheckHdListHolder v) {
		
		convertView = inflater.inflate(R.layout.list_item_check_hdlist, null);
		
		v.tv_checkDate = (TextView)convertView.findViewById(R.id.tv_checkDate);
		v.tv_checkerName = (TextView)convertView.findViewById(R.id.tv_checkerName);
		v.tv_hdDesc = (TextView)convertView.findViewById(R.id.tv_hdDesc);
		v.tv_rectType = (TextView)convertView.findViewById(R.id.tv_rectType);
		v.tv_rectStatus = (TextView)convertView.findViewById(R.id.tv_rectStatus);
		
		return convertView;
	}

}
