/*
 * Binds each accident record in a list to a row showing its accDesc, accGrade and accTime values.
 * initConvertView inflates list_item_ent_accidents_list and stores its three text views in the
 * holder. handlerData then fills those same views for the record at the given position, so a
 * holder must go through initConvertView before it is filled. The grade and the time are placed
 * into format strings from resources, while the description is set as it comes from the bean.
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
import com.zensalio.safetygovhn.adapter.holder.EntAccidentsListHolder;
import com.zensalio.safetygovhn.bean.AccidentsBean;

import java.util.List;

/**
 * 事故 列表
 *
 */
public class EntAccidentsListAdapter extends AdapterBase<AccidentsBean, EntAccidentsListHolder> {

	/**
	 * Inflater built once from the constructor's context and reused for every row that
	 * initConvertView creates.
	 */
	private LayoutInflater inflater;
	/**
	 * Context kept so handlerData can look up the grade and time format strings.
	 */
	private Context mContext;

	public EntAccidentsListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<AccidentsBean> mList, int position,
			EntAccidentsListHolder itemView) {

		// The record is taken from the mList argument by position, so position must be a valid
		// index into that list.
		AccidentsBean bean = mList.get(position);
		itemView.tv_accDesc.setText(bean.getAccDesc());
		// The grade is passed to its format with no empty check, unlike the time below.
		itemView.tv_accGrade.setText(String.format(
				mContext.getString(R.string.ent_accidentslist_accGrade_format),
				bean.getAccGrade()));

		String timeStr = bean.getAccTime();
		// The time line is filled only when the record has a time, and cleared otherwise. The
		// stored value is yyyyMMdd and is shown as yyyy-MM-dd, so 20150312 appears as 2015-03-12.
		if (StringUtils.isNotEmpty(timeStr)) {
			timeStr = DateUtils.formatDate(timeStr, "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_accTime
					.setText(String
							.format(mContext
									.getString(R.string.ent_accidentslist_accTime_format),
									timeStr));
		} else {
			itemView.tv_accTime.setText("");
		}
	}

	@Override
	protected EntAccidentsListHolder getItemViewHolder() {

		return new EntAccidentsListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EntAccidentsListHolder v) {

		// A new row is inflated on every call, and the convertView argument is replaced rather
		// than reused. With a null parent, the inflated layout comes back unattached.
		convertView = inflater.inflate(R.layout.list_item_ent_accidents_list,
				null);
		// These three lookups must match ids in list_item_ent_accidents_list, because handlerData
		// writes to the stored views without further checks.
		v.tv_accDesc = (TextView) convertView.findViewById(R.id.tv_accDesc);
		v.tv_accGrade = (TextView) convertView.findViewById(R.id.tv_accGrade);
		v.tv_accTime = (TextView) convertView.findViewById(R.id.tv_accTime);

		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
