/*
 * Lists users for multi-selection. Each row shows only the user's name and a check image that is
 * visible while the user is checked. Before binding, any user whose UUID is a key of the map given
 * to setSelectUser is marked checked on the bean itself. Row clicks go to the listener passed to
 * the constructor, which finds the item through the position stored as the row's tag.
 */
package com.zensalio.safetygovhn.adapter;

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

public class LicenseSelectMultiUserAdapter extends AdapterBase<UserBean, UserHolder> {
	private LayoutInflater inflater;

	private Context mContext;

	private View.OnClickListener mListener;

	/**
	 * Keyed by user UUID. A user counts as preselected when the lookup returns a non-null value.
	 */
	private Map<String, UserBean> map;

	public LicenseSelectMultiUserAdapter(Context context, View.OnClickListener pListener) {
		inflater = LayoutInflater.from(context);
		this.mListener = pListener;
		this.mContext = context;
	}

	/**
	 * Stores the map reference without copying. It takes effect on rows bound after this call, so
	 * call it before the list is shown or refreshed.
	 */
	public void setSelectUser(Map<String, UserBean> map) {
		this.map = map;
	}

	@Override
	protected void handlerData(List<UserBean> list, int position, UserHolder itemView) {
		UserBean bean = list.get(position);
		itemView.spiner_list_name.setText(bean.getUserCName());

		// The department and number views are hidden on every bind, so a recycled row never shows
		// them.
		itemView.spiner_list_dept.setVisibility(View.GONE);
		itemView.spiner_list_no.setVisibility(View.GONE);

		// Only ever sets checked to true, and does so on the list's own bean. Removing a user from
		// the map later does not uncheck them; that must be done on the bean.
		if (map != null) {
			UserBean selectBean = map.get(bean.getUserUuid());
			if (selectBean != null) {
				bean.setChecked(true);
			}
		}

		if (bean.isChecked()) {
			itemView.spiner_list_item_img.setVisibility(View.VISIBLE);
		} else {
			itemView.spiner_list_item_img.setVisibility(View.GONE);
		}
		// The position tag is rewritten on every bind because rows are recycled. It lets the
		// single shared listener tell which item was clicked.
		itemView.rl_list_item.setTag(position);
		itemView.rl_list_item.setOnClickListener(mListener);
	}

	@Override
	protected UserHolder getItemViewHolder() {
		return new UserHolder();
	}

	@Override
	protected View initConvertView(View convertView, UserHolder holder) {
		convertView = inflater.inflate(R.layout.list_item_multi_selectuser, null);
		holder.rl_list_item = (RelativeLayout) convertView.findViewById(R.id.rl_list_item);
		holder.spiner_list_name = (TextView) convertView.findViewById(R.id.spiner_list_name);
		holder.spiner_list_no = (TextView) convertView.findViewById(R.id.spiner_list_no);
		holder.spiner_list_dept = (TextView) convertView.findViewById(R.id.spiner_list_dept);
		holder.spiner_list_item_img = (ImageView) convertView.findViewById(R.id.spiner_list_item_img);
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}
}
