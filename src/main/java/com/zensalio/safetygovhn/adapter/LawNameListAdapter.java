/*
 * Shows a list of laws, one name per row. initConvertView inflates the row and stores its text
 * view in the holder from getItemViewHolder. handlerData then writes the name of the item at the
 * given position into that stored view.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.LawNameHolder;
import com.zensalio.safetygovhn.bean.LawBean;

import java.util.List;

public class LawNameListAdapter extends AdapterBase<LawBean, LawNameHolder> {
	private LayoutInflater inflater;
	private Context mContext;

	public LawNameListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	protected void handlerData(List<LawBean> list, int position, LawNameHolder itemView) {
		LawBean bean = list.get(position);
		itemView.tv_lawname.setText(bean.getLawName());
	}

	@Override
	protected LawNameHolder getItemViewHolder() {
		return new LawNameHolder();
	}

	@Override
	protected View initConvertView(View convertView, LawNameHolder holder) {
		// With a null parent, the root layout parameters in the row XML are not applied. The
		// holder field must be filled here because handlerData uses it without a null check.
		convertView = inflater.inflate(R.layout.list_item_lawname, null);
		holder.tv_lawname = (TextView) convertView.findViewById(R.id.tv_lawname);
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
