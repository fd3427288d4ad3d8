/*
 * Turns check plan records into list rows that show the enterprise name, the drafting department
 * and the plan name. The adapter overrides three base-adapter hooks. getItemViewHolder supplies an
 * empty holder, and initConvertView inflates the row and stores its text views in that holder.
 * handlerData then fills those views from the bean at the requested position. The context is kept
 * so the format strings can be read each time a row is bound.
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

public class CheckplanEntlistAdapter  extends
        AdapterBase<CheckPlanBean,CheckplanListHolder> {

    private LayoutInflater inflater;
    private String mType;
    private Context mContext;

    /**
     * The inflater and the context both come from the same context, so rows use its resources and
     * theme.
     */
    public CheckplanEntlistAdapter(Context context) {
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
        // A new row is inflated with no parent. The holder keeps its three text views, so binding
        // needs no further lookups.
        convertView = inflater.inflate(R.layout.list_item_checkplan_entlist,
                null);
        itemView.tv_entName =(TextView) convertView
                .findViewById(R.id.tv_entName);
        itemView.tv_madeDeptName = (TextView) convertView
                .findViewById(R.id.tv_madeDeptName);
        itemView.tv_ckPlanName = (TextView) convertView
                .findViewById(R.id.tv_ckPlanName);

        return convertView;
    }

    @Override
    protected void handlerData(List<CheckPlanBean> dataList, int position,
                               CheckplanListHolder itemView) {
        CheckPlanBean data = dataList.get(position);
        itemView.tv_entName.setText(data.getEntName());
        // The department name and the plan name each go into their own format string from
        // resources. The enterprise name is shown as it is.
        itemView.tv_madeDeptName.setText(String.format(mContext.getString(R.string.check_plan_ent_madeDeptId_format),data.getMadeDeptName()));
        itemView.tv_ckPlanName.setText(String.format(mContext.getString(R.string.check_plan_ent_entNum_format),data.getCkPlanName()));
    }

    /**
     * Left empty, so reaching the last row does nothing extra here.
     */
    @Override
    protected void onReachBottom() {

    }
}
