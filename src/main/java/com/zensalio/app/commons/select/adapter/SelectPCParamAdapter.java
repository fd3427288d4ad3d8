/*
 * Drives a two-level expandable list of SysParamsBean items, each row showing the parameter name
 * with a radio-style check image. The group level is loaded with refreshGroupListData or
 * appendToGroupList, and the child level with refreshChildListData or appendToChildList. The two
 * lists are aligned by index, so child lookups for a group read the inner list at that group's
 * position. Binding colors each row and picks its icon from the bean's checked flag. Taps on the
 * name or the icon reach the constructor's listener, with the bean available through the view's
 * tag.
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
import com.zensalio.safetygovhn.bean.SysParamsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统参数扩展信息ListView适配器
 */
public class SelectPCParamAdapter extends BaseExpandableListAdapter {

    /**
     * Level-one parameters. Index i lines up with index i of childList.
     */
    private List<SysParamsBean> groupList = new ArrayList<SysParamsBean>();
    /**
     * Child parameters grouped per level-one entry, in the same order as groupList. An empty inner
     * list is still required for a group without children.
     */
    private List<List<SysParamsBean>> childList = new ArrayList<List<SysParamsBean>>();
    private LayoutInflater inflater;
    /**
     * Common click target for the text and image of every row. The tapped view's tag holds its
     * SysParamsBean.
     */
    private View.OnClickListener mOnClickListener;


    public SelectPCParamAdapter(Context context, View.OnClickListener onClickListener) {
        inflater = LayoutInflater.from(context);
        mOnClickListener = onClickListener;
    }

    // 刷新第一组数据
    public void refreshGroupListData(List<SysParamsBean> list) {
        // Clearing before the append makes this a full replace. A null list leaves the groups
        // empty and skips the notify.
        groupList.clear();
        appendToGroupList(list);
    }

    // 添加到第一级目录
    public void appendToGroupList(List<SysParamsBean> list) {
        if (list == null) {
            return;
        }
        // Adds to the end without removing duplicates, so repeated appends grow the list.
        groupList.addAll(list);
        this.notifyDataSetChanged();
    }

    // 刷新第二组数据
    public void refreshChildListData(List<List<SysParamsBean>> list) {
        childList.clear();
        appendToChildList(list);
    }

    // 添加到第二级目录
    public void appendToChildList(List<List<SysParamsBean>> list) {
        if (list == null) {
            return;
        }

        // Inner lists are added one by one in their given order, so inner list n belongs to group
        // n. They are kept by reference, not copied.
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
        // Throws IndexOutOfBoundsException when childList has fewer inner lists than there are
        // groups. For example, with 2 groups and 1 child list, groupPosition 1 fails.
        return childList.get(groupPosition).size(); // 2级目录总数
    }

    @Override
    public SysParamsBean getGroup(int groupPosition) {
        return groupList.get(groupPosition); // 1级目录数据
    }

    @Override
    public SysParamsBean getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition); // 2级目录数据
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Returns the position as the id, so the second group has id 1.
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
        // The views are found once, when a row is first inflated. Recycled rows take their holder
        // back from the tag instead.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.select_expand_pc_group_item, null);
            groupHolder.textView = (TextView) convertView.findViewById(R.id.group);
            groupHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        SysParamsBean group_bean = getGroup(groupPosition);
        groupHolder.textView.setText(group_bean.getParName());

        // A recycled row keeps the previous parameter's color and icon, so both branches must set
        // both of them.
        if (group_bean.isChecked()) {
            groupHolder.textView.setTextColor(Color.parseColor("#FF7E00"));
            groupHolder.imageView.setImageResource(R.drawable.radio_check);
        } else {
            groupHolder.textView.setTextColor(Color.parseColor("#222222"));
            groupHolder.imageView.setImageResource(R.drawable.radio_uncheck);
        }

        // With the bean on both views, the listener can read the tapped parameter from whichever
        // view received the click.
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
        // Child rows have their own layout and ids, so they are cached in a ChildHolder, not a
        // GroupHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_expand_pc_child_item, null);
            childHolder = new ChildHolder();
            childHolder.textView = (TextView) convertView.findViewById(R.id.spiner_list_item);
            childHolder.imageView = (ImageView) convertView.findViewById(R.id.spiner_list_item_img);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        SysParamsBean bean = getChild(groupPosition, childPosition);
        childHolder.textView.setText(bean.getParName());

        // Child rows are reused too, so the same full reset of color and icon applies.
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
        // All children count as selectable, in addition to the listeners attached to their views.
        return true;
    }

    /**
     * View cache of a group row, stored in its tag.
     */
    class GroupHolder {
        TextView textView;
        ImageView imageView;
    }

    /**
     * View cache of a child row, stored in its tag.
     */
    class ChildHolder {
        TextView textView;
        ImageView imageView;
    }
}
