/*
 * Supplies rows for a list of LawBean records by inflating list_item_law_list for each row. No
 * child views are stored in the LawListHolder. handlerData looks up the bean through getItem but
 * does not write it into the row, so each row shows only what the layout itself holds.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.LawListHolder;
import com.zensalio.safetygovhn.bean.LawBean;

import java.util.List;

/**
 * @desc 法律法规适配器
 */
public class LawListAdapter extends AdapterBase<LawBean, LawListHolder> {
	
	private LayoutInflater inflater;
	private Context mContext;

	public LawListAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		mContext = context;
	}


	@Override
	protected void handlerData(List<LawBean> data, int position, LawListHolder itemView) {
		LawBean tmp = getItem(position);
	}

	@SuppressWarnings("unused")
	@Override
	protected View initConvertView(View v, LawListHolder holder) {
		View view = inflater.inflate(R.layout.list_item_law_list, null);
		return view;
	}

	@Override
	protected LawListHolder getItemViewHolder() {
		return new LawListHolder();
	}

	@Override
	protected void onReachBottom() {
		
	}
	
}
