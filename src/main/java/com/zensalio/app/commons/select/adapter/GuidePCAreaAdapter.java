/*
 * Renders AreaBean items as radio-style rows for the guide area picker. Each bean's checked flag
 * picks the text color and radio icon. The row container and its text both carry the bean as tag
 * and share one click listener from the caller, so that listener reads the tapped area from the
 * clicked view's tag.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AreaBean;

import java.util.List;

/**
 * 选择行政区域 适配器
 * 
 */
public class GuidePCAreaAdapter extends AdapterBase<AreaBean, GuidePCAreaHolder>{

	/**
	 * The caller's listener, attached to both clickable views of every row.
	 */
	private View.OnClickListener mOnClickListener;
	private Context mContext;
	
	public GuidePCAreaAdapter(Context c,View.OnClickListener l) {
		mContext = c;
		this.mOnClickListener = l;
	}
	
	@Override
	protected void handlerData(List<AreaBean> list, int position,
			GuidePCAreaHolder itemView) {
		
		AreaBean bean = getItem(position);
		itemView.textView.setText(bean.getAreaName());
		
		// Only the checked flag picks the look: orange text with radio_check, otherwise dark text
		// with radio_uncheck.
		if (bean.isChecked()){
			itemView.textView.setTextColor(Color.parseColor("#FF7E00"));
			itemView.imageView.setImageResource(R.drawable.radio_check);
		}else{
			itemView.textView.setTextColor(Color.parseColor("#222222"));
			itemView.imageView.setImageResource(R.drawable.radio_uncheck);
		}
		
		// The tag holds the bean itself rather than a position, so the listener gets the item
		// directly.
		itemView.textView.setTag(bean);
		itemView.llView.setTag(bean);
		itemView.textView.setOnClickListener(mOnClickListener);
		itemView.llView.setOnClickListener(mOnClickListener);
		itemView.textView.setClickable(true);
		itemView.llView.setClickable(true);
	}

	@Override
	protected GuidePCAreaHolder getItemViewHolder() {
		return new GuidePCAreaHolder();
	}

	@Override
	protected View initConvertView(View convertView, GuidePCAreaHolder v) {
		// Inflates guide_select_pc_area_item and fills the holder; the three ids must exist in
		// that layout.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.guide_select_pc_area_item, null);
		v.textView = (TextView) convertView.findViewById(R.id.spiner_list_item);
		v.imageView = (ImageView) convertView.findViewById(R.id.spiner_list_item_img);
		v.llView = (LinearLayout) convertView.findViewById(R.id.ll_v);
		return convertView;
	}

	@Override
	protected void onReachBottom() {
		
	}
	
}
