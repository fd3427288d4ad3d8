/*
 * Binds TeamBean items to rows showing team name, team type name and company name as plain text,
 * with no formatting or conditions. initConvertView inflates the row layout and caches its three
 * text views in the holder, and handlerData writes the item at the requested position into them.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.TeamListHolder;
import com.zensalio.safetygovhn.bean.TeamBean;

import java.util.List;

public class AccrescueTeamListAdapter extends AdapterBase<TeamBean, TeamListHolder>{

	// 列表上下文
	private LayoutInflater inflater;
	
	private Context mContext;
	
	@Override
	protected void onReachBottom() {
	}


	public AccrescueTeamListAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	

	@Override
	protected void handlerData(List<TeamBean> mList2, int position,
			TeamListHolder itemView) {
		
		TeamBean item = mList2.get(position);
		
		itemView.tv_teamName.setText(item.getTeamName());
		itemView.tv_teamTypeName.setText(item.getTeamTypeName());
		itemView.tv_companyName.setText(item.getCompanyName());
	}

	@Override
	protected TeamListHolder getItemViewHolder() {
		return new TeamListHolder();
	}

	@Override
	protected View initConvertView(View convertView, TeamListHolder v) {
		// Inflating with a null parent makes a fresh view on every call and ignores the passed
		// convertView, and the root element's layout parameters from the XML are not applied here.
		convertView = inflater.inflate(R.layout.list_accre_team_list, null);
		
		v.tv_teamName = (TextView)convertView.findViewById(R.id.tv_teamName);
		v.tv_teamTypeName = (TextView)convertView.findViewById(R.id.tv_teamTypeName);
		v.tv_companyName = (TextView)convertView.findViewById(R.id.tv_companyName);
		
		return convertView;
	}

}
