/*
 * Binds risk records to list rows. initConvertView inflates the row layout and stores its five
 * text views in a RiskListHolder, and handlerData later fills those views from the RiskBean at the
 * given position. The risk type passed to the constructor decides, for every row, whether the type
 * line shows the accident type or the work illness type. The risk level decides which colored
 * badge is shown, or hides the badge. handlerData reads the holder's fields, so it depends on
 * initConvertView having filled that holder first.
 */
package com.zensalio.safetygovhn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.adapter.holder.RiskListHolder;
import com.zensalio.safetygovhn.bean.RiskBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

public class RiskListAdapter extends AdapterBase<RiskBean, RiskListHolder>{

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Compared with "0" on each bind; any other value, null included, selects the work illness
	 * line.
	 */
	private String mRiskType;
	public RiskListAdapter(Context context,String riskType){
		inflater= LayoutInflater.from(context);
		mContext = context;
		mRiskType= riskType;
	}
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<RiskBean> list, int position,
			RiskListHolder itemView) {
		RiskBean bean= list.get(position);
		itemView.tv_riskName.setText(bean.getRiskName());
		itemView.tv_entName.setText(bean.getEntName());
		if("0".equals(mRiskType)){
			itemView.tv_type.setText(String.format(mContext.getString(R.string.risk_list_accidentType_format), bean.getAccidentType()));
		}else{
			itemView.tv_type.setText(String.format(mContext.getString(R.string.risk_list_workillType_format), bean.getWorkillType()));
		}
		
		itemView.tv_riskLocation.setText(String.format(mContext.getString(R.string.risk_list_riskLocation_format), bean.getRiskLocation()));
		String level=bean.getRiskLevel();
		// The constant's code is the receiver of equals, so a null level matches nothing and ends
		// in the hidden branch.
		if(SysParams.RISK_LEVEL_RED.getCode().equals(level)){
			// Each matching branch sets VISIBLE again because the same holder may have been hidden
			// by an earlier bind with an unknown level.
			itemView.tv_risklevel.setVisibility(View.VISIBLE );
			itemView.tv_risklevel.setText(SysParams.RISK_LEVEL_RED.getName());
			itemView.tv_risklevel.setBackgroundResource(R.drawable.risk_level_red);
		}else if(SysParams.RISK_LEVEL_ORANGE.getCode().equals(level)){
			itemView.tv_risklevel.setVisibility(View.VISIBLE );
			itemView.tv_risklevel.setText(SysParams.RISK_LEVEL_ORANGE.getName());
			itemView.tv_risklevel.setBackgroundResource(R.drawable.risk_level_orange);
		}else if(SysParams.RISK_LEVEL_YELLOW.getCode().equals(level)){
			itemView.tv_risklevel.setVisibility(View.VISIBLE );
			itemView.tv_risklevel.setText(SysParams.RISK_LEVEL_YELLOW.getName());
			itemView.tv_risklevel.setBackgroundResource(R.drawable.risk_level_yellow);
		}else if(SysParams.RISK_LEVEL_BLUE.getCode().equals(level)){
			itemView.tv_risklevel.setVisibility(View.VISIBLE );
			itemView.tv_risklevel.setText(SysParams.RISK_LEVEL_BLUE.getName());
			itemView.tv_risklevel.setBackgroundResource(R.drawable.risk_level_blue);
		}else{
			// GONE rather than INVISIBLE, so the badge takes no space when the level is missing or
			// is not one of the four codes.
			itemView.tv_risklevel.setVisibility(View.GONE );
		}
	}

	@Override
	protected RiskListHolder getItemViewHolder() {
		return new RiskListHolder();
	}

	@Override
	protected View initConvertView(View convertView, RiskListHolder holder) {
		// A new row is inflated with a null parent, so the passed convertView is not reused here.
		convertView= inflater.inflate(R.layout.list_item_risk_list, null);
		holder.tv_riskName=(TextView)convertView.findViewById(R.id.tv_riskName);
		holder.tv_entName=(TextView)convertView.findViewById(R.id.tv_entName);
		holder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
		holder.tv_riskLocation=(TextView)convertView.findViewById(R.id.tv_riskLocation);
		holder.tv_risklevel=(TextView)convertView.findViewById(R.id.tv_risklevel);
		
		return convertView;
	}

}
