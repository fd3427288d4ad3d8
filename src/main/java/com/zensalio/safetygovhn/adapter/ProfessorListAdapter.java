/*
 * Lists professors from ProfessorBean items. Each row shows the name, major name and source method
 * name as plain text, without format strings, in three text views that initConvertView caches from
 * list_item_professor.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ProfessorListHolder;
import com.zensalio.safetygovhn.bean.ProfessorBean;

import java.util.List;

public class ProfessorListAdapter extends AdapterBase<ProfessorBean, ProfessorListHolder> {

	private LayoutInflater inflater;
	private Context mContext;

	public ProfessorListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<ProfessorBean> datas, int position,
			ProfessorListHolder itemView) {
		// The item comes from getItem rather than the datas list passed in.
		ProfessorBean item = getItem(position);
		itemView.tv_name.setText(item.getName());
		itemView.tv_majorName.setText(item.getMajorName());
		itemView.tv_sourceMethodName.setText(item.getSourceMethodName());
	}

	@Override
	protected ProfessorListHolder getItemViewHolder() {
		return new ProfessorListHolder();
	}

	@Override
	protected View initConvertView(View view, ProfessorListHolder itemview) {
		// Each call inflates a fresh row, ignores the incoming view, and stores the three text
		// views in the holder.
		view = inflater.inflate(R.layout.list_item_professor, null);
		itemview.tv_name = (TextView) view.findViewById(R.id.tv_name);
		itemview.tv_majorName = (TextView) view.findViewById(R.id.tv_majorName);
		itemview.tv_sourceMethodName = (TextView) view.findViewById(R.id.tv_sourceMethodName);
		return view;
	}

	@Override
	protected void onReachBottom() {

	}
}
