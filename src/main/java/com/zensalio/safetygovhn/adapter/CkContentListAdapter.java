/*
 * Builds editable rows for check-content items, with a title, a result label and a radio group
 * offering three outcomes. handlerData converts each item's stored result code into a checked
 * radio button and a matching label. It then tags every radio button and the reference button with
 * the row position and registers the one click listener passed in at construction. That listener
 * is shared by all rows, and the tags are how a click carries its row's context to it.
 */
package com.zensalio.safetygovhn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.CkContentListHolder;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

public class CkContentListAdapter  extends
        AdapterBase<CkContentBean,CkContentListHolder> {

    private LayoutInflater inflater;
    private OnClickListener mListener;

    /**
     * One listener instance serves the radio buttons and the reference button of every row.
     */
    public CkContentListAdapter(Context context,OnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    @Override
    protected CkContentListHolder getItemViewHolder() {
        return new CkContentListHolder();
    }

    @SuppressLint("InflateParams")
	@Override
    protected View initConvertView(View convertView,
                                   CkContentListHolder itemView) {
        // A new row is inflated with no parent, which is why the InflateParams lint warning is
        // suppressed.
        convertView = inflater.inflate(R.layout.list_ck_content_list,null);
        itemView.tv_check_item_title = (TextView) convertView
                .findViewById(R.id.tv_check_item_title);
        itemView.tv_check_result = (TextView) convertView.findViewById(R.id.tv_check_result);
        itemView.rg_group = (RadioGroup) convertView.findViewById(R.id.rg_btn);
        itemView.btn_nouse = (RadioButton) convertView.findViewById(R.id.btn_nouse);
        itemView.ib_refer = (Button) convertView.findViewById(R.id.ib_refer);

        return convertView;
    }

    @SuppressWarnings("deprecation")
	@Override
    protected void handlerData(List<CkContentBean> dataList, int position,
                               CkContentListHolder itemView) {
        CkContentBean data = dataList.get(position);
        // The result code is compared from the constant side, so a null result falls through to
        // the last branch. The radio-group children are taken by index. Child 0 is matched to the
        // first code, child 1 to the second and child 2 to the third, and each child must be a
        // RadioButton for the cast to succeed.
        if(SysParams.cpass.getCode().equals(data.getCheckResult())){
        	RadioButton rb = (RadioButton) itemView.rg_group.getChildAt(0);
        	rb.setChecked(true);
            itemView.tv_check_result.setText(R.string.ckcontent_result_yes);
        }else if(SysParams.cunpass.getCode().equals(data.getCheckResult())){
        	RadioButton rb = (RadioButton) itemView.rg_group.getChildAt(1);
        	rb.setChecked(true);
            itemView.tv_check_result.setText(R.string.ckcontent_result_no);
        }else if(SysParams.cunfact.getCode().equals(data.getCheckResult())){
        	RadioButton rb = (RadioButton) itemView.rg_group.getChildAt(2);
        	rb.setChecked(true);
            itemView.tv_check_result.setText(R.string.ckcontent_result_nouse);
        }else{
            itemView.tv_check_result.setText("");
            itemView.rg_group.clearCheck();
        }
        
        itemView.tv_check_item_title.setText(data.getContent());
        // Each radio button gets the row position under tag_first and this row's result TextView
        // under tag_second. The shared listener can then tell which item was clicked and which
        // label belongs to it.
        for (int i = 0; i < itemView.rg_group.getChildCount(); i++) {
        	RadioButton seg = (RadioButton) itemView.rg_group.getChildAt(i);
        	seg.setTag(R.id.tag_first, position);
        	seg.setTag(R.id.tag_second, itemView.tv_check_result);
        	seg.setOnClickListener(mListener);
        }
        // The reference button carries only the position, not the result label.
        itemView.ib_refer.setTag(R.id.tag_first, position);
        itemView.ib_refer.setOnClickListener(mListener);
    }

    @Override
    protected void onReachBottom() {

    }
}
