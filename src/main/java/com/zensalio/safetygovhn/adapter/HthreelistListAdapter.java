/*
 * Shows OccdhThreeBean records as list rows: the enterprise name as is, and property, status and
 * address each wrapped in its own hthreelist_list_ format string. initConvertView inflates
 * list_hthree_list and stores four TextViews in the holder, which handlerData then fills for the
 * bean at a position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.HthreelistListHolder;
import com.zensalio.safetygovhn.bean.OccdhThreeBean;

import java.util.List;

public class HthreelistListAdapter extends AdapterBase<OccdhThreeBean, HthreelistListHolder> {
	
	private LayoutInflater inflater;
	private Context mContext;

	public HthreelistListAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		mContext = context;
	}


	@Override
	protected void handlerData(List<OccdhThreeBean> data, int position, HthreelistListHolder itemView) {
		OccdhThreeBean tmp = data.get(position);
		// Only the enterprise name is set without a format pattern; the other three lines get
		// their labels from string resources.
		itemView.tv_entName.setText(tmp.getEntName());
		itemView.tv_hthreeProp.setText(String.format(mContext.getString(R.string.hthreelist_list_hthreeProp), tmp.getHthreeProp()));
		itemView.tv_chemthreeStatus.setText(String.format(mContext.getString(R.string.hthreelist_list_chemthreeStatus), tmp.getChemthreeStatus()));
		itemView.tv_hthreeAddress.setText(String.format(mContext.getString(R.string.hthreelist_list_hthreeAddress), tmp.getHthreeAddress()));
	}

	@SuppressWarnings("unused")
	@Override
	protected View initConvertView(View v, HthreelistListHolder holder) {
		// The row is inflated without a parent, so layout params on the XML root are not applied.
		View view = inflater.inflate(R.layout.list_hthree_list, null);
		holder.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		holder.tv_hthreeProp = (TextView) view
				.findViewById(R.id.tv_hthreeProp);
		holder.tv_chemthreeStatus = (TextView) view.findViewById(R.id.tv_chemthreeStatus);
		holder.tv_hthreeAddress = (TextView) view.findViewById(R.id.tv_hthreeAddress);
		return view;
	}

	@Override
	protected HthreelistListHolder getItemViewHolder() {
		return new HthreelistListHolder();
	}

	/**
	 * Reaching the end of the list triggers nothing in this adapter.
	 */
	@Override
	protected void onReachBottom() {
		
	}
	
}
