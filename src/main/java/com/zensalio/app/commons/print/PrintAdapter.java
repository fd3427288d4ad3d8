/*
 * Binds print-app entries to list rows: initConvertView inflates a row and fills the holder's two
 * text views, and handlerData then writes the entry's name and an install status into them. The
 * status text and colour come only from the entry's installed flag, which the activity sets before
 * refreshing, so the adapter does no package lookups of its own.
 */
package com.zensalio.app.commons.print;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;

import java.util.List;

public class PrintAdapter extends AdapterBase<PrintBean, PrintHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	
	public PrintAdapter(Context mContext) {
		this.inflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
	}

	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<PrintBean> datas, int position,
			PrintHolder holder) {
		// The item is read through getItem rather than from the passed list.
		PrintBean model = getItem(position);
		holder.tv_print.setText(model.getPrintname());
		if (model.isInstalled()) {
			holder.tv_status.setText(R.string.print_install);
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_orange));
		} else {
			holder.tv_status.setText(R.string.print_uninstall);
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_gray));
		}		
	}

	@Override
	protected PrintHolder getItemViewHolder() {
		return new PrintHolder();
	}

	@Override
	protected View initConvertView(View convertView, PrintHolder viewHolder) {
		convertView = inflater.inflate(R.layout.list_item_print_support_list, null);
		viewHolder.tv_print = (TextView) convertView.findViewById(R.id.tv_print);
		viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		return convertView;
	}

}
