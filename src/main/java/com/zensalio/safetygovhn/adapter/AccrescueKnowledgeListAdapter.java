/*
 * Binds knowledge entries to list rows. initConvertView inflates the row and caches three text
 * views in an AccrescueKnowledgeListHolder, and handlerData fills them from the AccKnowledgeBean
 * at the given position. The title is shown bare, while the publish time and file type lines go
 * through label patterns from string resources.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueKnowledgeListHolder;
import com.zensalio.safetygovhn.bean.AccKnowledgeBean;

import java.util.List;

public class AccrescueKnowledgeListAdapter extends AdapterBase<AccKnowledgeBean, AccrescueKnowledgeListHolder>{

	private LayoutInflater inflater;
	private Context mContext;
	public AccrescueKnowledgeListAdapter(Context context){
		inflater= LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<AccKnowledgeBean> list, int position,
		AccrescueKnowledgeListHolder itemView) {

		AccKnowledgeBean bean= list.get(position);
		itemView.tv_title.setText(bean.getTitle());
		// The publish time is read as eight digits, yyyyMMdd, and shown with dashes; neither
		// pattern carries a time of day.
		itemView.tv_publishTime.setText(String.format(mContext.getString(R.string.knowledge_list_publishTime),
				DateUtils.formatDate(bean.getPublishTime(), "yyyyMMdd", "yyyy-MM-dd")));
		
		itemView.tv_flieTypeName.setText(String.format(mContext.getString(R.string.knowledge_list_flieTypeName), 
				bean.getFlieTypeName()));
	}

	@Override
	protected AccrescueKnowledgeListHolder getItemViewHolder() {
		return new AccrescueKnowledgeListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			AccrescueKnowledgeListHolder holder) {
		// A new row is inflated on each call with a null parent.
		convertView= inflater.inflate(R.layout.list_item_accrescue_knowledge_list, null);
		holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
		holder.tv_publishTime=(TextView)convertView.findViewById(R.id.tv_publishTime);
		holder.tv_flieTypeName=(TextView)convertView.findViewById(R.id.tv_flieTypeName);
		return convertView;
	}

}
