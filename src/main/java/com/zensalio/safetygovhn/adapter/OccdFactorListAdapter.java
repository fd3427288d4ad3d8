/*
 * Renders work-location rows from OccdDiseaseBean items. Each row shows the location name, the
 * contact person count, the contact order number and the factor name, the last three through
 * resource format strings. initConvertView inflates the row and caches four text views plus the
 * ll_factor container. handlerData empties that container before filling the text views.
 * addViewText builds a separate padded sub-row from an OccdFactorBean, using the same order-number
 * and factor-name format strings as the main row.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.OccdFactorListHolder;
import com.zensalio.safetygovhn.bean.OccdDiseaseBean;
import com.zensalio.safetygovhn.bean.OccdFactorBean;

import java.util.List;

public class OccdFactorListAdapter extends AdapterBase<OccdDiseaseBean, OccdFactorListHolder> {

	private LayoutInflater inflater;
	private Context mContext;

	public OccdFactorListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<OccdDiseaseBean> datas, int position, OccdFactorListHolder itemView) {
		OccdDiseaseBean item = datas.get(position);
		// Removes any child views from ll_factor first, so the container starts empty each time a
		// row is bound.
		itemView.ll_factor.removeAllViews();
		// The location name is set as raw text. The other three fields are wrapped in their format
		// strings.
		itemView.tv_worklocName.setText(item.getWorklocName());
		itemView.tv_contactpsnNum.setText(String.format(mContext.getString(R.string.occd_factorlist_contactpsnNum_format), item.getContactpsnNum()));
		itemView.tv_contactorderNum.setText(String.format(mContext.getString(R.string.occd_factorlist_contactorderNum_format), item.getContactorderNum()));
		itemView.tv_odfactorName.setText(String.format(mContext.getString(R.string.occd_factorlist_odfactorName_format), item.getOdfactorName()));
	}

	@Override
	protected OccdFactorListHolder getItemViewHolder() {
		return new OccdFactorListHolder();
	}

	@Override
	protected View initConvertView(View view, OccdFactorListHolder itemview) {
		view = inflater.inflate(R.layout.list_item_occd_odfactorlist, null);
		itemview.tv_worklocName = (TextView) view.findViewById(R.id.tv_worklocName);
		itemview.tv_contactpsnNum = (TextView) view.findViewById(R.id.tv_contactpsnNum);
		itemview.tv_contactorderNum = (TextView) view.findViewById(R.id.tv_contactorderNum);
		itemview.tv_odfactorName = (TextView) view.findViewById(R.id.tv_odfactorName);
		itemview.ll_factor = (LinearLayout) view.findViewById(R.id.ll_factor);
		return view;
	}

	/**
	 * Suppresses the lint warning about inflating with a null parent. The sub-row's width and
	 * height come instead from the LayoutParams built here and applied before returning.
	 */
	@SuppressLint("InflateParams")
	private View addViewText(OccdFactorBean bean) {
		// Full parent width and content height, intended for stacking sub-rows vertically inside a
		// LinearLayout.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(mContext).inflate(R.layout.activity_occdh_factor, null);
		// Padding is given in raw pixels, 10 at top and bottom, and is not scaled by screen
		// density.
		view.setPadding(0, 10, 0, 10);

		TextView tv_contactorderNum = (TextView) view.findViewById(R.id.tv_contactorderNum);
		tv_contactorderNum.setText(String.format(mContext.getString(R.string.occd_factorlist_contactorderNum_format), bean.getContactorderNum()));
		TextView tv_odfactorName = (TextView) view.findViewById(R.id.tv_odfactorName);
		tv_odfactorName.setText(String.format(mContext.getString(R.string.occd_factorlist_odfactorName_format), bean.getOdfactorName()));
		view.setLayoutParams(lp);
		return view;
	}

	@Override
	protected void onReachBottom() {

	}
}
