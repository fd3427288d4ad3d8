/*
 * Shows notices as rows with a title, the sending organization and the send date. initConvertView
 * looks the three text views up once into the holder. handlerData fills them from the bean at the
 * position, putting the organization and the reformatted date into format string resources.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.NoticeHolder;
import com.zensalio.safetygovhn.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends AdapterBase<NoticeBean, NoticeHolder> {
	private LayoutInflater inflater;
	private Context mContext;

	public NoticeAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	protected void handlerData(List<NoticeBean> list, int position, NoticeHolder itemView) {
		NoticeBean bean = list.get(position);

		itemView.tv_title.setText(bean.getTitle());

		// The sender organization name is inserted into the notice_item_dept format string.
		itemView.tv_orgname.setText(String.format(
				mContext.getString(R.string.notice_item_dept),
				bean.getSendOrgName()));

		// The send time is read as yyyyMMdd, rewritten as yyyy-MM-dd by DateUtils, then inserted
		// into the notice_item_time format string.
		itemView.tv_sendtime.setText(String.format(
				mContext.getString(R.string.notice_item_time),
				DateUtils.formatDate(bean.getSendTime(), "yyyyMMdd",
						"yyyy-MM-dd")));

	}

	@Override
	protected NoticeHolder getItemViewHolder() {
		return new NoticeHolder();
	}

	@Override
	protected View initConvertView(View convertView, NoticeHolder holder) {
		// The parent is null, so the row's root layout parameters from XML are not applied.
		convertView = inflater.inflate(R.layout.list_item_notice, null);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_orgname = (TextView) convertView.findViewById(R.id.tv_orgname);
		holder.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}
}
