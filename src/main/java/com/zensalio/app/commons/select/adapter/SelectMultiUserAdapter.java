/*
 * Shows UserBean rows with name, department, a formatted number line and a check icon. Whenever
 * the map from setSelectUser is set, it is the selection state: each bind overwrites the bean's
 * checked flag from it. removeSelect deletes from that same map object, so the caller holding the
 * map sees the removal. The row's icon changes on its next bind.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.UserBean;

import java.util.List;
import java.util.Map;

public class SelectMultiUserAdapter extends AdapterBase<UserBean, UserHolder>{
	
	private LayoutInflater inflater;
	private View.OnClickListener mListener;
	private Map<String, UserBean> map;

	private Context mContext;
	
	public SelectMultiUserAdapter(Context context,View.OnClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.mListener = listener;
		mContext = context;
	}
	
	
	/**
	 * Stores the caller's map reference, not a copy, so later changes on either side are shared.
	 */
	public void setSelectUser(Map<String, UserBean> map){
		this.map = map;
	}

	/**
	 * 从已选用户中移除
	 * @param userUuid
	 */
	public void removeSelect(String userUuid){
		// Does nothing when the map is unset, when StringUtils.isNotEmpty rejects the uuid, or
		// when the key is absent.
		if (map!=null && StringUtils.isNotEmpty(userUuid)){
			if (map.containsKey(userUuid)){
				map.remove(userUuid);
				Log.i("test","removeSelect "+" "+userUuid);
			}
		}
	}
	
	@Override
	protected void handlerData(List<UserBean> list, int position,UserHolder itemView) {
		
		UserBean b = list.get(position);
		itemView.spiner_list_name.setText(b.getUserCName());
		itemView.spiner_list_dept.setText(b.getDepartmentName());

		// Fills the number line from getRemark1 through the checkno_format string.
		itemView.spiner_list_no.setText(String.format(mContext.getString(R.string.checkno_format),b.getRemark1()));
				
		// Example: if the map holds only "u1", then for beans u1 and u2, u1 shows the icon and u2
		// is hidden even if its flag was true. With no map, the bean's own flag is used.
		if (map != null) {
			UserBean t = map.get(b.getUserUuid());
			if (t != null) {
				b.setChecked(true);
			} else
				b.setChecked(false);

		}
		
		if (b.isChecked()) {
			itemView.spiner_list_item_img.setVisibility(View.VISIBLE);
		} else {
			itemView.spiner_list_item_img.setVisibility(View.GONE);
		}
		
		// The position tag identifies the tapped index for the listener.
		itemView.rl_list_item.setTag(position);
		itemView.rl_list_item.setOnClickListener(mListener);
	}

	@Override
	protected UserHolder getItemViewHolder() {
		return new UserHolder();
	}

	@Override
	protected View initConvertView(View convertView, UserHolder v) {
		convertView = inflater.inflate(R.layout.list_item_multi_selectuser, null);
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
