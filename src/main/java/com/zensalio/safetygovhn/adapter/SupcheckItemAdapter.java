/*
 * Shows supervision check items as one-line rows. initConvertView inflates list_item_msds and
 * stores its tv_msdscnname text view in a SupchecItemHolder. handlerData puts each
 * SupcheckItemBean's check content into that view.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.SupchecItemHolder;
import com.zensalio.safetygovhn.bean.SupcheckItemBean;

import java.util.List;

public class SupcheckItemAdapter extends AdapterBase<SupcheckItemBean, SupchecItemHolder> {

    private LayoutInflater inflater;
    private Context mContext;

    public SupcheckItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    protected void onReachBottom() {
    }

    @Override
    protected void handlerData(List<SupcheckItemBean> datas, int position,
                               SupchecItemHolder holder) {
        SupcheckItemBean data = datas.get(position);

        // The holder field is named itemName but receives getCheckContent, so the text shown is
        // the item's check content.
        holder.tv_itemName.setText(data.getCheckContent());
    }

    @Override
    protected SupchecItemHolder getItemViewHolder() {
        return new SupchecItemHolder();
    }

    @Override
    protected View initConvertView(View convertView, SupchecItemHolder itemView) {
        convertView = inflater.inflate(R.layout.list_item_msds, null);

        // Uses the same layout and view id as SupcheckAdapter, so both lists draw identical
        // single-text rows.
        itemView.tv_itemName = (TextView)convertView.findViewById(R.id.tv_msdscnname);

        return convertView;
    }
}
