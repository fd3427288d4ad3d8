/*
 * Feeds an expandable list of DepartMentBean items in two levels, with each row showing the
 * department name and a radio-style check image. Level one is filled through refreshGroupListData
 * or appendToGroupList, and level two through refreshChildListData or appendToChildList. The two
 * lists are matched by index, so every group needs an inner child list at the same position before
 * the list view queries it. When bound, a row takes its color and icon from the bean's checked
 * flag, and routes taps on either of its views to one listener, with the bean as the tag.
 */
package com.zensalio.app.commons.select.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.DepartMentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单位扩展ListView适配器
 */
public class SelectPCDeptAdapter extends BaseExpandableListAdapter {

    /**
     * Level-one departments, matched by index with childList.
     */
    private List<DepartMentBean> groupList = new ArrayList<DepartMentBean>();
    /**
     * Holds the children of group i at index i. Even a group without children needs an empty inner
     * list, because getChildrenCount indexes this list directly.
     */
    private List<List<DepartMentBean>> childList = new ArrayList<List<DepartMentBean>>();
    private LayoutInflater inflater;
    /**
     * One listener for all rows. It reads the tapped DepartMentBean from the clicked view's tag.
     */
    private View.OnClickListener mOnClickListener;


    public SelectPCDeptAdapter(Context context, View.OnClickListener onClickListener) {
        inflater = LayoutInflater.from(context);
        mOnClickListener = onClickListener;
    }

    // 刷新第一组数据
    public void refreshGroupListData(List<DepartMentBean> list) {
        // Replaces rather than extends the groups. If the argument is null, the list stays empty
        // and no notify is issued by this call.
        groupList.clear();
        appendToGroupList(list);
    }

    // 添加到第一级目录
    public void appendToGroupList(List<DepartMentBean> list) {
        if (list == null) {
            return;
        }
        // Appends to the current entries, so two calls with the same list show each department
        // twice.
        groupList.addAll(list);
        this.notifyDataSetChanged();
    }

    // 刷新第二组数据
    public void refreshChildListData(List<List<DepartMentBean>> list) {
        childList.clear();
        appendToChildList(list);
    }

    // 添加到第二级目录
    public void appendToChildList(List<List<DepartMentBean>> list) {
        if (list == null) {
            return;
        }

        // Each inner list is added in order and by reference, keeping position n aligned with
        // group n. Edits made later to those lists appear on the next redraw.
        for (int i = 0; i < list.size(); i++) {
            childList.add(list.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size(); // 1级目录总数
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fails with IndexOutOfBoundsException if fewer child lists than groups were loaded. For
        // example, 4 groups with 3 child lists fails at groupPosition 3.
        return childList.get(groupPosition).size(); // 2级目录总数
    }

    @Override
    public DepartMentBean getGroup(int groupPosition) {
        return groupList.get(groupPosition); // 1级目录数据
    }

    @Override
    public DepartMentBean getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition); // 2级目录数据
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, so the first group has id 0.
        return groupPosition; // 一级目录ID
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition; // 二级目录ID
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // The row's views are looked up once, when the row is first inflated. The holder is then
        // kept in the tag for every later reuse of that row.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.select_expand_pc_group_item, null);
            groupHolder.textView = (TextView) convertView.findViewById(R.id.group);
            groupHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        DepartMentBean group_bean = getGroup(groupPosition);
        // getDeparmentName is the bean's name accessor as it stands.
        groupHolder.textView.setText(group_bean.getDeparmentName());

        // Each branch sets both the color and the icon, because a reused row would otherwise keep
        // the previous department's checked look.
        if (group_bean.isChecked()) {
            groupHolder.textView.setTextColor(Color.parseColor("#FF7E00"));
            groupHolder.imageView.setImageResource(R.drawable.radio_check);
        } else {
            groupHolder.textView.setTextColor(Color.parseColor("#222222"));
            groupHolder.imageView.setImageResource(R.drawable.radio_uncheck);
        }

        // Both views carry the bean, so the listener gets the same DepartMentBean whether the name
        // or the icon was tapped.
        groupHolder.textView.setTag(group_bean);
        groupHolder.imageView.setTag(group_bean);
        groupHolder.textView.setOnClickListener(mOnClickListener);
        groupHolder.imageView.setOnClickListener(mOnClickListener);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // Child rows inflate a different layout with different ids from group rows, hence the
        // separate holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_expand_pc_child_item, null);
            childHolder = new ChildHolder();
            childHolder.textView = (TextView) convertView.findViewById(R.id.spiner_list_item);
            childHolder.imageView = (ImageView) convertView.findViewById(R.id.spiner_list_item_img);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        DepartMentBean bean = getChild(groupPosition, childPosition);
        childHolder.textView.setText(bean.getDeparmentName());

        // The same full reset as for groups applies here, since child rows are recycled as well.
        if (bean.isChecked()) {
            childHolder.textView.setTextColor(Color.parseColor("#FF7E00"));
            childHolder.imageView.setImageResource(R.drawable.radio_check);
        } else {
            childHolder.textView.setTextColor(Color.parseColor("#222222"));
            childHolder.imageView.setImageResource(R.drawable.radio_uncheck);
        }

        childHolder.textView.setTag(bean);
        childHolder.imageView.setTag(bean);
        childHolder.textView.setOnClickListener(mOnClickListener);
        childHolder.imageView.setOnClickListener(mOnClickListener);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, alongside the click listeners set on its views.
        return true;
    }

    /**
     * View cache of a group row, kept in that row's tag.
     */
    class GroupHolder {
        TextView textView;
        ImageView imageView;
    }

    /**
     * View cache of a child row, kept in that row's tag.
     */
    class ChildHolder {
        TextView textView;
        ImageView imageView;
    }
}
