/*
 * Shows DwDeptInfoBean unit records as list rows, borrowing AccinfoStaListHolder and its field
 * names. initConvertView inflates the unit row layout and stores three TextViews in the holder.
 * handlerData fills them with the unit name, the legal representative and the work address, so
 * tv_accType and tv_happenTime carry the representative and the address here, not a type or a
 * time.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccinfoStaListHolder;
import com.zensalio.safetygovhn.bean.DwDeptInfoBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 单位信息适配器
 *
 */
public class DwdeptinfoListAdapter extends AdapterBase<DwDeptInfoBean, AccinfoStaListHolder> {

	private LayoutInflater inflater;
	private Context mContext;

	public DwdeptinfoListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	protected void onReachBottom() {

	}

	@Override
	protected void handlerData(List<DwDeptInfoBean> mList2, int position, AccinfoStaListHolder itemView) {
		DwDeptInfoBean dwDeptInfoBean = mList2.get(position);
		itemView.tv_accEnterprise.setText(dwDeptInfoBean.getDwDeptName());//单位名称
		// With one argument, isNoneBlank is false for null, empty or whitespace-only text. In that
		// case the label format is still applied with an empty string, so the row shows the label
		// with no value instead of leaving earlier text.
		if (StringUtils.isNoneBlank(dwDeptInfoBean.getLegalRepr())) {//法定代表人
			itemView.tv_accType.setText(String.format(mContext.getString(R.string.accinfo_sta_legalRepr_format),dwDeptInfoBean.getLegalRepr()));
		} else {
			itemView.tv_accType.setText(String.format(mContext.getString( R.string.accinfo_sta_legalRepr_format),""));			
		}
		if (StringUtils.isNoneBlank(dwDeptInfoBean.getWorkAddress())) {//单位地址
			itemView.tv_happenTime.setText(String.format(mContext	.getString(R.string.accinfo_sta_workAddress_format), dwDeptInfoBean.getWorkAddress()));
		} else {
			itemView.tv_happenTime.setText(String.format(mContext.getString(R.string.accinfo_sta_workAddress_format),""));
		}
	}

	@Override
	protected AccinfoStaListHolder getItemViewHolder() {
		return new AccinfoStaListHolder();
	}

	/**
	 * Suppresses the lint warning raised by inflating with a null parent, which this method does
	 * on every call.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected View initConvertView(View convertView, AccinfoStaListHolder v) {
		convertView = inflater.inflate(R.layout.list_item_dwdeptinfo_list, null);
		v.tv_accEnterprise = (TextView) convertView.findViewById(R.id.tv_accEnterprise);
		v.tv_accType = (TextView) convertView.findViewById(R.id.tv_accType);
		v.tv_happenTime = (TextView) convertView.findViewById(R.id.tv_happenTime);
		return convertView;
	}

}
