/*
 * Shows check plan records as list rows that hold only the plan name and the drafting department.
 * The adapter follows the base adapter's hooks. A fresh holder is created, the row layout is
 * inflated and its two text views are stored in the holder, and handlerData writes the bean at the
 * given position into them. The enterprise name field of the shared holder type is never set by
 * this adapter.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.CheckplanListHolder;
import com.zensalio.safetygovhn.bean.CheckPlanBean;

import java.util.List;

public class CheckplanListAdapter  extends
        AdapterBase<CheckPlanBean,CheckplanListHolder> {

    private LayoutInflater inflater;
    private String mType;
    private Context mContext;

    public CheckplanListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    protected CheckplanListHolder getItemViewHolder() {
        return new CheckplanListHolder();
    }

    @Override
    protected View initConvertView(View convertView,
                                   CheckplanListHolder itemView) {
        // This uses a separate row layout from the enterprise list, so only these two views are
        // looked up.
        convertView = inflater.inflate(R.layout.list_item_checkplan_list,
                null);
        itemView.tv_ckPlanName = (TextView) convertView
                .findViewById(R.id.tv_ckPlanName);
        itemView.tv_madeDeptName = (TextView) convertView
                .findViewById(R.id.tv_madeDeptName);

        return convertView;
    }

    @Override
    protected void handlerData(List<CheckPlanBean> dataList, int position,
                               CheckplanListHolder itemView) {
        CheckPlanBean data = dataList.get(position);
        // The plan name is shown raw. The department name is wrapped in a format string from
        // resources.
        itemView.tv_ckPlanName.setText(data.getCkPlanName());
        itemView.tv_madeDeptName.setText(String.format(mContext.getString(R.string.check_plan_madeDeptId_format),data.getMadeDeptName()));
    }

    /**
     * Intentionally empty, so reaching the bottom of the list triggers nothing.
     */
    @Override
    protected void onReachBottom() {

    }
}
