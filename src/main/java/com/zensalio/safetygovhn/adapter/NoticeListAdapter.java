/*
 * Binds notice items to list rows. getItemViewHolder supplies an empty holder, initConvertView
 * inflates list_item_notice_list and stores its three text views in that holder, and handlerData
 * fills those views from one NoticeBean. handlerData depends on the holder fields that
 * initConvertView sets.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.NoticeListHolder;
import com.zensalio.safetygovhn.bean.NoticeBean;

import java.util.List;

public class NoticeListAdapter extends AdapterBase<NoticeBean, NoticeListHolder> {

	private LayoutInflater inflate;
	private Context mContext;

	public NoticeListAdapter(Context context) {
		inflate = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<NoticeBean> datas, int position,
							   NoticeListHolder itemView) {
		// The item comes from getItem rather than the datas list passed in.
		NoticeBean item = getItem(position);
		itemView.tv_title.setText(item.getTitle());
		itemView.tv_sendOrgName.setText(String.format(mContext.getString(R.string.notice_list_sendorgname_format), item.getSendOrgName()));
		// The send time is converted from yyyyMMdd to yyyy-MM-dd before it is inserted into the
		// send-time format string. The org name goes through its own format string the same way.
		String sendTime = DateUtils.formatDate(item.getSendTime(), "yyyyMMdd", "yyyy-MM-dd");
		itemView.tv_sendTime.setText(String.format(mContext.getString(R.string.notice_list_sendtime_format), sendTime));
	}

	@Override
	protected NoticeListHolder getItemViewHolder() {
		return new NoticeListHolder();
	}

	@Override
	protected View initConvertView(View view, NoticeListHolder itemview) {
		// Each call inflates a new row and discards the incoming view argument. Because the parent
		// is null, layout attributes on the layout's root element are not applied.
		view = inflate.inflate(R.layout.list_item_notice_list, null);
		itemview.tv_title = (TextView) view.findViewById(R.id.tv_title);
		itemview.tv_sendOrgName = (TextView) view.findViewById(R.id.tv_sendorgname);
		itemview.tv_sendTime = (TextView) view.findViewById(R.id.tv_sendtime);
		return view;
	}

	@Override
	protected void onReachBottom() {

	}

}
