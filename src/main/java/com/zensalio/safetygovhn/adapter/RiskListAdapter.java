/*
 * Binds RiskBean records to risk list rows, with the kind of type line fixed for the whole adapter
 * by the string passed to the constructor. initConvertView inflates the row and fills a
 * RiskListHolder with five TextViews. handlerData then writes the risk name, enterprise, type
 * line, location and a coloured level badge. The type line and the badge are chosen by string
 * comparison, so unmatched values fall to the last branch.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.RiskListHolder;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

public class RiskListAdapter extends AdapterBase<RiskBean, RiskListHolder> {
		
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context mContext;
	/**
	 * Chooses the type line for every row: "0" shows the accident type, and any other value, null
	 * included, shows the workill type.
	 */
	private String mRiskType;
	public RiskListAdapter(Context context,String type) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mRiskType = type;
	}
	/**
	 * Empty, so reaching the end of the list starts no loading.
	 */
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<RiskBean> mList2, int position,
			RiskListHolder itemView) {
		
		RiskBean bean = mList2.get(position);
		
		itemView.tv_riskName.setText(bean.getRiskName());
		
		itemView.tv_entName.setText(bean.getEntName());
		
		if("0".equals(mRiskType)){
			itemView.tv_type.setText(String.format(mContext.getString(R.string.risk_list_accidentType_format), bean.getAccidentType()));
		}else{
			itemView.tv_type.setText(String.format(mContext.getString(R.string.risk_list_workillType_format), bean.getWorkillType()));
		}
		
		itemView.tv_riskLocation.setText(String.format(mContext.getString(R.string.risk_list_riskLocation_format), bean.getRiskLocation()));
		
		// The level code is matched in turn against the red, orange, yellow and blue codes from
		// SysParams. The first match sets the badge text to that level's name and its background
		// to the matching drawable.
		String level = bean.getRiskLevel();
		if(SysParams.RISK_LEVEL_RED.getCode().equals(level)){
			itemView.tv_risklevel.setVisibility(View.VISIBLE);
			itemView.tv_risklevel.setText(SysParams.RISK_LEVEL_RED.getName());
			itemView.tv_risklevel.setBackgroundResource(R.drawable.risk_level_red);
		}else if(SysParams.RISK_LEVEL_ORANGE.getCode().equals(level)){
			itemView.tv_risklevel.setVisibility(View.VISIBLE);
			itemView.tv_risklevel.setText(SysParams.RISK_LEVEL_ORANGE.getName());
			itemView.tv_risklevel.setBackgroundResource(R.drawable.risk_level_orange);
		}else if(SysParams.RISK_LEVEL_YELLOW.getCode().equals(level)){
			itemView.tv_risklevel.setVisibility(View.VISIBLE);
			itemView.tv_risklevel.setText(SysParams.RISK_LEVEL_YELLOW.getName());
			itemView.tv_risklevel.setBackgroundResource(R.drawable.risk_level_yellow);
		}else if(SysParams.RISK_LEVEL_BLUE.getCode().equals(level)){
			itemView.tv_risklevel.setVisibility(View.VISIBLE);
			itemView.tv_risklevel.setText(SysParams.RISK_LEVEL_BLUE.getName());
			itemView.tv_risklevel.setBackgroundResource(R.drawable.risk_level_blue);
		}else{
			itemView.tv_risklevel.setVisibility(View.GONE);
		}
		
	}
	@Override
	protected RiskListHolder getItemViewHolder() {
		return new RiskListHolder();
	}

	@Override
	protected View initConvertView(View convertView, RiskListHolder v) {
		// A new row is inflated with no parent on each call, then its five views are stored in the
		// holder.
		View view = inflater.inflate(R.layout.list_item_risk_list, null);
		v.tv_riskName = (TextView) view.findViewById(R.id.tv_riskName);
		v.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		v.tv_type = (TextView) view.findViewById(R.id.tv_type);
		v.tv_riskLocation = (TextView) view.findViewById(R.id.tv_riskLocation);
		v.tv_risklevel = (TextView) view.findViewById(R.id.tv_risklevel);
		return view;
	}
	
}
