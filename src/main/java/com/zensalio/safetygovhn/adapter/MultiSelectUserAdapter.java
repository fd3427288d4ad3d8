/*
 * Lists users for multi-selection. Each row shows a name and a check image that is visible only
 * while the bean is checked. Clicks on the row layout are sent to the listener given to the
 * constructor. The row uses the same layout as the other multi-select user list, but different
 * view ids inside it.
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
import com.zensalio.safetygovhn.adapter.holder.UserHolder;
import com.zensalio.safetygovhn.bean.UserBean;

import java.util.List;

public class MultiSelectUserAdapter extends AdapterBase<UserBean, UserHolder> {
	private LayoutInflater inflater;

	private View.OnClickListener mListener;
	
	public MultiSelectUserAdapter(Context context,View.OnClickListener pListener) {
		inflater = LayoutInflater.from(context);
		this.mListener = pListener;
	}

	@Override
	protected void handlerData(List<UserBean> list, int position, UserHolder itemView) {
		UserBean bean = list.get(position);
		itemView.tv_username.setText(bean.getUserCName());

		// The check state lives on the bean, so the caller's listener toggles it and refreshes the
		// list to update the image.
		if (bean.isChecked()) {
			itemView.iv_img.setVisibility(View.VISIBLE);
		} else {
			itemView.iv_img.setVisibility(View.GONE);
		}
		// The position is stored as the tag of the name view, while the click listener is attached
		// to the row layout. Code reading the position must look at the name view's tag.
		itemView.tv_username.setTag(position);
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
		// The name comes from the spiner_list_item view and the check image from
		// spiner_list_item_img.
		holder.tv_username = (TextView) convertView.findViewById(R.id.spiner_list_item);
		holder.iv_img = (ImageView) convertView.findViewById(R.id.spiner_list_item_img);
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
