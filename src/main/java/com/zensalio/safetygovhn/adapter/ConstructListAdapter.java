/*
 * Renders construction project records as list rows containing the enterprise name, the project
 * name and the project number. It reuses the licence-info row layout, binding its views to the
 * project fields. initConvertView stores the three text views in the holder, and handlerData fills
 * them, using format strings from resources for the name and the number.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ConstructListHolder;
import com.zensalio.safetygovhn.bean.ConstructBean;

import java.util.List;

/**
 * 施工项目适配器
 */
public class ConstructListAdapter extends AdapterBase<ConstructBean,ConstructListHolder> {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The context is kept so format strings can be read when rows are bound.
     */
    public ConstructListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    protected ConstructListHolder getItemViewHolder() {
        return new ConstructListHolder();
    }

    @Override
    protected View initConvertView(View convertView,
                                   ConstructListHolder itemView) {
        // The layout is shared with licence rows, so the view ids here do not match the fields
        // they receive.
        convertView = inflater.inflate(R.layout.list_item_licenseinfo_list,
                null);
        itemView.tv_entName = (TextView) convertView.findViewById(R.id.tv_entName);
        // The project name is placed in the licence-number view, and the project number in the
        // limit-date view.
        itemView.tv_conName =(TextView) convertView.findViewById(R.id.tv_licenseNo);
        itemView.tv_conNo = (TextView) convertView.findViewById(R.id.tv_limitDate);

        return convertView;
    }

    @Override
    protected void handlerData(List<ConstructBean> dataList, int position,
                               ConstructListHolder itemView) {
        ConstructBean data = dataList.get(position);
        itemView.tv_entName.setText(data.getEntName());
        // The project name and project number each go into their own format string. The enterprise
        // name is shown unchanged.
        itemView.tv_conName.setText(String.format(mContext.getString(R.string.ct_list_conName),data.getConName()));
        itemView.tv_conNo.setText(String.format(mContext.getString(R.string.ct_list_conNo),data.getConNo()));
    }

    /**
     * Intentionally empty, so reaching the bottom has no effect.
     */
    @Override
    protected void onReachBottom() {

    }
}
