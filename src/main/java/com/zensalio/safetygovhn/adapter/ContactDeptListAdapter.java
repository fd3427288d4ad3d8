/*
 * Shows contact entries in department form, each row giving the company and department joined by a
 * dash, and a phone number. initConvertView stores the two text views in the holder, and
 * handlerData writes the bean at the given position into them.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ContactListHolder;
import com.zensalio.safetygovhn.bean.ContactBean;

import java.util.List;

public class ContactDeptListAdapter extends 
				AdapterBase<ContactBean, ContactListHolder> {
	
	private LayoutInflater inflater;
	private Context mContext;

	public ContactDeptListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.mContext =context;
	}

	@Override
	protected ContactListHolder getItemViewHolder() {
		return new ContactListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			ContactListHolder itemView) {
		// The inflated row comes from the department list layout, not the person list layout used
		// by the other contact adapter.
		convertView = inflater.inflate(R.layout.list_item_ent_dept_list, null);
		itemView.tv_userName = (TextView) convertView
				.findViewById(R.id.tv_userName);
		itemView.tv_phone = (TextView) convertView
				.findViewById(R.id.tv_phone);

		return convertView;
	}

	@Override
	protected void handlerData(List<ContactBean> dataList, int position,
			ContactListHolder itemView) {
		ContactBean data = dataList.get(position);
		// For example, a company "A" and a department "B" produce "A-B". An empty part still
		// leaves the dash.
		itemView.tv_userName.setText(data.getCompanyName()+"-"+data.getDeptName());
		// The phone number is shown exactly as stored.
		itemView.tv_phone.setText(data.getPhone());
	}

	@Override
	protected void onReachBottom() {

	}
}
