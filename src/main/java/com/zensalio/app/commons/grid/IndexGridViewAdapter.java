/*
 * Binds GridViewBean items to grid cells that show an icon, a name and a count badge, through
 * AdapterBase's hooks. getItemViewHolder supplies a fresh holder, and initConvertView inflates the
 * horizontal or vertical item layout and fills the holder's views. handlerData then binds the item
 * at the given position, treating imageRes -1 as an empty placeholder cell.
 */
package com.zensalio.app.commons.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;

import java.util.List;

public class IndexGridViewAdapter extends AdapterBase<GridViewBean, IndexGridviewHolder> {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Fixed at construction; it picks which item layout initConvertView inflates.
	 */
	private boolean isHoriLayout = false;
	public IndexGridViewAdapter(Context context,boolean isHoriLayout){
		inflater=LayoutInflater.from(context);
		this.context = context;
		this.isHoriLayout = isHoriLayout;
	}

	@Override
	protected void handlerData(List<GridViewBean> list, int position,
			IndexGridviewHolder holder) {
		GridViewBean bean = list.get(position);
		// INVISIBLE rather than GONE keeps the placeholder cell's space in the grid while hiding
		// its content.
		if (bean.imageRes == -1) {//为-1说明是占位透明占位图案。
			holder.image.setImageResource(R.drawable.ic_gridview_entlevel);
			holder.image.setVisibility(View.INVISIBLE);
			holder.tv_name.setVisibility(View.INVISIBLE);
		}else {
			holder.image.setImageResource(bean.imageRes);
			holder.image.setVisibility(View.VISIBLE);
			holder.tv_name.setVisibility(View.VISIBLE);
			holder.tv_name.setText(bean.name);
			// The badge is capped at two digits. For example, 150 shows "99", 5 shows "5", and 0
			// or a negative count hides the badge with GONE.
			if(bean.getCount() > 99){
				//大于99
				holder.tv_count.setVisibility(View.VISIBLE);
				holder.tv_count.setText("99");
			}else if(bean.getCount() > 0 && bean.getCount() <= 99){
				
				//显示正常位数
				holder.tv_count.setVisibility(View.VISIBLE);
				// The int is turned into a String first, because setText(int) would treat the
				// number as a resource id.
				holder.tv_count.setText(bean.getCount()+"");
			}else{
				//小于等于0，即：没有该模块内容时
				holder.tv_count.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * No-op, so reaching the end of the grid loads nothing more.
	 */
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected IndexGridviewHolder getItemViewHolder() {
		return new IndexGridviewHolder();
	}

	@Override
	protected View initConvertView(View convertView, IndexGridviewHolder holder) {
		if(this.isHoriLayout){
			// Inflated with a null parent, and the holder views are looked up by the same ids in
			// both layouts.
			convertView = inflater.inflate(R.layout.gridview_item_horizen,null);
			holder.image=(ImageView) convertView.findViewById(R.id.iv_gridview);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			
		}else{
			convertView = inflater.inflate(R.layout.gridview_item,null);
			holder.image=(ImageView) convertView.findViewById(R.id.iv_gridview);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
		}
		return convertView;
	}

}
