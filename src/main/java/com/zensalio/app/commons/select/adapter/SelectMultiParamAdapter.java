/*
 * Shows SysParamsBean items as name rows with a check icon visible only while the bean is checked.
 * It attaches no click listener or tag to the rows, so a row reflects a changed flag only when it
 * is bound again.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;

import java.util.List;

public class SelectMultiParamAdapter extends AdapterBase<SysParamsBean,ParamsHolder> {

	private LayoutInflater inflater;
	
	public SelectMultiParamAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	

	@Override
	protected void handlerData(List<SysParamsBean> list, int position,
			ParamsHolder itemView) {
		
		SysParamsBean b = list.get(position);
		itemView.spiner_list_name.setText(b.getParName());

		// GONE rather than INVISIBLE, so an unchecked icon gives up its layout space.
		if(b.isChecked()){
			itemView.spiner_list_item_img.setVisibility(View.VISIBLE);
		}else{
			itemView.spiner_list_item_img.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected ParamsHolder getItemViewHolder() {
		return new ParamsHolder();
	}
	
	@Override
	protected View initConvertView(View convertView, ParamsHolder v) {
		// Inflates list_item_multi_selectparam; both ids must exist in it.
		convertView = inflater.inflate(R.layout.list_item_multi_selectparam, null);
		v.spiner_list_name = (TextView) convertView.findViewById(R.id.spiner_list_name);
		v.spiner_list_item_img = (ImageView)convertView.findViewById(R.id.spiner_list_item_img);
		return convertView;
	}
	
	@Override
	protected void onReachBottom() {

	}

}
