/*
 * Shows CheckTabBean records as one-line rows holding the tab name. initConvertView inflates
 * list_item_chktab_list and stores its single TextView in the holder, and handlerData writes the
 * tab name of the bean at the given position into it.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ItemChkTabListHolder;
import com.zensalio.safetygovhn.bean.CheckTabBean;

import java.util.List;

public class ItemChkTabListAdapter extends AdapterBase<CheckTabBean, ItemChkTabListHolder> {

    private LayoutInflater inflater;

    public ItemChkTabListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }


    @Override
    protected void handlerData(List<CheckTabBean> data, int position, ItemChkTabListHolder itemView) {
        CheckTabBean tmp = data.get(position);
        // Nothing else in the row is touched, so the name is the only content that changes per
        // item.
        itemView.tv_name.setText(tmp.getTabName());
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("unused")
    @Override
    protected View initConvertView(View v, ItemChkTabListHolder holder) {
        // Inflated with no parent, so layout params on the XML root are ignored.
        View view = inflater.inflate(R.layout.list_item_chktab_list, null);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        return view;
    }

    @Override
    protected ItemChkTabListHolder getItemViewHolder() {
        return new ItemChkTabListHolder();
    }

    @Override
    protected void onReachBottom() {

    }

}
