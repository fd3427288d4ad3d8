/*
 * Binds AccProfessorBean items to rows showing a name, a profession and a company, and the last
 * two are each wrapped in a format string from the app resources. initConvertView inflates a new
 * row and fills the holder's three text views, which handlerData then writes for the item at the
 * given position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueProListHolder;
import com.zensalio.safetygovhn.bean.AccProfessorBean;

import java.util.List;

public class AccrescueProListAdapter extends AdapterBase<AccProfessorBean, AccrescueProListHolder>{

	// 列表上下文
	private LayoutInflater inflater;
	
	private Context mContext;
	
	@Override
	protected void onReachBottom() {
	}


	public AccrescueProListAdapter(Context context){
		inflater = LayoutInflater.from(context);
		mContext = context;
	}
	

	@Override
	protected void handlerData(List<AccProfessorBean> mList2, int position,
			AccrescueProListHolder itemView) {
		
		AccProfessorBean item = mList2.get(position);
		
		itemView.tv_name.setText(item.getName());
		// String.format substitutes the profession name into the resource pattern, so that pattern
		// must expect exactly this one argument or formatting fails while the row is bound.
		itemView.tv_goodProfessionName.setText(
				String.format(mContext.getString(R.string.pro_list_name), item.getGoodProfessionName()));
		itemView.tv_companyName.setText(
				String.format(mContext.getString(R.string.pro_list_companyName), item.getCompanyName()));
	}

	@Override
	protected AccrescueProListHolder getItemViewHolder() {
		return new AccrescueProListHolder();
	}

	@Override
	protected View initConvertView(View convertView, AccrescueProListHolder v) {
		convertView = inflater.inflate(R.layout.list_item_accrescue_pro_list, null);
		
		v.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
		v.tv_goodProfessionName = (TextView)convertView.findViewById(R.id.tv_goodProfessionName);
		v.tv_companyName = (TextView)convertView.findViewById(R.id.tv_companyName);
		
		return convertView;
	}

}
