/*
 * Binds RiskBean records to rows of the risk list layout, but decides the type line per record
 * rather than per adapter. initConvertView inflates the row into the five TextViews of a
 * RiskListHolder. handlerData fills the name, enterprise, type line, location and level badge from
 * the bean at the given position.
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

public class RiskTypeListAdapter extends AdapterBase<RiskBean, RiskListHolder> {
		
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	/**
	 * Source of the format strings used to build each row's labelled text.
	 */
	private Context mContext;
	public RiskTypeListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
	}
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<RiskBean> mList2, int position,
			RiskListHolder itemView) {
		
		RiskBean bean = mList2.get(position);
		
		itemView.tv_riskName.setText(bean.getRiskName());
		
		itemView.tv_entName.setText(bean.getEntName());
		
		// A record whose risk type equals this fixed label shows its accident type; any other risk
		// type, null included, shows the workill type instead.
		if("安全生产风险点".equals(bean.getRiskType())){
			itemView.tv_type.setText(String.format(mContext.getString(R.string.risk_list_accidentType_format), bean.getAccidentType()));
		}else{
			itemView.tv_type.setText(String.format(mContext.getString(R.string.risk_list_workillType_format), bean.getWorkillType()));
		}
		
		itemView.tv_riskLocation.setText(String.format(mContext.getString(R.string.risk_list_riskLocation_format), bean.getRiskLocation()));
		
		// Level codes are checked against red, orange, yellow and blue in that order. A match sets
		// the badge text to the level name and its background drawable to the same colour.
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
			// An unknown or missing level hides the badge with GONE, so it takes no room in the
			// row.
			itemView.tv_risklevel.setVisibility(View.GONE);
		}
		
	}
	@Override
	protected RiskListHolder getItemViewHolder() {
		return new RiskListHolder();
	}

	@Override
	protected View initConvertView(View convertView, RiskListHolder v) {
		// Each call inflates a new row with no parent, so the XML root's layout_ attributes are
		// not applied.
		View view = inflater.inflate(R.layout.list_item_risk_list, null);
		v.tv_riskName = (TextView) view.findViewById(R.id.tv_riskName);
		v.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		v.tv_type = (TextView) view.findViewById(R.id.tv_type);
		v.tv_riskLocation = (TextView) view.findViewById(R.id.tv_riskLocation);
		v.tv_risklevel = (TextView) view.findViewById(R.id.tv_risklevel);
		return view;
	}
	
}
