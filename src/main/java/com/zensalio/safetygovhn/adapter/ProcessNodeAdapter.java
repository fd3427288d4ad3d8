/*
 * Draws an approval process as a vertical list of nodes, one per ApprovedBean. Each row shows the
 * previous opinion, node name, handler, formatted deal time and a result tag. The circle and tag
 * colours come from comparing the result code, and for some results the result name, with
 * SysParams license constants. handlerData also uses getCount to hide iv_line on the final row.
 * initConvertView caches seven views in the holder for it.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ProcessNodeHolder;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

public class ProcessNodeAdapter extends AdapterBase<ApprovedBean, ProcessNodeHolder> {

    private LayoutInflater inflater;
    private Context mContext;

    public ProcessNodeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    protected void handlerData(List<ApprovedBean> datas, int position, ProcessNodeHolder itemView) {
        // The bean comes from getItem, while the last-row check below compares position against
        // getCount.
        ApprovedBean mBean = getItem(position);

        itemView.tv_desc.setText(mBean.getPreviousOpinion());
        // One exact level name is shown in a shortened form with its trailing clause dropped, and
        // every other level name is shown unchanged. getLevelName must not return null here,
        // because equals is called on its result.
        if(mBean.getLevelName().equals("上传会议记录/纪要并提交会议决定")){
            itemView.tv_nodename.setText("上传会议记录/纪要");
        }else{
            itemView.tv_nodename.setText(mBean.getLevelName());
        }
        itemView.tv_result.setText(mBean.getDealResultName());
        // The deal date arrives as yyyyMMddHHmmss and keeps its time part, shown as yyyy-MM-dd
        // HH:mm:ss inside the license_lastproceestime format string.
        String dealDate = DateUtils.formatDate(mBean.getDealDate(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
        itemView.tv_time.setText(String.format(mContext.getString(R.string.license_lastproceestime_format), dealDate));
        itemView.tv_username.setText(mBean.getDealPerName());
        // Pass is matched by result code or result name, so a node carrying only one of the two
        // still gets the green circle and green tag. Branches are tested in order and the first
        // match wins.
        if (SysParams.license_pass.getCode().equals(mBean.getDealResultCode())
                || SysParams.license_pass.getName().equals(mBean.getDealResultName())) {
            itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_green);
            itemView.tv_result.setBackgroundResource(R.drawable.shape_rect_process_green);
            itemView.tv_result.setVisibility(View.VISIBLE);
        } else if (SysParams.license_nopass.getCode().equals(mBean.getDealResultCode())
                || SysParams.license_nopass.getName().equals(mBean.getDealResultName())) {
            // Not-pass, matched by code or name, gets a red circle and red tag. The send-back
            // branch that follows uses the same red styling.
            itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_red);
            itemView.tv_result.setBackgroundResource(R.drawable.shape_rect_process_red);
            itemView.tv_result.setVisibility(View.VISIBLE);
        } else if (SysParams.license_back.getCode().equals(mBean.getDealResultCode())
                || SysParams.license_back.getName().equals(mBean.getDealResultName())) {
            itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_red);
            itemView.tv_result.setBackgroundResource(R.drawable.shape_rect_process_red);
            itemView.tv_result.setVisibility(View.VISIBLE);
        }else if(SysParams.license_deal.getCode().equals(mBean.getDealResultCode())){
            itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_green);
            itemView.tv_result.setBackgroundResource(R.drawable.shape_rect_process_green);
            itemView.tv_result.setVisibility(View.VISIBLE);
        } else if(SysParams.license_admin.getCode().equals(mBean.getDealResultCode())
                ||SysParams.license_direc.getCode().equals(mBean.getDealResultCode())){
            itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_green);
            itemView.tv_result.setBackgroundResource(R.drawable.shape_rect_process_green);
            itemView.tv_result.setVisibility(View.VISIBLE);
        } else {
            // Any other result keeps a green circle but hides the result tag. GONE also removes
            // the tag's space from the row.
            itemView.iv_circle.setImageResource(R.drawable.shape_circle_process_green);
            itemView.tv_result.setVisibility(View.GONE);
        }
        // iv_line is hidden only on the last row. With three items, positions 0 and 1 show it and
        // position 2 hides it, and with one item position 0 hides it. Both branches set the
        // visibility explicitly.
        if (position == getCount() - 1) {
            itemView.iv_line.setVisibility(View.GONE);
        } else {
            itemView.iv_line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected ProcessNodeHolder getItemViewHolder() {
        return new ProcessNodeHolder();
    }

    @Override
    protected View initConvertView(View view, ProcessNodeHolder itemview) {
        view = inflater.inflate(R.layout.list_item_node, null);
        itemview.iv_circle = (ImageView) view.findViewById(R.id.iv_circle);
        itemview.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        itemview.tv_nodename = (TextView) view.findViewById(R.id.tv_nodename);
        itemview.tv_result = (TextView) view.findViewById(R.id.tv_result);
        itemview.tv_time = (TextView) view.findViewById(R.id.tv_time);
        itemview.tv_username = (TextView) view.findViewById(R.id.tv_username);
        itemview.iv_line = (ImageView) view.findViewById(R.id.iv_line);
        return view;
    }

    @Override
    protected void onReachBottom() {

    }
}
