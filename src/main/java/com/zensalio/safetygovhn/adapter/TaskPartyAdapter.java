/*
 * Lists the parties attached to a task. initConvertView inflates list_item_taskparty_list and
 * stores four text views in a TaskPartyHoder. handlerData copies the ApproverBean's unit name,
 * phone, postcode and address into them for the given position. All four values are shown as plain
 * text with no formatting or resource lookup.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.TaskPartyHoder;
import com.zensalio.safetygovhn.bean.ApproverBean;

import java.util.List;

public class TaskPartyAdapter extends AdapterBase<ApproverBean, TaskPartyHoder> {

    private LayoutInflater inflater;
    private Context mContext;

    public TaskPartyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    protected void onReachBottom() {
    }

    @Override
    protected void handlerData(List<ApproverBean> datas,
                               int position,
                               TaskPartyHoder holder) {
        ApproverBean data = datas.get(position);
		
		/*单位名称*/
        holder.tv_partyName.setText(data.getPartyName());
		
		/*电话*/
        holder.tv_telePhone.setText(data.getTelePhone());

        // The postcode, like the other three fields, is copied straight from the bean without
        // formatting.
        holder.tv_zipCode.setText(data.getZipCode());
		
		/*地址*/
        holder.tv_address.setText(data.getAddress());
    }

    @Override
    protected TaskPartyHoder getItemViewHolder() {
        return new TaskPartyHoder();
    }

    @Override
    protected View initConvertView(View convertView, TaskPartyHoder itemView) {
        // The row is inflated fresh, and its four text views are cached on the holder so
        // handlerData can fill them.
        convertView = inflater.inflate(R.layout.list_item_taskparty_list, null);

        itemView.tv_partyName = (TextView)convertView.findViewById(R.id.tv_partyName);

        itemView.tv_telePhone = (TextView)convertView.findViewById(R.id.tv_telePhone);

        itemView.tv_zipCode = (TextView)convertView.findViewById(R.id.tv_zipCode);

        itemView.tv_address = (TextView)convertView.findViewById(R.id.tv_address);

        return convertView;
    }
}
