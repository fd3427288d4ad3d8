/*
 * Lists check tables by name using the list_item_msds row layout. initConvertView maps its
 * tv_msdscnname text view into the SupchecHolder. handlerData writes each CheckTabBean's table
 * name into that view.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.SupchecHolder;
import com.zensalio.safetygovhn.bean.CheckTabBean;

import java.util.List;

public class SupcheckAdapter extends AdapterBase<CheckTabBean, SupchecHolder> {

    private LayoutInflater inflater;
    private Context mContext;

    public SupcheckAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    protected void onReachBottom() {
    }

    @Override
    protected void handlerData(List<CheckTabBean> datas, int position,
                               SupchecHolder holder) {
        CheckTabBean data = datas.get(position);

        // The table name is written directly, without a resource format string.
        holder.tv_tabName.setText(data.getTabName());
    }

    @Override
    protected SupchecHolder getItemViewHolder() {
        return new SupchecHolder();
    }

    @Override
    protected View initConvertView(View convertView, SupchecHolder itemView) {
        convertView = inflater.inflate(R.layout.list_item_msds, null);

        // The layout's tv_msdscnname view is reused to show the table name. SupcheckItemAdapter
        // maps the same view id for its own text.
        itemView.tv_tabName = (TextView)convertView.findViewById(R.id.tv_msdscnname);

        return convertView;
    }
}
