/*
 * Shows license records as rows. Each row has the enterprise name, a formatted license number line
 * and a validity period line. initConvertView stores the three text views in the holder.
 * handlerData fills them, reformatting both limit dates before joining them into one range string.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.LicenseinfoListHolder;
import com.zensalio.safetygovhn.bean.LicenseInfoBean;

import java.util.List;

public class LicenseinfoListAdapter extends AdapterBase<LicenseInfoBean, LicenseinfoListHolder> {
    private LayoutInflater inflater;
    private Context mContext;

    public LicenseinfoListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    protected void handlerData(List<LicenseInfoBean> list, int position, LicenseinfoListHolder itemView) {
        LicenseInfoBean pInfoBean = list.get(position);
        itemView.tv_entName.setText(pInfoBean.getEntName());

        // The license number is placed into a format string resource rather than shown bare.
        itemView.tv_licenseNo.setText(String.format(
                mContext.getString(R.string.li_list_licenseNo),
                pInfoBean.getLicenseNo()));

        // Start and end dates are read with pattern yyyyMMdd and rewritten as yyyy-MM-dd by
        // DateUtils, one call each.
        String licenseS = DateUtils.formatDate(pInfoBean.getLimitDateS(), "yyyyMMdd", "yyyy-MM-dd");
        String licenseE = DateUtils.formatDate(pInfoBean.getLimitDateE(), "yyyyMMdd", "yyyy-MM-dd");

        // Both dates are joined with a fixed separator into one range string, then inserted into
        // the limitDate format resource.
        itemView.tv_limitDate.setText(String.format(
                mContext.getString(R.string.li_list_limitDate), licenseS + " 至 " + licenseE));

    }

    @Override
    protected LicenseinfoListHolder getItemViewHolder() {
        return new LicenseinfoListHolder();
    }

    @Override
    protected View initConvertView(View convertView, LicenseinfoListHolder holder) {
        // The parent is null, so root layout parameters from the row XML are not applied.
        convertView = inflater.inflate(R.layout.list_item_licenseinfo_list, null);

        holder.tv_entName = (TextView) convertView.findViewById(R.id.tv_entName);

        holder.tv_licenseNo = (TextView) convertView.findViewById(R.id.tv_licenseNo);

        holder.tv_limitDate = (TextView) convertView.findViewById(R.id.tv_limitDate);

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

}
