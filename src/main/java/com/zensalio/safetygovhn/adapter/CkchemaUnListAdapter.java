/*
 * Lists check schemes that are still outstanding, each row showing the scheme name, the checker
 * and the planned check date. handlerData formats the checker name and the date into format
 * strings from resources. Before that, it reshapes the stored date from compact digits into a
 * dashed form. The context is kept so those strings can be read on every bind.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.CkchemaUnListHolder;
import com.zensalio.safetygovhn.bean.CheckSchemBean;

import java.util.List;

public class CkchemaUnListAdapter  extends
        AdapterBase<CheckSchemBean,CkchemaUnListHolder> {

    private LayoutInflater inflater;
    private String mType;
    private Context mContext;

    public CkchemaUnListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    protected CkchemaUnListHolder getItemViewHolder() {
        return new CkchemaUnListHolder();
    }

    @Override
    protected View initConvertView(View convertView,
                                   CkchemaUnListHolder itemView) {
        convertView = inflater.inflate(R.layout.list_ckschemaun_list,
                null);
        // The scheme name is placed in the view whose id is tv_entName in this layout.
        itemView.tv_ckschemaName =(TextView) convertView
                .findViewById(R.id.tv_entName);
        itemView.tv_checkerName = (TextView) convertView
                .findViewById(R.id.tv_checkerName);
        itemView.tv_checkPlanDate = (TextView) convertView
                .findViewById(R.id.tv_checkPlanDate);

        return convertView;
    }

    @Override
    protected void handlerData(List<CheckSchemBean> dataList, int position,
                               CkchemaUnListHolder itemView) {
        CheckSchemBean data = dataList.get(position);
        itemView.tv_ckschemaName.setText(data.getCkschemaName());
        // The checker name is never shown raw. It is always inserted into the format string from
        // resources.
        itemView.tv_checkerName.setText(String.format(mContext.getString(R.string.ckschema_unList_checkerName_format),data.getCheckerName()));
        // The stored eight-digit year-month-day value is parsed with the first pattern and written
        // with the second. Each part keeps its digits, and dashes are inserted between year, month
        // and day.
        String date = DateUtils.formatDate(data.getCheckPlanDate(),"yyyyMMdd","yyyy-MM-dd");
        itemView.tv_checkPlanDate.setText(String.format(mContext.getString(R.string.ckschema_unList_checkPlanDate_format),date));
    }

    /**
     * Left empty, so nothing is loaded or triggered when the last row is reached.
     */
    @Override
    protected void onReachBottom() {

    }
}
