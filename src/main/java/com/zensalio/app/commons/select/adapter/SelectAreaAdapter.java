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
 * 选择区域扩展ListView适配器（分组与子项的点击由 ExpandableListView 处理）
 */
public class SelectAreaAdapter extends BaseExpandableListAdapter {

	private List<AreaBean> groupList = new ArrayList<AreaBean>();
	private List<List<AreaBean>> childList = new ArrayList<List<AreaBean>>();
	private LayoutInflater inflater;

	public SelectAreaAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	// 刷新第一组数据
	public void refreshGroupListData(List<AreaBean> list) {
		groupList.clear();
		if (list != null) {
			groupList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	// 刷新第二组数据
	public void refreshChildListData(List<List<AreaBean>> list) {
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
	public AreaBean getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public AreaBean getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_expand_pc_group_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.group);
		textView.setText(getGroup(groupPosition).getAreaName());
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
		AreaBean bean = getChild(groupPosition, childPosition);
		textView.setText(bean.getAreaName());
		if (bean.isChecked()) {
			textView.setTextColor(Color.parseColor("#FF7E00"));
			imageView.setImageResource(R.drawable.radio_check);
		} else {
			textView.setTextColor(Color.parseColor("#222222"));
			imageView.setImageResource(R.drawable.radio_uncheck);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
