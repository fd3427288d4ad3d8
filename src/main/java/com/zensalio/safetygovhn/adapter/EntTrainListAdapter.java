/*
 * Binds training records to rows showing a training name and one time line that holds a start and
 * an end date. initConvertView inflates list_item_ent_train_list and stores the two text views in
 * the holder, which handlerData then fills for the record at the given position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EntTrainListHolder;
import com.zensalio.safetygovhn.bean.EntTrainBean;

import java.util.List;

/**
 * 培训 列表
 * 
 */
public class EntTrainListAdapter extends AdapterBase<EntTrainBean, EntTrainListHolder> {

	/**
	 * Inflater from the constructor's context, used for every row.
	 */
	private LayoutInflater inflater;
	private Context mContext;

	public EntTrainListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<EntTrainBean> mList, int position,
			EntTrainListHolder itemView) {

		EntTrainBean bean = mList.get(position);
		
		// Start and end are converted from yyyyMMdd to yyyy-MM-dd without the emptiness check the
		// other adapters apply, so how a missing date appears depends on DateUtils.formatDate.
		String startTime = DateUtils.formatDate(bean.getStartTime(),"yyyyMMdd","yyyy-MM-dd");
		String endTime = DateUtils.formatDate(bean.getEndTime(),"yyyyMMdd","yyyy-MM-dd");
		
		itemView.tv_trainName.setText(bean.getTrainName());
		// Both dates fill two slots of one format, so 20150601 and 20150605 are shown as
		// 2015-06-01 and 2015-06-05 in a single line.
		itemView.tv_time.setText(String.format(mContext.getString(R.string.ent_trainlist_time_format),startTime,endTime));
	}

	@Override
	protected EntTrainListHolder getItemViewHolder() {

		return new EntTrainListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EntTrainListHolder v) {

		// A fresh row is inflated each call and the incoming convertView is not reused.
		convertView = inflater.inflate(R.layout.list_item_ent_train_list, null);
		v.tv_trainName = (TextView) convertView.findViewById(R.id.tv_trainName);
		v.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
