/*
 * Binds rescue feedback records to list rows. initConvertView inflates the row and stores three
 * text views in an AccrescueFdbackListHolder, and handlerData fills them from the FdBackBean at
 * the given position. Each line is a string resource used as a format pattern with one bean value
 * substituted: the person, the date and the description.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueFdbackListHolder;
import com.zensalio.safetygovhn.bean.FdBackBean;

import java.util.List;

public class AccrescueFdbackListAdapter extends AdapterBase<FdBackBean, AccrescueFdbackListHolder>{

	private LayoutInflater inflater;
	private Context mContext;
	public AccrescueFdbackListAdapter(Context context){
		inflater= LayoutInflater.from(context);
		mContext = context;
	}
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<FdBackBean> list, int position,
			AccrescueFdbackListHolder itemView) {
		
		// The position indexes the list passed in, so it must be within that list's size.
		FdBackBean bean= list.get(position);
		
		// No blank check is made, so a null person is passed to String.format as is.
		itemView.tv_fdPerson.setText(String.format(mContext.getString(R.string.accrescue_list_fdPerson), bean.getFdPerson()));
		// The input is read as fourteen digits, year through second, as the feedback screen sends
		// it. The output keeps only the date, so the time is parsed and then dropped.
		itemView.tv_fdTime.setText(String.format(mContext.getString(R.string.accrescue_list_fdTime),
				DateUtils.formatDate(bean.getFdTime(), "yyyyMMddHHmmss", "yyyy-MM-dd")));
		// The description is substituted whole, without trimming.
		itemView.tv_fdBackDesc.setText(String.format(mContext.getString(R.string.accrescue_list_fdBackDesc), bean.getFdBackDesc()));
	}

	@Override
	protected AccrescueFdbackListHolder getItemViewHolder() {
		return new AccrescueFdbackListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			AccrescueFdbackListHolder holder) {

		// Each call inflates a fresh row with a null parent.
		convertView= inflater.inflate(R.layout.list_item_accrescue_fdback_list, null);
		holder.tv_fdPerson=(TextView)convertView.findViewById(R.id.tv_fdPerson);
		holder.tv_fdTime=(TextView)convertView.findViewById(R.id.tv_fdTime);
		holder.tv_fdBackDesc=(TextView)convertView.findViewById(R.id.tv_fdBackDesc);
		
		return convertView;
	}

}
