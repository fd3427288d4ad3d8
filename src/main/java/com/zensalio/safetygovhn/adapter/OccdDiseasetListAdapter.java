/*
 * Renders one row per occupational-disease report. initConvertView inflates
 * list_item_occd_diseasetlist and caches four text views in the holder. handlerData then writes
 * the enterprise name as plain text and writes report type, report date and production address
 * through resource format strings. The report date is reformatted from yyyyMMdd to yyyy-MM-dd when
 * present.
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
import com.zensalio.safetygovhn.adapter.holder.OccdDiseasetListHolder;
import com.zensalio.safetygovhn.bean.OccdDiseaseBean;

import java.util.List;

public class OccdDiseasetListAdapter extends AdapterBase<OccdDiseaseBean, OccdDiseasetListHolder> {

	private LayoutInflater inflater;
	private Context mContext;

	public OccdDiseasetListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<OccdDiseaseBean> datas, int position, OccdDiseasetListHolder itemView) {
		// Reads directly from the passed list, so position must be a valid index into datas.
		OccdDiseaseBean item = datas.get(position);
		itemView.tv_entName.setText(item.getEntName());
		itemView.tv_reportType.setText(String.format(mContext.getString(R.string.occd_diseasetlist_reportType_format), item.getReportType()));
		// An empty report date skips the conversion, but the label is still written with an empty
		// value. The format's fixed text therefore stays visible instead of the field being
		// cleared.
		if (StringUtils.isNotEmpty(item.getReportDate())) {
			String date = DateUtils.formatDate(item.getReportDate(), "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_reportDate.setText(String.format(mContext.getString(R.string.occd_diseasetlist_reportDate_format), date));
		} else {
			itemView.tv_reportDate.setText(String.format(mContext.getString(R.string.occd_diseasetlist_reportDate_format), ""));
		}
		itemView.tv_prodAdress.setText(String.format(mContext.getString(R.string.occd_diseasetlist_prodAdress_format), item.getProdAdress()));
	}

	@Override
	protected OccdDiseasetListHolder getItemViewHolder() {
		return new OccdDiseasetListHolder();
	}

	@Override
	protected View initConvertView(View view, OccdDiseasetListHolder itemview) {
		// A fresh row is inflated on every call, and its four text views are stored in the holder
		// so that handlerData can reach them without further lookups.
		view = inflater.inflate(R.layout.list_item_occd_diseasetlist, null);
		itemview.tv_reportType = (TextView) view.findViewById(R.id.tv_reportType);
		itemview.tv_entName = (TextView) view.findViewById(R.id.tv_entName);
		itemview.tv_reportDate = (TextView) view.findViewById(R.id.tv_reportDate);
		itemview.tv_prodAdress = (TextView) view.findViewById(R.id.tv_prodAdress);
		return view;
	}

	@Override
	protected void onReachBottom() {

	}
}
