/*
 * Binds chemical records to list rows showing the chemicalName, aliasName, cas, isImportant and
 * maxStore values. initConvertView inflates list_item_ent_chemical_list and stores five text views
 * in the holder. handlerData then fills those views, placing every field except the name into a
 * resource format string. No field is checked for emptiness before it is shown.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EntChemicalListHolder;
import com.zensalio.safetygovhn.bean.ChemicalBean;

import java.util.List;

/**
 * 化学品 列表
 *
 */
public class EntChemicalListAdapter extends AdapterBase<ChemicalBean, EntChemicalListHolder> {

	/**
	 * Inflater from the constructor's context, used for every row.
	 */
	private LayoutInflater inflater;
	/**
	 * Context kept to look up the four format strings used in handlerData.
	 */
	private Context mContext;

	public EntChemicalListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	protected void handlerData(List<ChemicalBean> mList, int position,
			EntChemicalListHolder itemView) {

		// The record is fetched through the inherited getItem rather than from the mList argument,
		// so this row shows whatever getItem returns for the position.
		ChemicalBean bean = getItem(position);
		
		itemView.tv_chemicalName.setText(bean.getChemicalName());
		// These four lines use the ent_industry_fireworks format strings, and each value is passed
		// exactly as the bean returns it.
		itemView.tv_aliasName.setText(String.format(mContext.getString(R.string.ent_industry_fireworks_aliasName_format), bean.getAliasName()));
		itemView.tv_cas.setText(String.format(mContext.getString(R.string.ent_industry_fireworks_cas_format), bean.getCas()));
		itemView.tv_isImportant.setText(String.format(mContext.getString(R.string.ent_industry_fireworks_isImportant_format), bean.getIsImportant()));
		itemView.tv_maxStore.setText(String.format(mContext.getString(R.string.ent_industry_fireworks_maxStore_format), bean.getMaxStore()));
		
	}

	@Override
	protected EntChemicalListHolder getItemViewHolder() {

		return new EntChemicalListHolder();
	}

	@Override
	protected View initConvertView(View convertView, EntChemicalListHolder v) {

		// A new row is inflated on every call and the incoming convertView is replaced. The
		// lookups below must match ids in this layout.
		convertView = inflater.inflate(R.layout.list_item_ent_chemical_list,
				null);
		v.tv_aliasName = (TextView) convertView.findViewById(R.id.tv_aliasName);
		v.tv_cas = (TextView) convertView.findViewById(R.id.tv_cas);
		v.tv_chemicalName = (TextView) convertView.findViewById(R.id.tv_chemicalName);
		v.tv_isImportant = (TextView) convertView.findViewById(R.id.tv_isImportant);
		v.tv_maxStore = (TextView) convertView.findViewById(R.id.tv_maxStore);
		
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

}
