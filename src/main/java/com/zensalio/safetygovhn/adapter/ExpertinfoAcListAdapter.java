/*
 * Shows ActiveBean records as list rows with a name, a type, a level and a date range.
 * initConvertView inflates list_ac_list and stores its four TextViews in the holder made by
 * getItemViewHolder. handlerData then writes the bean at a position into those views, so a holder
 * must pass through initConvertView before handlerData reads its fields.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ExpertinfoAcListHolder;
import com.zensalio.safetygovhn.bean.ActiveBean;

import java.util.List;

public class ExpertinfoAcListAdapter  extends AdapterBase<ActiveBean, ExpertinfoAcListHolder> {

    private LayoutInflater inflater;
    private Context mContext;

    public ExpertinfoAcListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    protected void handlerData(List<ActiveBean> data, int position, ExpertinfoAcListHolder itemView) {
        ActiveBean tmp = data.get(position);
        itemView.tv_activieName.setText(tmp.getActivieName());
        itemView.tv_activeTypeName.setText(tmp.getActiveTypeName());

        itemView.tv_activeLevelName.setText(tmp.getActiveLevelName());


        // DateUtils converts both dates from yyyyMMdd to yyyy-MM-dd. Only the start date goes
        // through the expertinfo_ac_list_activeDate format; 至 and the formatted end date are
        // appended after it.
        itemView.tv_activeDate.setText(String.format(mContext.getString(R.string.expertinfo_ac_list_activeDate),
                DateUtils.formatDate(tmp.getActiveDateS(), "yyyyMMdd",
                        "yyyy-MM-dd")) +  "至" + DateUtils.formatDate(tmp.getActiveDateE(), "yyyyMMdd",
                "yyyy-MM-dd"));
    }

    @SuppressWarnings("unused")
    @Override
    protected View initConvertView(View v, ExpertinfoAcListHolder holder) {
        // Inflating with a null parent means the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.list_ac_list, null);
        holder.tv_activieName = (TextView) view.findViewById(R.id.tv_activieName);
        holder.tv_activeTypeName = (TextView) view
                .findViewById(R.id.tv_activeTypeName);
        holder.tv_activeLevelName = (TextView) view.findViewById(R.id.tv_activeLevelName);
        holder.tv_activeDate = (TextView) view.findViewById(R.id.tv_activeDate);
        return view;
    }

    @Override
    protected ExpertinfoAcListHolder getItemViewHolder() {
        return new ExpertinfoAcListHolder();
    }

    @Override
    protected void onReachBottom() {
    }
}
