/*
 * Binds administrative licence records to list rows showing the licence name and number, the issue
 * date, the validity period, the issuing organisation and a status line. initConvertView inflates
 * list_item_ent_admililist and stores six text views in the holder, and handlerData fills them
 * from the record at the given position. Dates arrive as yyyyMMdd and are reformatted before they
 * go into resource format strings. The validity line needs both its start and its end date. The
 * status text comes from the record's getRemark1 value.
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
import com.zensalio.safetygovhn.adapter.holder.EntAdmiliListHolder;
import com.zensalio.safetygovhn.bean.AdmilicenfoBean;

import java.util.List;

/**
 * 行政许可 列表
 *
 */
public class EntAdmiliListAdapter extends AdapterBase<AdmilicenfoBean, EntAdmiliListHolder> {

	/**
	 * Inflater from the constructor's context, used for every row this adapter creates.
	 */
	private LayoutInflater inflater;
	/**
	 * Context used only to resolve the format strings in handlerData.
	 */
	private Context mContext;

	public EntAdmiliListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<AdmilicenfoBean> mList, int position,
			EntAdmiliListHolder itemView) {

		AdmilicenfoBean bean = mList.get(position);
		// Name and number are shown as they come from the bean, with no format string around them.
		itemView.tv_admiLiceName.setText(bean.getAdmiLiceName());
		itemView.tv_admiLiceNo.setText(bean.getAdmiLiceNo());

		String timeStr = bean.getIssueDate();
		// The issue date is shown only when present, and cleared otherwise. It is converted from
		// yyyyMMdd to yyyy-MM-dd, so 20150312 becomes 2015-03-12.
		if (StringUtils.isNotEmpty(timeStr)) {
			timeStr = DateUtils.formatDate(timeStr, "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_issueDate
					.setText(String
							.format(mContext
									.getString(R.string.ent_admililist_issueDate_format),
									timeStr));
		} else {
			itemView.tv_issueDate.setText("");
		}

		String stime = bean.getStartLimitDate();
		String etime = bean.getEndLimitDate();
		// The validity period is written only when both ends are present. If either date is
		// missing, the whole line is cleared.
		if (StringUtils.isNotEmpty(stime) && StringUtils.isNotEmpty(etime)) {
			// Both ends go through the same conversion and fill the two slots of one format. A
			// period from 20150101 to 20171231 is shown as 2015-01-01 and 2017-12-31.
			stime = DateUtils.formatDate(stime, "yyyyMMdd", "yyyy-MM-dd");
			etime = DateUtils.formatDate(etime, "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_LimitDate
					.setText(String
							.format(mContext
									.getString(R.string.ent_admililist_LimitDate_format),
									stime, etime));
		} else {
			itemView.tv_LimitDate.setText("");
		}

		// The issuing organisation and the status are placed into their formats with no empty
		// check, unlike the dates above.
		itemView.tv_issueOrgName
				.setText(String
						.format(mContext
								.getString(R.string.ent_admililist_issueOrgName_format),
								bean.getIssueOrgName()));
		// The status line is filled from getRemark1 rather than from a field named for status.
		itemView.tv_status.setText(String.format(mContext
				.getString(R.string.ent_admililist_status_format),
				bean.getRemark1()));

	}

	@Override
	protected EntAdmiliListHolder getItemViewHolder() {

		return new EntAdmiliListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EntAdmiliListHolder v) {

		// A fresh row is inflated on each call and the incoming convertView is overwritten. The
		// six lookups below must match ids in this layout for handlerData to work.
		convertView = inflater.inflate(R.layout.list_item_ent_admililist, null);
		v.tv_admiLiceName = (TextView) convertView
				.findViewById(R.id.tv_admiLiceName);
		v.tv_admiLiceNo = (TextView) convertView
				.findViewById(R.id.tv_admiLiceNo);
		v.tv_issueDate = (TextView) convertView.findViewById(R.id.tv_issueDate);
		v.tv_LimitDate = (TextView) convertView.findViewById(R.id.tv_LimitDate);
		v.tv_issueOrgName = (TextView) convertView
				.findViewById(R.id.tv_issueOrgName);
		v.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
