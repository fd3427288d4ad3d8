/*
 * Shows tasks in a list. initConvertView inflates list_item_task_list and caches four text views
 * in a TaskListHoder. handlerData fills name, type, number and a production date for the TaskBean
 * at the given position. The date is the only value that is reformatted and inserted into a
 * resource format string, which is why the context is kept.
 */
package com.zensalio.safetygovhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.holder.TaskListHoder;
import com.zensalio.safetygovhn.bean.TaskBean;

import java.util.List;

public class TaskListAdapter extends AdapterBase<TaskBean, TaskListHoder> {

    private LayoutInflater inflater;
    private Context mContext;

    public TaskListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    protected void onReachBottom() {
    }

    @Override
    protected void handlerData(List<TaskBean> datas,
                               int position,
                               TaskListHoder holder) {
        TaskBean data = datas.get(position);
		
        holder.tv_taskName.setText(data.getTaskName());
		
        holder.tv_taskTypeName.setText(data.getTaskTypeName());

        holder.tv_taskNumber.setText(data.getTaskNumber());
		
        // The stored value is read as a fourteen-digit yyyyMMddHHmmss timestamp and written as
        // yyyy-MM-dd, so hours, minutes and seconds are dropped from the display.
        String proDate = DateUtils.formatDate(data.getProDate(), "yyyyMMddHHmmss", "yyyy-MM-dd");
        holder.tv_proDate.setText(String.format(mContext.getString(R.string.task_list_prodate_format), proDate));
    }

    @Override
    protected TaskListHoder getItemViewHolder() {
        return new TaskListHoder();
    }

    @Override
    protected View initConvertView(View convertView, TaskListHoder itemView) {
        // Inflates a new row on each call instead of reusing the incoming convertView, then caches
        // its views on the holder.
        convertView = inflater.inflate(R.layout.list_item_task_list, null);

        itemView.tv_taskName = (TextView)convertView.findViewById(R.id.tv_taskName);

        itemView.tv_taskTypeName = (TextView)convertView.findViewById(R.id.tv_taskTypeName);

        itemView.tv_taskNumber = (TextView)convertView.findViewById(R.id.tv_taskNumber);

        itemView.tv_proDate = (TextView)convertView.findViewById(R.id.tv_proDate);

        return convertView;
    }
}
