/*
 * Binds UserBean items to multi-select rows that show a name, a department and a formatted number,
 * plus a check image that is visible only for selected users. setSelectUser supplies a map keyed
 * by user uuid. During binding, any user found in that map is marked checked on the bean itself,
 * and the check image follows the bean's flag. Each row container is tagged with its list position
 * and sends clicks to the listener given at construction.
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

public class SelectMultiUserOfflineAdapter extends AdapterBase<UserBean,offlineUserHolder> {
	private LayoutInflater inflater;
	/**
	 * Pre-selected users keyed by getUserUuid. While this is null, binding marks nobody and only
	 * each bean's own flag decides the check image.
	 */
	private Map<String,UserBean> map;
	/**
	 * Shared by every row container. The tapped view's tag is the row's position.
	 */
	private View.OnClickListener mListener;
	private Context mContext;
	
	public SelectMultiUserOfflineAdapter(Context context,View.OnClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.mListener = listener;
		mContext = context;
	}

	public void setSelectUser(Map<String,UserBean> items){
		this.map = items;
	}
	
	@Override
	protected void handlerData(List<UserBean> items, int position,
			offlineUserHolder holder) {
		UserBean bean = items.get(position);
		holder.spiner_list_name.setText(bean.getUserCName());
		holder.spiner_list_dept.setText(bean.getDepartmentName());
		// The checkno_format string resource is the format pattern, and remark3 fills its
		// placeholder.
		holder.spiner_list_no.setText(
				String.format(mContext.getString(R.string.checkno_format), bean.getRemark3()));
		// A hit in the map only ever sets the bean's flag to true. Nothing here sets it back to
		// false, so a user later dropped from the map stays checked until the flag is cleared
		// elsewhere.
		if(map!=null){
			UserBean selectBean = map.get(bean.getUserUuid());
			if(selectBean!=null){
				bean.setChecked(true);
			}
		}
		// Both branches set visibility because a reused row keeps the previous item's state.
		// Without the GONE branch, an unchecked user could show a stale check.
		if (bean.isChecked()) {
			holder.spiner_list_item_img.setVisibility(View.VISIBLE);
		} else {
			holder.spiner_list_item_img.setVisibility(View.GONE);
		}
		
		// The position tag is set on every bind, so a recycled row always reports the index of the
		// item it currently shows.
		holder.rl_list_item.setTag(position);
		holder.rl_list_item.setOnClickListener(mListener);
	}

	@Override
	protected offlineUserHolder getItemViewHolder() {
		return new offlineUserHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			offlineUserHolder holder) {
		// The layout is inflated with a null parent, so no parent is given for the root's layout
		// parameters.
		convertView = inflater.inflate(	R.layout.list_item_multi_selectuser, null);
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
