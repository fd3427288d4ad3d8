/*
 * Shows contact entries as person rows, choosing the name text by which fields are empty. An empty
 * user name shows the department name instead. A user with an empty department shows the user name
 * alone, and otherwise the user name is joined by a dash to the company name. The phone is set on
 * every path.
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

public class ContactListAdapter extends
				AdapterBase<ContactBean, ContactListHolder> {
	
	private LayoutInflater inflater;
	private Context mContext;

	public ContactListAdapter(Context context) {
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
		// The row comes from the person list layout, which has a name view and a phone view.
		convertView = inflater.inflate(R.layout.list_item_ent_person_list, null);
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
		// Only an exact empty string counts here. A null user name goes to the else branch.
		if("".equals(data.getUserName())){
			itemView.tv_userName.setText(data.getDeptName());
			itemView.tv_phone.setText(data.getPhone());
		}else{
			// An empty department name shows the bare user name. Otherwise the company name is
			// appended, so "Li" with company "X" becomes "Li-X".
			if("".equals(data.getDeptName())){
				itemView.tv_userName.setText(data.getUserName());
			}else{
				itemView.tv_userName.setText(data.getUserName()+"-"+data.getCompanyName());
			}
			itemView.tv_phone.setText(data.getPhone());
		}
	}

	@Override
	protected void onReachBottom() {

	}
}
