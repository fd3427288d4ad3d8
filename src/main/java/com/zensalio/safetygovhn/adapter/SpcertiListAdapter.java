/*
 * Shows ExpertInfoBean records as list rows. initConvertView inflates list_spcerti_list and fills
 * a SpcertiListHolder with three text views, and handlerData writes the bean at the given position
 * into them. The name is shown as it is, while industry and company name each go into a resource
 * format string.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.SpcertiListHolder;
import com.zensalio.safetygovhn.bean.ExpertInfoBean;

import java.util.List;

/**
 * 企业负责人安全安全证查询的列表
 */
public class SpcertiListAdapter extends AdapterBase<ExpertInfoBean, SpcertiListHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	public SpcertiListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<ExpertInfoBean> datas, int position, SpcertiListHolder holder) {
		ExpertInfoBean expertInfoBean = datas.get(position);

		holder.tv_expName.setText(expertInfoBean.getExpName());

		// mContext is used here only to fetch the format string, and the industry value fills its
		// placeholder.
		holder.tv_industry.setText(String.format(mContext.getString(R.string.spcerti_list_industry),
				expertInfoBean.getIndustry()));

		holder.tv_companyName.setText(String.format(mContext.getString(R.string.spcerti_list_companyName),
				expertInfoBean.getCompanyName()));
	}

	@Override
	protected SpcertiListHolder getItemViewHolder() {
		return new SpcertiListHolder();
	}

	@Override
	protected View initConvertView(View convertView, SpcertiListHolder holder) {
		// Builds a new view rather than reusing convertView. The holder must be filled here
		// because handlerData reads these same three fields.
		View view = inflater.inflate(R.layout.list_spcerti_list, null);

		holder.tv_expName = (TextView)view.findViewById(R.id.tv_expName);

		holder.tv_industry = (TextView)view.findViewById(R.id.tv_industry);

		holder.tv_companyName = (TextView)view.findViewById(R.id.tv_companyName);

		return view;
	}
}
