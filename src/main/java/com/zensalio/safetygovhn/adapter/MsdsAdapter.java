/*
 * Shows MSDS entries by their Chinese name, one per row. The text view is looked up once in
 * initConvertView and stored in the holder. handlerData writes the name of the bean at the given
 * position into it.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.MsdsHolder;
import com.zensalio.safetygovhn.bean.MsdsBean2;

import java.util.List;

public class MsdsAdapter extends AdapterBase<MsdsBean2, MsdsHolder> {
	private LayoutInflater inflater;

	private Context mContext;

	public MsdsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<MsdsBean2> list, int position, MsdsHolder itemView) {
		MsdsBean2 bean = list.get(position);
		itemView.tv_msdscnname.setText(bean.getMsdsCnName());
	}

	@Override
	protected MsdsHolder getItemViewHolder() {
		return new MsdsHolder();
	}

	@Override
	protected View initConvertView(View convertView, MsdsHolder holder) {
		// Inflated with a null parent, so the row's root layout parameters from XML are ignored.
		convertView = inflater.inflate(R.layout.list_item_msds, null);
		holder.tv_msdscnname = (TextView) convertView.findViewById(R.id.tv_msdscnname);
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
