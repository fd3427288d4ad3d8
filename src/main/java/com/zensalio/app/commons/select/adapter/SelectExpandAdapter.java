/*
 * Backs an ExpandableListView with a list of groups and a parallel list of child lists; subclasses
 * supply each bean's label and checked state. Groups show just their label with the icon hidden.
 * Checked children show the label in orange with a checked radio icon; others show it dark with an
 * unchecked icon. Each refresh method replaces one list and notifies the view.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域、部门、字典、人员扩展ListView适配器的共同部分（分组与子项的点击由 ExpandableListView 处理）
 */
public abstract class SelectExpandAdapter<T> extends BaseExpandableListAdapter {

	/**
	 * childList.get(i) holds the children of groupList.get(i); getChildrenCount and getChild throw
	 * if childList has no entry for a group that is shown.
	 */
	private List<T> groupList = new ArrayList<T>();
	private List<List<T>> childList = new ArrayList<List<T>>();
	private LayoutInflater inflater;

	public SelectExpandAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	// 刷新第一组数据
	public void refreshGroupListData(List<T> list) {
		// Null leaves the list empty rather than failing.
		groupList.clear();
		if (list != null) {
			groupList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	// 刷新第二组数据
	public void refreshChildListData(List<List<T>> list) {
		childList.clear();
		if (list != null) {
			childList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public T getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public T getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups: each group's first child is 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout params are not applied.
			convertView = inflater.inflate(R.layout.select_expand_pc_group_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.group);
		textView.setText(getName(getGroup(groupPosition)));
		// Hidden on every bind, whether the row is new or recycled.
		convertView.findViewById(R.id.image).setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_expand_pc_child_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.spiner_list_item);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.spiner_list_item_img);
		T bean = getChild(groupPosition, childPosition);
		textView.setText(getName(bean));
		// Colour and icon are set in both branches, so a recycled row never keeps the previous
		// bean's state.
		if (isChecked(bean)) {
			textView.setTextColor(Color.parseColor("#FF7E00"));
			imageView.setImageResource(R.drawable.radio_check);
		} else {
			textView.setTextColor(Color.parseColor("#222222"));
			imageView.setImageResource(R.drawable.radio_uncheck);
		}
		return convertView;
	}

	/** 显示的名称 */
	protected abstract String getName(T bean);

	protected abstract boolean isChecked(T bean);

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
