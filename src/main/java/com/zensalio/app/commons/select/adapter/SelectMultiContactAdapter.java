/*
 * Shows UserBean contacts with a check mark on selected ones. setSelectUser supplies a map keyed
 * by user uuid. During binding, a contact found in that map is marked checked on the bean itself,
 * and the bean's flag then decides whether the icon shows. Each row is tagged with its position
 * and sends clicks to the caller's listener.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.UserBean;

import java.util.List;
import java.util.Map;

public class SelectMultiContactAdapter extends AdapterBase<UserBean, ContactHolder>{
	
	private LayoutInflater inflater;
	private View.OnClickListener mListener;
	/**
	 * Selected contacts keyed by user uuid; null until setSelectUser is called.
	 */
	private Map<String, UserBean> map;

	private Context mContext;
	
	public SelectMultiContactAdapter(Context context,View.OnClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.mListener = listener;
		mContext = context;
	}
	
	
	public void setSelectUser(Map<String, UserBean> map){
		this.map = map;
	}
	
	@Override
	protected void handlerData(List<UserBean> list, int position,
			ContactHolder itemView) {
		
		UserBean b = list.get(position);
		itemView.spiner_list_dept.setText(b.getDepartmentName());
		// The name line fills the accrescue_contactlist_name format with the user name, then the
		// department name.
		itemView.spiner_list_name.setText(String.format(mContext.getString(R.string.accrescue_contactlist_name),b.getUserCName(),b.getDepartmentName()));
		// The map can only set a bean checked, never clear it; a contact absent from the map keeps
		// whatever flag it already had.
		if (map != null) {
			UserBean t = map.get(b.getUserUuid());
			if (t != null) {
				b.setChecked(true);
			}
		}
		if (b.isChecked()) {
			itemView.spiner_list_item_img.setVisibility(View.VISIBLE);
		} else {
			itemView.spiner_list_item_img.setVisibility(View.GONE);
		}
		// The position tag lets the listener map a click back to its list index.
		itemView.rl_list_item.setTag(position);
		itemView.rl_list_item.setOnClickListener(mListener);
	}

	@Override
	protected ContactHolder getItemViewHolder() {
		return new ContactHolder();
	}

	@Override
	protected View initConvertView(View convertView, ContactHolder v) {
		// Inflates list_item_multi_selectcontact; all five ids must exist in it.
		convertView = inflater.inflate(R.layout.list_item_multi_selectcontact, null);
		v.rl_list_item = (RelativeLayout) convertView.findViewById(R.id.rl_list_item);
		v.spiner_list_name = (TextView) convertView.findViewById(R.id.spiner_list_name);
		v.spiner_list_no = (TextView) convertView.findViewById(R.id.spiner_list_no);
		v.spiner_list_dept = (TextView) convertView.findViewById(R.id.spiner_list_dept);
		v.spiner_list_item_img = (ImageView)convertView.findViewById(R.id.spiner_list_item_img);
		return convertView;
	}

	@Override
	protected void onReachBottom() {
		
	}

}
