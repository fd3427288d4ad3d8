/*
 * Shows HdangerBean records as list rows with a description, check date, rectification status name
 * and enterprise name. initConvertView inflates list_item_hd_list and fills the holder's four
 * TextViews, and handlerData writes one bean into them, wrapping three of the fields in
 * string-resource format patterns.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.HdListHolder;
import com.zensalio.safetygovhn.bean.HdangerBean;

import java.util.List;

public class HdListAdapter extends AdapterBase<HdangerBean, HdListHolder> {
	
	private LayoutInflater inflater;
	private Context mContext;

	public HdListAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		mContext = context;
	}


	@Override
	protected void handlerData(List<HdangerBean> data, int position, HdListHolder itemView) {
		HdangerBean tmp = data.get(position);
		itemView.tv_hdDesc.setText(tmp.getHdDesc());
		// A blank check date never reaches the date formatter. tv_checkDate is cleared when no
		// date is present.
		if (StringUtils.isNotEmpty(tmp.getCheckDate())) {
			// DateUtils turns the stored yyyyMMdd form into yyyy-MM-dd, so eight digits gain two
			// dashes before the hd_list_checkDate_format pattern wraps them.
			String checkDate = DateUtils.formatDate(tmp.getCheckDate(), "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.hd_list_checkDate_format), checkDate));
		} else {
			itemView.tv_checkDate.setText("");
		}
		// Status and enterprise name are formatted on every bind with no empty check, so a reused
		// row always has both lines rewritten.
		itemView.tv_rectStatusName.setText(String.format(mContext.getString(R.string.hd_list_rectStatusName_format), tmp.getRectStatusName()));
		itemView.tv_entName.setText(String.format(mContext.getString(R.string.hd_list_entName_format), tmp.getEntName()));
	}

	@SuppressWarnings("unused")
	@Override
	protected View initConvertView(View v, HdListHolder holder) {
		// A new row view is inflated on each call, with no parent.
		View view = inflater.inflate(R.layout.list_item_hd_list, null);
		holder.tv_hdDesc = (TextView) view.findViewById(R.id.tv_hdDesc);
		holder.tv_checkDate = (TextView) view
				.findViewById(R.id.tv_checkDate);
		holder.tv_rectStatusName = (TextView) view.findViewById(R.id.tv_rectStatusName);
		holder.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		return view;
	}

	@Override
	protected HdListHolder getItemViewHolder() {
		return new HdListHolder();
	}

	@Override
	protected void onReachBottom() {
		
	}
	
}
