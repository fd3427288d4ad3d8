/*
 * Binds rescue equipment records to list rows. initConvertView inflates the row and stores three
 * text views in an EquipListHolder. handlerData then writes the equipment name, the second-level
 * type name and the owning team into them from the bean at the given position.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.EquipListHolder;
import com.zensalio.safetygovhn.bean.EquipmentBean;

import java.util.List;

public class AccrescueEquipListAdapter extends AdapterBase<EquipmentBean, EquipListHolder>{

	private LayoutInflater inflater;
	private Context mContext;
	public AccrescueEquipListAdapter(Context context){
		inflater= LayoutInflater.from(context);
		mContext = context;
	}
	@Override
	protected void onReachBottom() {
		
	}


	@Override
	protected void handlerData(List<EquipmentBean> list, int position,
			EquipListHolder itemView) {

		// All three values are set directly, with no label pattern or blank check, unlike the
		// formatted rows of the other adapters.
		EquipmentBean bean= list.get(position);
		itemView.tv_equipName.setText(bean.getEquipName());
		itemView.tv_equipTypeName2.setText(bean.getEquipTypeName2());
		itemView.tv_ownTeam.setText(bean.getOwnTeam());
	}

	@Override
	protected EquipListHolder getItemViewHolder() {
		return new EquipListHolder();
	}

	@Override
	protected View initConvertView(View convertView,
			EquipListHolder holder) {

		// The row layout is inflated anew with a null parent on every call.
		convertView= inflater.inflate(R.layout.list_accre_equip_list, null);
		holder.tv_equipName=(TextView)convertView.findViewById(R.id.tv_equipName);
		holder.tv_equipTypeName2=(TextView)convertView.findViewById(R.id.tv_equipTypeName2);
		holder.tv_ownTeam=(TextView)convertView.findViewById(R.id.tv_ownTeam);
		
		return convertView;
	}

}
