/*
 * Shows offline check schemas as a single-line list. initConvertView inflates
 * list_item_offline_schema_list and caches its one text view, and handlerData writes the schema
 * name from each CheckSchemBean into it.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.OfflineSchemaListHolder;
import com.zensalio.safetygovhn.bean.CheckSchemBean;

import java.util.List;

public class OfflineSchemaListAdapter extends AdapterBase<CheckSchemBean, OfflineSchemaListHolder> {

	private LayoutInflater inflater;
	private Context mContext;

	public OfflineSchemaListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<CheckSchemBean> datas, int position, OfflineSchemaListHolder itemView) {
		CheckSchemBean item = datas.get(position);
		// Only the schema name is shown. No other bean field reaches the row.
		itemView.tv_schemaName.setText(item.getCkschemaName());

	}

	@Override
	protected OfflineSchemaListHolder getItemViewHolder() {
		return new OfflineSchemaListHolder();
	}

	@Override
	protected View initConvertView(View view, OfflineSchemaListHolder itemview) {
		// Inflates a new row each call with a null parent and ignores the view passed in.
		view = inflater.inflate(R.layout.list_item_offline_schema_list, null);
		itemview.tv_schemaName = (TextView) view.findViewById(R.id.tv_schemaName);

		return view;
	}

	@Override
	protected void onReachBottom() {

	}

}
