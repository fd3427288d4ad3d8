/*
 * Binds inspection records to list rows showing a description, a check date, and the doccount and
 * hdcount lines. initConvertView inflates list_item_ent_check_list and puts its four text views
 * into the holder, which handlerData then fills for the record at the given position. Both count
 * lines are built from the record's remark fields, and only the date is checked for emptiness.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EntCheckListHolder;
import com.zensalio.safetygovhn.bean.CheckBean;

import java.util.List;

/**
 * 检查
 * 列表
 *
 */
public class EntCheckListAdapter extends AdapterBase<CheckBean, EntCheckListHolder> {

	/**
	 * Inflater from the constructor's context, reused for each new row.
	 */
	private LayoutInflater inflater;
	/**
	 * Context used to read the time, doccount and hdcount format strings.
	 */
	private Context mContext;
	public EntCheckListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<CheckBean> mList, int position,
			EntCheckListHolder itemView) {
		
		CheckBean bean = mList.get(position);
		// The description is set directly, without a format string.
		itemView.tv_checkDesc.setText(bean.getCheckDesc());
		
		// The check time is shown only when present, and cleared otherwise. It is converted from
		// yyyyMMdd to yyyy-MM-dd, so 20150312 becomes 2015-03-12.
		if(StringUtils.isNotEmpty(bean.getCheckTime())){
			String checkDate = DateUtils.formatDate(bean.getCheckTime(), "yyyyMMdd", "yyyy-MM-dd");
			itemView.tv_checkDate.setText(String.format(mContext.getString(R.string.ent_checklist_time_format), checkDate));
		}else{
			itemView.tv_checkDate.setText("");
		}
		// The doccount text joins getRemark1 and getRemark4 with a slash before formatting, so the
		// values 3 and 5 give 3/5. Because this is string concatenation, a null part appears as
		// the word null, as in null/5.
		itemView.tv_doccount.setText(String.format(mContext.getString(R.string.ent_checklist_doccount_format), bean.getRemark1()+"/"+bean.getRemark4()));
		// The hdcount line takes getRemark2 on its own, with no empty check.
		itemView.tv_hdcount.setText(String.format(mContext.getString(R.string.ent_checklist_hdcount_format), bean.getRemark2()));
	}

	@Override
	protected EntCheckListHolder getItemViewHolder() {
		
		return new EntCheckListHolder();
	}

	/**
	 * The lint warning for inflating with a null parent is suppressed here. A new row is inflated
	 * on every call, whatever convertView is passed in.
	 */
	@SuppressLint("InflateParams") @Override
	protected View initConvertView(View convertView, EntCheckListHolder v) {
		
		convertView=inflater.inflate(R.layout.list_item_ent_check_list, null);
		v.tv_checkDesc = (TextView) convertView.findViewById(R.id.tv_checkDesc);
		v.tv_checkDate = (TextView) convertView.findViewById(R.id.tv_checkDate);
		v.tv_hdcount = (TextView) convertView.findViewById(R.id.tv_hdcount);
		v.tv_doccount = (TextView) convertView.findViewById(R.id.tv_doccount);
		
		return convertView;
	}

	@Override
	protected void onReachBottom() {
		
	}

}
