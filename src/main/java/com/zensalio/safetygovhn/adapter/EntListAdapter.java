/*
 * Binds enterprise records to rows showing entName, busiTypeName and busiDistName. initConvertView
 * inflates list_item_ent_list and stores the three text views in the holder, which handlerData
 * fills for the record at the given position. The type and district lines use the ent_list format
 * strings, which EntLocListAdapter also uses.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EntListHolder;
import com.zensalio.safetygovhn.bean.EnterpriseBean;

import java.util.List;

/**
 * 企业库列表
 *
 */
public class EntListAdapter extends AdapterBase<EnterpriseBean, EntListHolder> {

	/**
	 * Inflater from the constructor's context, shared by all rows.
	 */
	private LayoutInflater inflater;
	private Context mContext;

	public EntListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<EnterpriseBean> mList, int position,
			EntListHolder itemView) {

		EnterpriseBean bean = mList.get(position);
		itemView.tv_entName.setText(bean.getEntName());
		// Both values are passed to their formats without empty checks, while the name is set
		// directly.
		itemView.tv_busiTypeName.setText(String.format(mContext.getString(R.string.ent_list_busiTypeName_format), bean.getBusiTypeName()));
		itemView.tv_busiDistName.setText(String.format(mContext.getString(R.string.ent_list_busiDistName_format), bean.getBusiDistName()));

	}

	@Override
	protected EntListHolder getItemViewHolder() {

		return new EntListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EntListHolder v) {

		// A new row is inflated on every call, and any convertView passed in is not reused.
		convertView = inflater.inflate(R.layout.list_item_ent_list, null);
		v.tv_entName = (TextView) convertView.findViewById(R.id.tv_entName);
		v.tv_busiTypeName = (TextView) convertView
				.findViewById(R.id.tv_busiTypeName);
		v.tv_busiDistName = (TextView) convertView
				.findViewById(R.id.tv_busiDistName);
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
