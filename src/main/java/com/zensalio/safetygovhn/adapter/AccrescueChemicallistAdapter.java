/*
 * Binds chemical records to list rows, showing only the chemical name. It reuses
 * AccrescueCurrentListHolder and fills just its tv_chemialName field. initConvertView sets that
 * field from the inflated row before handlerData writes to it.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.AccrescueCurrentListHolder;
import com.zensalio.safetygovhn.bean.ChemicalBean;

import java.util.List;

public class AccrescueChemicallistAdapter extends AdapterBase<ChemicalBean, AccrescueCurrentListHolder>{

	private LayoutInflater inflater;
	private Context mContext;
	public AccrescueChemicallistAdapter(Context context){
		inflater= LayoutInflater.from(context);
		mContext = context;
	}
	@Override
	protected void onReachBottom() {
		
	}

	@Override
	protected void handlerData(List<ChemicalBean> list, int position,
			AccrescueCurrentListHolder itemView) {
		ChemicalBean bean= list.get(position);
		// The name goes in unformatted, without any label string.
		itemView.tv_chemialName.setText(bean.getChemicalName());
		
	}

	@Override
	protected AccrescueCurrentListHolder getItemViewHolder() {
		return new AccrescueCurrentListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			AccrescueCurrentListHolder holder) {
		// Each call inflates a new row with a null parent instead of reusing the incoming view.
		convertView= inflater.inflate(R.layout.list_item_accrescue_chemicallist_list, null);
		holder.tv_chemialName=(TextView)convertView.findViewById(R.id.tv_chemialName);
		
		return convertView;
	}
}
