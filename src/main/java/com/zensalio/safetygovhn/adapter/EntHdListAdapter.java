/*
 * Binds HdangerBean records to rows showing hdDesc, hdTypeName, checkDate, rectStatusName and
 * hdSourceName. initConvertView inflates list_item_ent_hd_list and stores five text views in the
 * holder. handlerData fills them from the record at the given position and formats every field
 * except the description through resource strings. Only the check date is tested for emptiness.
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
import com.zensalio.safetygovhn.adapter.holder.EntHdListHolder;
import com.zensalio.safetygovhn.bean.HdangerBean;

import java.util.List;

/**
 * 隐患
 * 列表
 *
 */
public class EntHdListAdapter extends AdapterBase<HdangerBean, EntHdListHolder> {

	/**
	 * Inflater from the constructor's context, reused for each row.
	 */
	private LayoutInflater inflater;
	/**
	 * Context used to resolve the four format strings.
	 */
	private Context mContext;

	public EntHdListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<HdangerBean> mList, int position,
			EntHdListHolder itemView) {

		HdangerBean bean = mList.get(position);
		itemView.tv_hdDesc.setText(bean.getHdDesc());
		
		// The type name goes into its format as it is, so an empty value still leaves the
		// surrounding format text visible.
		itemView.tv_hdTypeName.setText(String.format(mContext.getString(R.string.ent_hdlist_hdTypeName_format), bean.getHdTypeName()));
		
		// The check date is shown only when present and cleared otherwise. It is converted from
		// yyyyMMdd to yyyy-MM-dd, so 20160705 reads 2016-07-05.
		if(StringUtils.isNotEmpty(bean.getCheckDate())){
			String checkDate = DateUtils.formatDate(bean.getCheckDate(), "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.ent_hdlist_checkDate_format), checkDate));
		}else{
			itemView.tv_checkDate.setText("");
		}
		
		// The status name and source name are formatted without any empty check.
		itemView.tv_rectStatusName.setText(String.format(mContext.getString(R.string.ent_hdlist_rectStatusName_format), bean.getRectStatusName()));
		itemView.tv_hdSourceName.setText(String.format(mContext.getString(R.string.ent_hdlist_hdSourceName_format), bean.getHdSourceName()));
		
	}

	@Override
	protected EntHdListHolder getItemViewHolder() {

		return new EntHdListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EntHdListHolder v) {

		// A fresh row is inflated each time and the convertView argument is discarded. The five
		// ids below must exist in this layout.
		convertView = inflater.inflate(R.layout.list_item_ent_hd_list,
				null);
		v.tv_hdDesc = (TextView) convertView.findViewById(R.id.tv_hdDesc);
		v.tv_checkDate = (TextView) convertView.findViewById(R.id.tv_checkDate);
		v.tv_rectStatusName = (TextView) convertView.findViewById(R.id.tv_rectStatusName);
		v.tv_hdTypeName = (TextView) convertView.findViewById(R.id.tv_hdTypeName);
		v.tv_hdSourceName = (TextView) convertView.findViewById(R.id.tv_hdSourceName);

		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
