/*
 * Shows CityBean rows in a city-selection list. getItemViewHolder makes an empty CityHolder,
 * initConvertView inflates list_item_select_city and stores its icon and text views in that
 * holder, and handlerData then fills them from the bean at the given position.
 */
package com.zensalio.app.commons.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;

import java.util.List;

public class CityAdapter extends AdapterBase<CityBean, CityHolder> {
	private LayoutInflater inflater;
	private Context mContext;

	public CityAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<CityBean> list, int position, CityHolder holder) {
		CityBean bean = getItem(position);


		// 根据remark1判读，字体前的占位
		holder.tv_city.setText(bean.getCityname());
		// Left padding is in pixels: remark1 "2" gives 30 and "3" gives 60. Any other value, null
		// included, gives 0, so the indent is set again on every bind and depends only on this
		// bean.
		if("2".equals(bean.getRemark1())) {
            holder.tv_city.setPadding(30,0,0,0);
        } else if("3".equals(bean.getRemark1())) {
            holder.tv_city.setPadding(60,0,0,0);
        } else {
            holder.tv_city.setPadding(0,0,0,0);
        }

		// The check icon uses GONE rather than INVISIBLE, so it takes no space when the city is
		// not checked.
		if (bean.isChecked()) {
			holder.iv_city.setVisibility(View.VISIBLE);
		} else {
			holder.iv_city.setVisibility(View.GONE);
		}

	}

	@Override
	protected CityHolder getItemViewHolder() {
		return new CityHolder();
	}

	@Override
	protected View initConvertView(View convertView, CityHolder holder) {
		convertView = inflater.inflate(R.layout.list_item_select_city, null);
		holder.iv_city = (ImageView) convertView.findViewById(R.id.iv_city);
		holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
		return convertView;
	}

	@Override
	protected void onReachBottom() {
	}

}
