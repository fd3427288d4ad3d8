/*
 * Fills a grid of index entries, each with an icon, a name and an optional count badge.
 * initConvertView stores the three views in the holder. handlerData either blanks a cell or shows
 * its icon, name and badge, depending on the bean.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridviewHolder;
import com.zensalio.safetygovhn.R;

import java.util.List;

public class NewIndexGridViewAdapter extends AdapterBase<GridViewBean, IndexGridviewHolder> {
    private LayoutInflater inflater;
    private Context context;

    public NewIndexGridViewAdapter(Context pContext) {
        this.inflater = LayoutInflater.from(pContext);
        this.context = pContext;
    }

    @Override
    protected void handlerData(List<GridViewBean> list, int position, IndexGridviewHolder itemView) {
        GridViewBean bean = list.get(position);
        // An imageRes of -1 marks a blank cell. The icon and name are made INVISIBLE rather than
        // GONE, so the cell keeps its space in the grid, and the count view is left as is.
        if (bean.imageRes == -1) {
            itemView.image.setImageResource(R.drawable.ic_gridview_entlevel);
            itemView.image.setVisibility(View.INVISIBLE);
            itemView.tv_name.setVisibility(View.INVISIBLE);
        } else {
            // imageRes is used directly as a drawable resource id.
            itemView.image.setImageResource(bean.imageRes);
            itemView.image.setVisibility(View.VISIBLE);
            itemView.tv_name.setVisibility(View.VISIBLE);
            itemView.tv_name.setText(bean.name);
            // A count above zero shows the number, and zero or a negative count hides the badge.
            if (bean.getCount() > 0) {
                itemView.tv_count.setVisibility(View.VISIBLE);
                itemView.tv_count.setText(bean.getCount() + "");
            } else {
                itemView.tv_count.setVisibility(View.GONE);
            }
            // This runs after the first check and overrides its text. A count of 150 is first set
            // to "150", then replaced by "99+". A count of exactly 99 stays "99".
            if (bean.getCount() > 99) {
                itemView.tv_count.setVisibility(View.VISIBLE);
                itemView.tv_count.setText("99+");
            }
        }
    }

    @Override
    protected IndexGridviewHolder getItemViewHolder() {
        return new IndexGridviewHolder();
    }

    @Override
    protected View initConvertView(View convertView, IndexGridviewHolder holder) {
        // The parent is null, so the root layout parameters in the cell XML are ignored.
        convertView = inflater.inflate(R.layout.newgridview_item_horizen, null);
        holder.image = (ImageView) convertView.findViewById(R.id.iv_gridview);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

}
