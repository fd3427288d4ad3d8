/*
 * Binds contact entries as person nodes, each showing the person's user name and phone.
 * initConvertView inflates the row from the stored context and stores both views in the holder.
 * handlerData then fetches the entry with getItem and writes both fields unchanged.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ContactPersonNodeHolder;
import com.zensalio.safetygovhn.bean.ContactBean;

import java.util.List;

public class ContactPersonNodeAdapter extends AdapterBase<ContactBean,ContactPersonNodeHolder> {
	/**
	 * Only the context is kept, and a new inflater is obtained from it for each row.
	 */
	private Context mContext;

	public ContactPersonNodeAdapter(Context context) {
		this.mContext =context;
	}
	
	@Override
	protected ContactPersonNodeHolder getItemViewHolder() {
		return new ContactPersonNodeHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			ContactPersonNodeHolder itemView) {
		// The row is inflated with no parent, and the holder keeps the person and phone views.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_person_node, null);
		itemView.tv_person = (TextView)convertView.findViewById(R.id.tv_person);
		itemView.tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
		return convertView;
	}

	@Override
	protected void handlerData(List<ContactBean> dataList, int position,
			ContactPersonNodeHolder itemView) {
		// The item is read through getItem rather than from the list argument, and both fields are
		// set on every bind.
		ContactBean data = getItem(position);
		itemView.tv_person.setText(data.getUserName());
		itemView.tv_phone.setText(data.getPhone());
	}

	@Override
	protected void onReachBottom() {
		
	}
}
