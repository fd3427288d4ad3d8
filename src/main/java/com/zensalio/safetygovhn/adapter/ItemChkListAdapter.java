/*
 * Binds CheckItemBean check items to editable rows of list_item_chk_list. Each row has a title, a
 * must-check mark, a three-way result radio group, a photo count, and camera and reference
 * buttons. initConvertView looks up the row views once into an ItemChkListHolder; handlerData
 * restores the item's saved result and photo count and tags every clickable view with the row
 * position. All clicks go to the one listener passed in, which reads R.id.tag_first to find the
 * item. For radio buttons and the camera button it also reads R.id.tag_second to find the TextView
 * to update.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.ItemChkListHolder;
import com.zensalio.safetygovhn.bean.CheckItemBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

public class ItemChkListAdapter extends AdapterBase<CheckItemBean, ItemChkListHolder> {

    private LayoutInflater inflater;
    /**
     * Shared by every row's clickable views; rows are told apart only by their tags.
     */
    private View.OnClickListener mListener;

    public ItemChkListAdapter(Context context, View.OnClickListener listener) {
        super();
        inflater = LayoutInflater.from(context);
        mListener = listener;
    }


    @Override
    protected void handlerData(List<CheckItemBean> data, int position, ItemChkListHolder itemView) {
        CheckItemBean tmp = data.get(position);

        // The btn_nouse choice is hidden and the 必检 mark shown when the item is marked as
        // must-check, and the other way round otherwise, because rows are reused.
        if (SysParams.yes.getCode().equals(tmp.getIsMustCheck())) {
            itemView.btn_nouse.setVisibility(View.GONE);
            itemView.iv_must.setVisibility(View.VISIBLE);
        } else {
            itemView.btn_nouse.setVisibility(View.VISIBLE);
            itemView.iv_must.setVisibility(View.GONE);
        }
        // 查看是否有检查结果缓存
        if (SysParams.pass.getCode().equals(tmp.getCheckResult())) {
            // Child order in the radio group stands for the result: index 0 is pass, 1 is unpass
            // and 2 is unfact. Reordering the buttons in the layout changes what a saved result
            // shows.
            RadioButton rb_temp = (RadioButton) itemView.rg_group.getChildAt(0);
            rb_temp.setChecked(true);
            itemView.tv_check_result.setText(R.string.check_result_yes);
        } else if (SysParams.unpass.getCode().equals(tmp.getCheckResult())) {
            RadioButton rb_temp = (RadioButton) itemView.rg_group.getChildAt(1);
            rb_temp.setChecked(true);
            itemView.tv_check_result.setText(R.string.check_result_no);
        } else if (SysParams.unfact.getCode().equals(tmp.getCheckResult())) {
            RadioButton rb_temp = (RadioButton) itemView.rg_group.getChildAt(2);
            rb_temp.setChecked(true);
            itemView.tv_check_result.setText(R.string.check_result_nouse);
        } else {
            itemView.tv_check_result.setText("");
            //防止重复
            itemView.rg_group.clearCheck();
        }

        itemView.tv_check_item_title.setText(tmp.getStandard());
        String imgIds = tmp.getImgUuids();
        // The photo count is the number of comma-separated ids: a,b,c gives 3, and an empty value
        // shows 0. String.split drops trailing empty parts, so a,b, counts 2.
        if (StringUtils.isEmpty(imgIds)) {
            itemView.tv_check_photonum.setText("0");
        } else {
            String[] imgid = imgIds.split(",");
            itemView.tv_check_photonum.setText(imgid.length + "");
        }

        // 给平分按钮增加事件
        for (int i = 0; i < itemView.rg_group.getChildCount(); i++) {
            RadioButton rb_temp = (RadioButton) itemView.rg_group.getChildAt(i);
            rb_temp.setTag(R.id.tag_first, position);
            rb_temp.setTag(R.id.tag_second, itemView.tv_check_result);
            rb_temp.setOnClickListener(mListener);
        }

        //重新设置点击事件
        itemView.ib_add_camera.setTag(R.id.tag_first, position);
        // The camera button also carries the photo count TextView, so the listener can reach the
        // count shown in this row.
        itemView.ib_add_camera.setTag(R.id.tag_second, itemView.tv_check_photonum);
        itemView.ib_add_camera.setOnClickListener(mListener);
        itemView.ib_refer.setTag(R.id.tag_first, position);
        itemView.ib_refer.setOnClickListener(mListener);
        itemView.tv_check_photonum_lable.setTag(R.id.tag_first, position);
        itemView.tv_check_photonum_lable.setOnClickListener(mListener);
        itemView.tv_check_photonum.setTag(R.id.tag_first, position);
        itemView.tv_check_photonum.setOnClickListener(mListener);
        // The must-check icon is tagged and clickable even while it is hidden for items that are
        // not must-check.
        itemView.iv_must.setTag(R.id.tag_first, position);
        itemView.iv_must.setOnClickListener(mListener);
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("unused")
    @Override
    protected View initConvertView(View v, ItemChkListHolder holder) {
        View view = inflater.inflate(R.layout.list_item_chk_list, null);
        holder.iv_must = (ImageView) view.findViewById(R.id.iv_must);
        holder.tv_check_item_title = (TextView) view
                .findViewById(R.id.tv_check_item_title);
        holder.tv_check_photonum = (TextView) view
                .findViewById(R.id.tv_check_photonum);
        holder.tv_check_photonum_lable = (TextView) view
                .findViewById(R.id.tv_check_photonum_lable);
        holder.tv_check_result = (TextView) view
                .findViewById(R.id.tv_check_result);
        // The radio group is found under R.id.rg_btn. btn_nouse is looked up on its own so
        // handlerData can switch its visibility per item.
        holder.rg_group = (RadioGroup) view.findViewById(R.id.rg_btn);
        holder.btn_nouse = (RadioButton) view.findViewById(R.id.btn_nouse);

        holder.ib_add_camera = (ImageButton) view.findViewById(R.id.ib_add_camera);
        holder.ib_refer = (ImageButton) view.findViewById(R.id.ib_refer);
        return view;
    }

    @Override
    protected ItemChkListHolder getItemViewHolder() {
        return new ItemChkListHolder();
    }

    @Override
    protected void onReachBottom() {

    }

}
