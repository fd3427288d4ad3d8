/*
 * Binds standardisation records to rows showing wssCertificateCode, wssLevel, stdIndustry, an
 * issue date, an expiration date and standSafetyName. initConvertView inflates
 * list_item_ent_standlist and stores six text views in the holder. handlerData fills them from the
 * record at the given position. The two dates are each reformatted from yyyyMMdd and cleared when
 * empty, and the other formatted fields are shown unchecked.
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
import com.zensalio.safetygovhn.adapter.holder.EntStandListHolder;
import com.zensalio.safetygovhn.bean.StandBean;

import java.util.List;

/**
 * 标准化 列表
 *
 */
public class EntStandListAdapter extends AdapterBase<StandBean, EntStandListHolder> {

	/**
	 * Inflater from the constructor's context, reused for every row.
	 */
	private LayoutInflater inflater;
	/**
	 * Context used to resolve the five format strings in handlerData.
	 */
	private Context mContext;

	public EntStandListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<StandBean> mList, int position,
			EntStandListHolder itemView) {

		StandBean bean = mList.get(position);
		itemView.tv_wssCertificateCode.setText(bean.getWssCertificateCode());
		// Level and industry are placed into their formats directly, with no empty check.
		itemView.tv_wssLevel.setText(String.format(mContext.getString(R.string.ent_standlist_wssLevel_format), bean.getWssLevel()));
		itemView.tv_stdIndustry.setText(String.format(mContext.getString(R.string.ent_standlist_stdIndustry_format), bean.getStdIndustry()));
		
		// The issue and expiration dates are handled independently. Each is converted from
		// yyyyMMdd to yyyy-MM-dd when present, so 20180630 becomes 2018-06-30, and each is cleared
		// when empty. A record can therefore show one date without the other.
		String timeStr = bean.getIssueCertificatesDate();
		if(StringUtils.isNotEmpty(timeStr)){
			timeStr = DateUtils.formatDate(timeStr, "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_issueCertificatesDate.setText(String.format(mContext.getString(R.string.ent_standlist_issueCertificatesDate_format), timeStr));
		}else{
			itemView.tv_issueCertificatesDate.setText("");
		}
		
		String timeStr2 = bean.getExpirationDate();
		if(StringUtils.isNotEmpty(timeStr2)){
			timeStr2 = DateUtils.formatDate(timeStr2, "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_expirationDate.setText(String.format(mContext.getString(R.string.ent_standlist_expirationDate_format), timeStr2));
		}else{
			itemView.tv_expirationDate.setText("");
		}
		// standSafetyName is formatted without an empty check, like level and industry.
		itemView.tv_standSafetyName.setText(String.format(mContext.getString(R.string.ent_standlist_standSafetyName_format), bean.getStandSafetyName()));
		
	}

	@Override
	protected EntStandListHolder getItemViewHolder() {

		return new EntStandListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EntStandListHolder v) {

		// A new row is inflated on every call and the convertView argument is overwritten. All six
		// ids below must be present in this layout.
		convertView = inflater.inflate(R.layout.list_item_ent_standlist,
				null);
		v.tv_wssCertificateCode = (TextView) convertView.findViewById(R.id.tv_wssCertificateCode);
		v.tv_wssLevel = (TextView) convertView.findViewById(R.id.tv_wssLevel);
		v.tv_stdIndustry = (TextView) convertView.findViewById(R.id.tv_stdIndustry);
		v.tv_issueCertificatesDate = (TextView) convertView.findViewById(R.id.tv_issueCertificatesDate);
		v.tv_expirationDate = (TextView) convertView.findViewById(R.id.tv_expirationDate);
		v.tv_standSafetyName = (TextView) convertView.findViewById(R.id.tv_standSafetyName);
		
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
