/*
 * Lists profession activities from ProfessionBean items. initConvertView inflates
 * list_item_profession_list and caches five text views. handlerData fills them with the activity
 * name, type name, status name, the professer count through a format string, and the last process
 * time shown as a date.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ProfessionListHoder;
import com.zensalio.safetygovhn.bean.ProfessionBean;

import java.util.List;

public class ProfessionListAdapter extends AdapterBase<ProfessionBean, ProfessionListHoder> {

    private LayoutInflater inflater;
    private Context mContext;

    public ProfessionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    protected void handlerData(List<ProfessionBean> datas, int position, ProfessionListHoder itemView) {
        ProfessionBean item = datas.get(position);

        itemView.tv_actName.setText(item.getActName());
        itemView.tv_actTypeName.setText(item.getActTypeName());
        // The count is inserted into the pos_list_professerCount format string rather than set
        // directly.
        itemView.tv_professerCount.setText(String.format(mContext.getString(R.string.pos_list_professerCount), item.getProfesserCount()));
        itemView.tv_statusName.setText(item.getStatusName());
        // The input pattern includes hours, minutes and seconds, but the output pattern yyyy-MM-dd
        // keeps only the date. The result is placed into the pos_list_creatTime format string.
        String LastProceesTime = DateUtils.formatDate(item.getLastProceesTime(), "yyyyMMddHHmmss", "yyyy-MM-dd");
        itemView.tv_actTime.setText(String.format(mContext.getString(R.string.pos_list_creatTime), LastProceesTime));
    }

    @Override
    protected ProfessionListHoder getItemViewHolder() {
        return new ProfessionListHoder();
    }

    @Override
    protected View initConvertView(View view, ProfessionListHoder itemview) {
        // A new row is inflated per call with a null parent, and the holder receives all five text
        // views that handlerData writes.
        view = inflater.inflate(R.layout.list_item_profession_list, null);
        itemview.tv_actName = (TextView) view.findViewById(R.id.tv_actName);
        itemview.tv_actTypeName = (TextView) view.findViewById(R.id.tv_actTypeName);
        itemview.tv_professerCount = (TextView) view.findViewById(R.id.tv_professerCount);
        itemview.tv_statusName = (TextView) view.findViewById(R.id.tv_statusName);
        itemview.tv_actTime = (TextView) view.findViewById(R.id.tv_actTime);
        return view;
    }

    @Override
    protected void onReachBottom() {

    }
}
