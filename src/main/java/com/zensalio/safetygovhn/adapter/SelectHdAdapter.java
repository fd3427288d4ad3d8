/*
 * Binds hazard records into selectable list rows. initConvertView inflates list_item_select_hd and
 * stores its five views in the SelectHdHolder from getItemViewHolder. handlerData then fills those
 * holder fields from the HdangerBean at the given position. Dates are reshaped from yyyyMMdd to
 * yyyy-MM-dd before going into resource format strings, and the radio icon follows the bean's
 * remark3 flag.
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
import com.zensalio.safetygovhn.adapter.holder.SelectHdHolder;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

/**
 * 选择隐患
 */
public class SelectHdAdapter extends AdapterBase<HdangerBean, SelectHdHolder> {
	
	private LayoutInflater inflater;
	private Context mContext;
	
	/**
	 * Keeps the context because handlerData loads its two format strings from resources each time
	 * a row is bound.
	 */
	public SelectHdAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	
	@Override
	protected void onReachBottom() {
	}
	
	@Override
	protected void handlerData(List<HdangerBean> datas, int position,
			SelectHdHolder holder) {
		HdangerBean data = datas.get(position);
		String hdDesc = data.getHdDesc();
		holder.tv_hdDesc.setText(hdDesc);
		// Reads the stored eight-digit year-month-day value and returns it in the dashed form that
		// fills the format placeholder.
		String checkDate = DateUtils.formatDate(data.getCheckDate(), "yyyyMMdd", "yyyy-MM-dd");
		holder.tv_checkDate.setText(String.format(mContext.getString(R.string.tdcheck_hdselect_checkDate_format), checkDate));
		String rectType = data.getRectTypeName();
		holder.tv_rectType.setText(rectType);
		String checkerName = data.getCheckerName();
		holder.tv_checkerName.setText(String.format(mContext.getString(R.string.tdcheck_hdselect_checkerName_format), checkerName));
		
		// remark3 marks whether this item is selected
		if(SysParams.yes.getCode().equals(data.getRemark3())) {
			holder.iv_select.setImageResource(R.drawable.radio_check);
		} else {
			holder.iv_select.setImageResource(R.drawable.radio_uncheck);
		}
	}
	
	@Override
	protected SelectHdHolder getItemViewHolder() {
		return new SelectHdHolder();
	}
	
	@Override
	protected View initConvertView(View convertView, SelectHdHolder itemView) {
		// The incoming convertView is ignored and a fresh row is inflated without a parent.
		// handlerData depends on the holder fields assigned below.
		convertView = inflater.inflate(R.layout.list_item_select_hd, null);
		
		itemView.iv_select = (ImageView)convertView.findViewById(R.id.iv_select);
		
		itemView.tv_checkDate = (TextView)convertView.findViewById(R.id.tv_checkDate);
		
		itemView.tv_checkerName = (TextView)convertView.findViewById(R.id.tv_checkerName);
		
		itemView.tv_hdDesc = (TextView)convertView.findViewById(R.id.tv_hdDesc);
		
		itemView.tv_rectType = (TextView)convertView.findViewById(R.id.tv_rectType);
		
		return convertView;
	}
}
