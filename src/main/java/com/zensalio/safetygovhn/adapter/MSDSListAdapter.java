/*
 * Shows MSDS entries, one Chinese name per row. initConvertView stores the single text view in the
 * holder, and handlerData writes the name into it.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.MSDSListHolder;
import com.zensalio.safetygovhn.bean.MSDSBean;

import java.util.List;

public class MSDSListAdapter extends AdapterBase<MSDSBean, MSDSListHolder> {
	private LayoutInflater inflater;

	private Context mContext;

	public MSDSListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<MSDSBean> list, int position, MSDSListHolder itemView) {

		// Unlike the sibling adapters, the row is fetched through the base class's getItem instead
		// of the list argument. Both must therefore refer to the same data for the right name to
		// appear.
		MSDSBean bean = getItem(position);
		itemView.tv_msdschinaname.setText(bean.getMSDSChinaName());

	}

	@Override
	protected MSDSListHolder getItemViewHolder() {
		return new MSDSListHolder();
	}

	@Override
	protected View initConvertView(View convertView, MSDSListHolder holder) {
		convertView = inflater.inflate(R.layout.list_item_msds_list,null);
		holder.tv_msdschinaname = (TextView) convertView.findViewById(R.id.tv_msdschinaname);
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
