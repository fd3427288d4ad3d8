/*
 * Shows CkContentBean records as tappable rows with one line of content text. initConvertView
 * inflates list_item_content_list and keeps the text view and the enclosing RelativeLayout in the
 * holder. handlerData fills the text and wires the layout to the listener passed in, which can
 * look up the tapped item from the position tag.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ItemConcentListHoder;
import com.zensalio.safetygovhn.bean.CkContentBean;

import java.util.List;

public class ItemContentListAdapter extends AdapterBase<CkContentBean, ItemConcentListHoder> {

    private LayoutInflater inflater;
    private Context mContext;
    private View.OnClickListener mListener;
    
    public ItemContentListAdapter(Context context, View.OnClickListener listener) {
        super();
        inflater = LayoutInflater.from(context);
        mContext = context;
        mListener = listener;
    }


   @Override
    protected void handlerData(List<CkContentBean> data, int position, ItemConcentListHoder itemView) {
        CkContentBean tmp = data.get(position);
       itemView.tv_content.setText(tmp.getContent());
       //给点击添加事件
       itemView.rl_content.setTag(R.id.tag_first, position);
       // The position tag is rewritten on each bind because a reused row still carries the
       // position it had before.
       itemView.rl_content.setOnClickListener(mListener);
    }

    @SuppressWarnings("unused")
    @Override
    protected View initConvertView(View v, ItemConcentListHoder holder) {
        // Inflated with no parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.list_item_content_list, null);
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        return view;
    }

    @Override
    protected ItemConcentListHoder getItemViewHolder() {
        return new ItemConcentListHoder();
    }

    @Override
    protected void onReachBottom() {

    }

}
