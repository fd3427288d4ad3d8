/*
 * Presents CredBean credit records as list rows for an AdapterBase list. initConvertView inflates
 * the row layout and stores four TextViews in the holder from getItemViewHolder. handlerData sets
 * the enterprise name directly and puts the credit level, assessment date and address each into
 * its own string resource format.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EibadactEntListHolder;
import com.zensalio.safetygovhn.bean.CredBean;

import java.util.List;

public class EibadactEntListAdapter extends AdapterBase<CredBean,EibadactEntListHolder> {

	private LayoutInflater inflater;
	private Context mContext;
	
	public EibadactEntListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
	}
	
	@Override
	protected void onReachBottom() {
	}

	@Override
	protected void handlerData(List<CredBean> mList2, int position,
			EibadactEntListHolder itemView) {
		CredBean credBean = mList2.get(position);
		itemView.tv_entName.setText(credBean.getEntName());
		itemView.tv_credLevel.setText(String.format(mContext.getString(R.string.eibadact_ent_list_credLevel), credBean.getCredLevel()));
		// The assessment date is passed to DateUtils.formatDate with source pattern yyyyMMdd and
		// target pattern yyyy-MM-dd before it is formatted into the label.
		itemView.tv_assessDate.setText(String.format(mContext.getString(R.string.eibadact_ent_list_assessDate), DateUtils.formatDate(credBean.getAssessDate(), "yyyyMMdd", "yyyy-MM-dd")));
		itemView.tv_adress.setText(String.format(mContext.getString(R.string.eibadact_ent_list_adress), credBean.getAdress()));
	}

	@Override
	protected EibadactEntListHolder getItemViewHolder() {
		return new EibadactEntListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EibadactEntListHolder v) {
		// Each call inflates a new row with no parent and returns it in place of the given
		// convertView.
		convertView = inflater.inflate(R.layout.list_eibadact_ent_list, null);
		v.tv_entName = (TextView) convertView.findViewById(R.id.tv_entName);
		v.tv_credLevel = (TextView) convertView.findViewById(R.id.tv_credLevel);
		v.tv_assessDate = (TextView) convertView.findViewById(R.id.tv_assessDate);
		v.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
		return convertView;

	}

}
