/*
 * Shows punishment records, one LawPunishBean per row. handlerData writes the violation name, the
 * law name and number, the punishing law name and number, and the punishment text into four text
 * views that initConvertView caches from list_item_punish_list. Name and number are joined with
 * four spaces.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.PunishListHolder;
import com.zensalio.safetygovhn.bean.LawPunishBean;

import java.util.List;

/***
 * 处罚记录
 */
public class PunishListAdapter extends AdapterBase<LawPunishBean, PunishListHolder> {

    /**
     * Only the inflater is kept, because no formatting in this adapter needs a Context.
     */
    private LayoutInflater mInflater;

    public PunishListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void handlerData(List<LawPunishBean> datas, int position, PunishListHolder itemView) {
        LawPunishBean mBean = datas.get(position);
        itemView.tv_action.setText(mBean.getViolateName());

        // Built by string concatenation, so a null name or number appears as the literal text
        // null.
        itemView.tv_law.setText(mBean.getLawName() + "    " + mBean.getLawNo());
        itemView.tv_punish.setText(mBean.getPunishLawName() + "    " + mBean.getPunishLawNo());
        itemView.tv_weight.setText(mBean.getPunish());
    }

    @Override
    protected PunishListHolder getItemViewHolder() {
        return new PunishListHolder();
    }

    @Override
    protected View initConvertView(View view, PunishListHolder itemview) {
        view = mInflater.inflate(R.layout.list_item_punish_list, null);
        // Holder fields are bound to generically named views in order: tv_action to
        // tv_content_one, tv_law to two, tv_punish to three and tv_weight to four.
        itemview.tv_action = (TextView) view.findViewById(R.id.tv_content_one);
        itemview.tv_law = (TextView) view.findViewById(R.id.tv_content_two);

        itemview.tv_punish = (TextView) view.findViewById(R.id.tv_content_three);
        itemview.tv_weight = (TextView) view.findViewById(R.id.tv_content_four);
        return view;
    }


    @Override
    protected void onReachBottom() {

    }

}
