/*
 * Shows safety standardisation licence records. initConvertView inflates
 * list_item_ent_standlevel_list and stores three text views in a StandlevelListHolder, and
 * handlerData fills them from the StandLicenseBean at the given position. The enterprise name is
 * shown as it is, and the licence number and validity period are placed into resource format
 * strings.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.StandlevelListHolder;
import com.zensalio.safetygovhn.bean.StandLicenseBean;

import java.util.List;

/**
 * 安全生产标准化列表
 */
public class StandlevelListAdapter extends AdapterBase<StandLicenseBean, StandlevelListHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	public StandlevelListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	@Override
	protected void onReachBottom() {
	}
	
	@Override
	protected void handlerData(List<StandLicenseBean> datas, int position,
			StandlevelListHolder holder) {
		StandLicenseBean data = datas.get(position);
		
		holder.tv_entName.setText(data.getEntName());
		
		holder.tv_licenseNo.setText(String.format(mContext.getString(R.string.sl_list_licenseNo), data.getLicenseNo()));
		
		
		// Each end of the validity period is converted from yyyyMMdd to yyyy-MM-dd separately
		// before the two are combined.
		String limitDateS = DateUtils.formatDate(data.getLimitDateS(), "yyyyMMdd", "yyyy-MM-dd");
		String limitDateE = DateUtils.formatDate(data.getLimitDateE(), "yyyyMMdd", "yyyy-MM-dd");
		// The two dates are joined with " 至 " before formatting, so the format resource takes the
		// whole range through one placeholder, giving text of the form start 至 end.
		holder.tv_limitDate.setText(String.format(mContext.getString(R.string.sl_list_limitDate), limitDateS + " 至 " + limitDateE));
	}
	
	@Override
	protected StandlevelListHolder getItemViewHolder() {
		return new StandlevelListHolder();
	}
	
	@Override
	protected View initConvertView(View convertView, StandlevelListHolder itemView) {
		// A fresh row is inflated on each call and the supplied convertView is not reused.
		convertView = inflater.inflate(R.layout.list_item_ent_standlevel_list, null);
		
		itemView.tv_entName = (TextView)convertView.findViewById(R.id.tv_entName);
		
		itemView.tv_licenseNo = (TextView)convertView.findViewById(R.id.tv_licenseNo);
		
		itemView.tv_limitDate = (TextView)convertView.findViewById(R.id.tv_limitDate);
		
		return convertView;
	}
}
