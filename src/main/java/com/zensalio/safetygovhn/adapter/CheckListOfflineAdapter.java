/*
 * Binds CheckBean records to rows showing entName, a check date, a count text and a state label,
 * and the last three each go into their own format resource. initConvertView inflates the row and
 * caches four text views. handlerData fills them for the item at a position, using remark1 as the
 * number text and remark2 to choose the state.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.CheckListOfflineHolder;
import com.zensalio.safetygovhn.bean.CheckBean;

import java.util.List;

public class CheckListOfflineAdapter extends AdapterBase<CheckBean, CheckListOfflineHolder> {

	private LayoutInflater inflater;
	
	private Context mContext;
	
	public CheckListOfflineAdapter(Context context){
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	
	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<CheckBean> mList2, int position,
			CheckListOfflineHolder itemView) {
		
		CheckBean item = mList2.get(position);
		
		itemView.tv_entName.setText(item.getEntName());
		
		// Only the date part of startCheckTime is kept, so 20200102030405 becomes 2020-01-02.
		itemView.tv_checkTime.setText(
				String.format(mContext.getString(R.string.check_listoffline_checktime_format),DateUtils.formatDate(item.getStartCheckTime(), "yyyyMMddHHmmss", "yyyy-MM-dd")));
		String number = item.getRemark1();
		
		itemView.tv_hdNum.setText(String.format(mContext.getString(R.string.check_listoffline_hdnum_format), number));
		
		// The state starts as the incomplete label and switches only when remark2 is exactly 1.
		// Because the constant is the receiver of equals, a null remark2 also keeps the default.
		String state = "不完整";
		//完整状态
		if("1".equals(item.getRemark2())){
			state = "完整";
		}
		itemView.tv_state.setText(String.format(mContext.getString(R.string.check_listoffline_state_format), state));
	}

	@Override
	protected CheckListOfflineHolder getItemViewHolder() {
		return new CheckListOfflineHolder();
	}

	@Override
	protected View initConvertView(View convertView, CheckListOfflineHolder v) {
		convertView = inflater.inflate(R.layout.list_item_check_list_offline, null);
		
		v.tv_entName = (TextView)convertView.findViewById(R.id.tv_entName);
		v.tv_checkTime = (TextView)convertView.findViewById(R.id.tv_checkTime);
		v.tv_hdNum = (TextView)convertView.findViewById(R.id.tv_hdNum);
		v.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
		
		return convertView;
	}

}
