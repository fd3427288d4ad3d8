/*
 * Backs a two-level expandable list of AreaBean items, where every group and child row shows an
 * area name next to a radio-style check image. Callers load level one through refreshGroupListData
 * or appendToGroupList, and level two through the matching child methods. groupList and childList
 * are paired by index, so childList must hold one inner list per group before the list asks for
 * child counts. Rows read the bean's checked flag to pick text color and icon. Taps on the name or
 * the icon go to the shared listener, with the shown bean as the view's tag.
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
import com.zensalio.safetygovhn.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域扩展ListView适配器
 */
public class SelectPCAreaAdapter extends BaseExpandableListAdapter {

    /**
     * Level-one areas. Entry i here pairs with entry i of childList.
     */
    private List<AreaBean> groupList = new ArrayList<AreaBean>();
    /**
     * One inner list per group, in the same order as groupList. A group with no children still
     * needs an empty inner list here, because getChildrenCount indexes this list directly.
     */
    private List<List<AreaBean>> childList = new ArrayList<List<AreaBean>>();
    private LayoutInflater inflater;
    /**
     * Receives taps from the text and image of every group and child row. The clicked view's tag
     * is the AreaBean it shows.
     */
    private View.OnClickListener mOnClickListener;


    public SelectPCAreaAdapter(Context context, View.OnClickListener onClickListener) {
        inflater = LayoutInflater.from(context);
        mOnClickListener = onClickListener;
    }

    // 刷新第一组数据
    public void refreshGroupListData(List<AreaBean> list) {
        // Clearing first turns the append into a replace. With a null argument the list is left
        // empty and appendToGroupList returns before notifying.
        groupList.clear();
        appendToGroupList(list);
    }

    // 添加到第一级目录
    public void appendToGroupList(List<AreaBean> list) {
        if (list == null) {
            return;
        }
        // Adds after any existing entries, so repeated calls accumulate and duplicates are kept.
        groupList.addAll(list);
        this.notifyDataSetChanged();
    }

    // 刷新第二组数据
    public void refreshChildListData(List<List<AreaBean>> list) {
        childList.clear();
        appendToChildList(list);
    }

    // 添加到第二级目录
    public void appendToChildList(List<List<AreaBean>> list) {
        if (list == null) {
            return;
        }

        // Inner lists are appended in order, so the n-th one lines up with the n-th group. They
        // are stored by reference, so later edits to them show on the next redraw.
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
        // Throws IndexOutOfBoundsException when childList is shorter than groupList. For example,
        // with 3 groups and 2 child lists, groupPosition 2 fails.
        return childList.get(groupPosition).size(); // 2级目录总数
    }

    @Override
    public AreaBean getGroup(int groupPosition) {
        return groupList.get(groupPosition); // 1级目录数据
    }

    @Override
    public AreaBean getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition); // 2级目录数据
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, so the third group gets id 2.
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
        // A null convertView means no recycled row was offered. The holder built here is kept in
        // the view's tag, so later reuse skips findViewById.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.select_expand_pc_group_item, null);
            groupHolder.textView = (TextView) convertView.findViewById(R.id.group);
            groupHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        AreaBean group_bean = getGroup(groupPosition);
        groupHolder.textView.setText(group_bean.getAreaName());

        // Both branches set the color and the icon because a recycled row keeps what the previous
        // bean left. The unchecked branch therefore has to reset them.
        if (group_bean.isChecked()) {
            groupHolder.textView.setTextColor(Color.parseColor("#FF7E00"));
            groupHolder.imageView.setImageResource(R.drawable.radio_check);
        } else {
            groupHolder.textView.setTextColor(Color.parseColor("#222222"));
            groupHolder.imageView.setImageResource(R.drawable.radio_uncheck);
        }

        // Tagging both views with the bean lets the shared listener get the tapped area through
        // getTag, whichever of the two views was hit.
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
        // Child rows use their own layout and view ids, so they need their own holder type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_expand_pc_child_item, null);
            childHolder = new ChildHolder();
            childHolder.textView = (TextView) convertView.findViewById(R.id.spiner_list_item);
            childHolder.imageView = (ImageView) convertView.findViewById(R.id.spiner_list_item_img);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        AreaBean bean = getChild(groupPosition, childPosition);
        childHolder.textView.setText(bean.getAreaName());

        // Same reset rule as group rows: each branch sets both the text color and the icon, so a
        // reused child row never keeps a previous item's look.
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
        // Returning true marks every child as selectable, in addition to the per-view click
        // listeners set above.
        return true;
    }

    /**
     * Cached views of one group row, stored in the row's tag.
     */
    class GroupHolder {
        TextView textView;
        ImageView imageView;
    }

    /**
     * Cached views of one child row, stored in the row's tag.
     */
    class ChildHolder {
        TextView textView;
        ImageView imageView;
    }
}
