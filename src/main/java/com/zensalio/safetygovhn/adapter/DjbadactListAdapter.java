/*
 * Shows DjBadactBean records as list rows in an AdapterBase list. initConvertView inflates the row
 * layout and saves its three TextViews in the holder made by getItemViewHolder. handlerData then
 * writes the enterprise name, the illegal date and the illegal fact into them, and every value but
 * the name is wrapped in its own string resource format.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.DjbadactListHolder;
import com.zensalio.safetygovhn.bean.DjBadactBean;

import java.util.List;

public class DjbadactListAdapter extends AdapterBase<DjBadactBean,DjbadactListHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	
	public DjbadactListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<DjBadactBean> mList2, int position,
			DjbadactListHolder itemView) {
		DjBadactBean downhidangerBean = mList2.get(position);
		itemView.tv_enterpriseName.setText(downhidangerBean.getEnterpriseName());
		// The raw illegal date goes to DateUtils.formatDate with source pattern yyyyMMdd and
		// target pattern yyyy-MM-dd before being placed into the date format string.
		itemView.tv_illegalDate.setText(String.format(mContext.getString(R.string.djbadact_list_illegalDate),
				DateUtils.formatDate(downhidangerBean.getIllegalDate(), "yyyyMMdd", "yyyy-MM-dd")));
		itemView.tv_illegalFact.setText(String.format(mContext.getString(R.string.djbadact_list_illegalFact), downhidangerBean.getIllegalFact()));
	}

	@Override
	protected DjbadactListHolder getItemViewHolder() {
		return new DjbadactListHolder();
	}

	@Override
	protected View initConvertView(View convertView, DjbadactListHolder v) {
		// A new row view is inflated on every call with no parent, and the convertView argument is
		// discarded.
		convertView = inflater.inflate(R.layout.list_djbadact_list, null);
		v.tv_enterpriseName = (TextView) convertView.findViewById(R.id.tv_enterpriseName);
		v.tv_illegalDate = (TextView) convertView.findViewById(R.id.tv_illegalDate);
		v.tv_illegalFact = (TextView) convertView.findViewById(R.id.tv_illegalFact);
		return convertView;

	}

}
