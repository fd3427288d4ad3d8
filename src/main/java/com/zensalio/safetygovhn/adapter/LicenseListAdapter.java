/*
 * Shows license applications as rows. Each row has the enterprise name, license type, an
 * apply-type or project line, the status and the last processing date. initConvertView looks up
 * the five text views once into the holder, and handlerData fills them from the bean at each
 * position. The third line depends on the first five characters of the license type code.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.LicenseListHoder;
import com.zensalio.safetygovhn.bean.LicenseBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

public class LicenseListAdapter extends AdapterBase<LicenseBean, LicenseListHoder> {
	private LayoutInflater inflater;

	private Context mContext;

	public LicenseListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<LicenseBean> list, int position, LicenseListHoder itemView) {
		LicenseBean bean = list.get(position);
		itemView.tv_entName.setText(bean.getEntName());
		itemView.tv_licTypeName.setText(bean.getLicTypeName());

		// The code must be non-null and at least five characters long, or substring throws. For a
		// code "ABCDE123" the compared prefix is "ABCDE".
		String licTpyeCode = bean.getLicTpyeCode().substring(0, 5);

		// Calling equals on the constant's code keeps the comparison defined even if the two
		// differ in length. A matching prefix shows the project name, and any other prefix shows
		// the apply type name.
		if (SysParams.license_lictpyecodejs.getCode().equals(licTpyeCode)) {
			itemView.tv_applyTypeName.setText(bean.getProjectName());
		} else {
			itemView.tv_applyTypeName.setText(bean.getApplyTypeName());
		}

		itemView.tv_statusName.setText(bean.getStatusName());
		// DateUtils is asked to read the stored value with pattern yyyyMMddHHmmss and rewrite it
		// as yyyy-MM-dd, so the time of day is dropped.
		String proTime = DateUtils.formatDate(bean.getLastProceesTime(), "yyyyMMddHHmmss", "yyyy-MM-dd");
		// The reformatted date is inserted into the format string resource rather than shown bare.
		itemView.tv_lastProceesTime.setText(String.format(
				mContext.getString(R.string.license_lastproceestime_format), proTime));
	}

	@Override
	protected LicenseListHoder getItemViewHolder() {
		return new LicenseListHoder();
	}

	@Override
	protected View initConvertView(View convertView, LicenseListHoder holder) {
		convertView = inflater.inflate(R.layout.list_item_license_list, null);
		holder.tv_entName = (TextView) convertView.findViewById(R.id.tv_entName);
		holder.tv_licTypeName = (TextView) convertView.findViewById(R.id.tv_licTypeName);
		holder.tv_applyTypeName = (TextView) convertView.findViewById(R.id.tv_applyTypeName);
		holder.tv_statusName = (TextView) convertView.findViewById(R.id.tv_statusName);
		holder.tv_lastProceesTime = (TextView) convertView.findViewById(R.id.tv_lastProceesTime);
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
