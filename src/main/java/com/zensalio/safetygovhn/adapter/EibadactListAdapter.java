/*
 * Shows EiBadactBean records as list rows for an AdapterBase list. initConvertView inflates the
 * row layout and keeps three TextViews in the holder made by getItemViewHolder. handlerData then
 * sets the enterprise name and fills the illegal date and the illegal source into their own string
 * resource formats.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EibadactListHolder;
import com.zensalio.safetygovhn.bean.EiBadactBean;

import java.util.List;

public class EibadactListAdapter extends AdapterBase<EiBadactBean,EibadactListHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	
	public EibadactListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<EiBadactBean> mList2, int position,
			EibadactListHolder itemView) {
		EiBadactBean eiBadactBean = mList2.get(position);
		itemView.tv_enterpriseName.setText(eiBadactBean.getEnterpriseName());
		// The illegal date is reformatted from the yyyyMMdd pattern to yyyy-MM-dd through
		// DateUtils.formatDate before it enters the label.
		itemView.tv_illegalDate.setText(String.format(mContext.getString(R.string.eibadact_list_illegalDate),
				DateUtils.formatDate(eiBadactBean.getIllegalDate(), "yyyyMMdd", "yyyy-MM-dd")));
		itemView.tv_illegalSrc.setText(String.format(mContext.getString(R.string.eibadact_list_illegalSrc), eiBadactBean.getIllegalSrc()));
	}

	@Override
	protected EibadactListHolder getItemViewHolder() {
		return new EibadactListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EibadactListHolder v) {
		// The convertView argument is not reused; a fresh row is inflated without a parent on each
		// call.
		convertView = inflater.inflate(R.layout.list_eibadact_list, null);
		v.tv_enterpriseName = (TextView) convertView.findViewById(R.id.tv_enterpriseName);
		v.tv_illegalDate = (TextView) convertView.findViewById(R.id.tv_illegalDate);
		v.tv_illegalSrc = (TextView) convertView.findViewById(R.id.tv_illegalSrc);
		return convertView;

	}

}
