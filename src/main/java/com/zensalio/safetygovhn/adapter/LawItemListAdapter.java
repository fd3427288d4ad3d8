/*
 * Shows LawItemBean records as one-line rows with the item name. initConvertView inflates
 * list_item_itemlist and keeps its TextView in a LawItemHolder, and handlerData writes the name of
 * the bean at the given position into it.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.LawItemHolder;
import com.zensalio.safetygovhn.bean.LawItemBean;

import java.util.List;

public class LawItemListAdapter extends AdapterBase<LawItemBean, LawItemHolder> {


    private LayoutInflater inflater;
    private Context mContext;

    public LawItemListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    protected void handlerData(List<LawItemBean> data, int position, LawItemHolder itemView) {
        LawItemBean tmp = data.get(position);
        // The row text is replaced on every bind, so a reused row never keeps the previous item's
        // name.
        itemView.tv_lawitemname.setText(tmp.getLawItemName());
    }

    @SuppressWarnings("unused")
    @Override
    protected View initConvertView(View v, LawItemHolder holder) {
        // Inflated without a parent, so layout params on the XML root do not apply.
        View view = inflater.inflate(R.layout.list_item_itemlist, null);
        holder.tv_lawitemname = (TextView) view.findViewById(R.id.tv_lawitemname);
        return view;
    }

    @Override
    protected LawItemHolder getItemViewHolder() {
        return new LawItemHolder();
    }

    @Override
    protected void onReachBottom() {

    }
}
