/*
 * Binds contact entries as department nodes, each showing the department name and, under one
 * condition, a phone number. Remark1 is read as the node's child count. The phone appears only
 * when that count is zero and setNeedShowPhone(true) has been called. The flag is read on every
 * bind, so it affects rows bound after the call.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ContactDeptNodeHolder;
import com.zensalio.safetygovhn.bean.ContactBean;

import java.util.List;

public class ContactDeptNodeAdapter extends AdapterBase<ContactBean,ContactDeptNodeHolder> {
	private Context mContext;
	/**
	 * The default is false, so phones stay hidden until the caller turns them on.
	 */
	private boolean needShowPhone = false;

	public ContactDeptNodeAdapter(Context context) {
		this.mContext =context;
	}
	
	/**
	 * 功能描述：设置是否需要显示电话
	 */
	public void setNeedShowPhone(boolean needShow) {
		this.needShowPhone = needShow;
	}
	
	@Override
	protected ContactDeptNodeHolder getItemViewHolder() {
		return new ContactDeptNodeHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			ContactDeptNodeHolder itemView) {
		// Each row inflates from the stored context, since no inflater is cached.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_contact_dept_node, null);
		itemView.tv_dept = (TextView)convertView.findViewById(R.id.tv_dept);
		itemView.tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
		return convertView;
	}

	@Override
	protected void handlerData(List<ContactBean> dataList, int position,
			ContactDeptNodeHolder itemView) {
		// The row comes from getItem, not from the dataList argument.
		ContactBean data = getItem(position);
		itemView.tv_dept.setText(data.getDeptName());
		// An empty remark1 skips the phone step entirely. A non-numeric value makes parseInt throw
		// NumberFormatException. With "0" and the flag set the phone is shown, and with "3" it is
		// not.
		if(StringUtils.isNotEmpty(data.getRemark1())){
			int childCount = Integer.parseInt(data.getRemark1());
			if(childCount == 0 && needShowPhone){
				itemView.tv_phone.setText(data.getPhone());
			}
		}
	}

	@Override
	protected void onReachBottom() {
		
	}
}
