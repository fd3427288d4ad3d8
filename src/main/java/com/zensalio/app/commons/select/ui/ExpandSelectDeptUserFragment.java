/*
 * Shows one level of a department tree in an expandable list and hands taps back to the host
 * activity. The host sets the argument bundle through setBundle, and onCreateView then runs
 * initData, which reads it to choose the groups. The groups are either the parent of a given
 * department or the top-level departments under a root code. Their child lists go to the adapter
 * and every group is expanded. Child taps either drill into a sub-department or ask to pick users.
 * Group taps go up a level unless the group already sits at the root code.
 */
package com.zensalio.app.commons.select.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zensalio.app.commons.select.adapter.SelectDeptAdapter;
import com.zensalio.app.commons.select.biz.SysDeptService;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.DepartMentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开单选部门选择-Fragment
 */
public class ExpandSelectDeptUserFragment extends Fragment {
	private static final String TAG = ExpandSelectDeptUserFragment.class.getSimpleName();
	/**
	 * Must be set through setBundle before the view is created, because initData reads it
	 * directly.
	 */
	private Bundle bundle; // 接收传递参数
	private SelectDeptAdapter adapter;
	/**
	 * Inflated once in onCreate and returned by every later onCreateView, so the list and adapter
	 * outlive view recreation.
	 */
	private View rootview;
	private ExpandableListView elv_expanlistview;
	private OnItemClickListener mOnItemClickListener;
	private SysDeptService service;
	/**
	 * Rebuilt by each initData call and then pushed into the adapter together with childList.
	 */
	private List<DepartMentBean> groupList; 
	private List<List<DepartMentBean>> childList;
	/**
	 * Filled by initData; the group click handler compares each group's pid with it to detect the
	 * top of the tree.
	 */
	private String rootCode;  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent here rather than in onCreateView, so the same view is kept when
		// the fragment comes back from the back stack.
		rootview = LayoutInflater.from(getActivity()).inflate(R.layout.select_expand_common_fragment, null);
		initView();
	}

	private void initView() { 
		elv_expanlistview = (ExpandableListView) rootview.findViewById(R.id.elv_expanlistview); 
		// Hides the default expand arrow on group rows.
		elv_expanlistview.setGroupIndicator(null);
		// 设置数据适配器 
		adapter = new SelectDeptAdapter(getActivity());
		elv_expanlistview.setAdapter(adapter);
		
		// 绑定适配器列表项点击事件
		/* 设置组列, 点击查询上级 */
		elv_expanlistview.setOnGroupClickListener(new GroupListItemOnItemClickListener());
		
		/* 设置子列, 点击查询子级 */
		elv_expanlistview.setOnChildClickListener(new ChildListItemOnItemClickListener());
		
		// Created here so it exists before onCreateView calls initData.
		service = new SysDeptService(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused root view can still be attached to its old container. A view may have only one
		// parent, so it is detached before being returned.
		ViewGroup perentView = (ViewGroup) rootview.getParent();
		if (perentView != null) {
			perentView.removeView(rootview);
		}
		initData();
		return rootview;
	}
	
	/**
	 * 加载显示数据
	 */
	private void initData() {
		// Missing keys come back as "", so the empty and non-empty tests below choose the branch.
		String code = bundle.getString("bundle_dept_code", "");
		String click = bundle.getString("bundle_onclick", "");
		rootCode = bundle.getString("bundle_dept_rootcode", "");// 跟节点值
		
		// Preselected code without a click. For code "D2" whose pid is "D1", D2 is loaded, then
		// D1, and D1 becomes the only group, listed with its children.
		if (StringUtils.isEmpty(click) && StringUtils.isNotEmpty(code)) { 
			DepartMentBean selectBean = service.queryForObject(code);
			/* 查询在父级部门的全部子部门 */
			selectBean = selectBean == null ? null : service.queryForObject(selectBean.getPid());
			// If the department or its parent is not found, a toast is shown and the method
			// returns before the adapter is refreshed.
			if (selectBean == null) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_dept_empty);
				return;
			} else {
				groupList = new ArrayList<DepartMentBean>();
				groupList.add(selectBean);
				childList = service.queryForChildList(groupList);
			}
		} else if (StringUtils.isNotEmpty(click)) {
			DepartMentBean selectBean = service.queryForObject(click);
			/* 查询在父级部门的全部子部门 */
			selectBean = service.queryForObject(selectBean.getPid());
			if (selectBean == null) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_dept_empty);
				return;
			} else {
				groupList = new ArrayList<DepartMentBean>();
				groupList.add(selectBean);
				childList = service.queryForChildList(groupList);
			}
		} else {
			// rootCode lists the top level on this path. The group click handler compares against it.
			rootCode = bundle.getString("bundle_dept_rootcode", "");// 跟节点值
			groupList = service.queryForList(rootCode);
			childList = service.queryForChildList(groupList);
		}
		
		// 加载适配数据
		adapter.refreshGroupListData(groupList);
		adapter.refreshChildListData(childList);
		
		// Every group is expanded after loading because the group click handler consumes taps, so
		// the user cannot expand groups by hand.
		for (int i=0; i<adapter.getGroupCount();i++){ 
			/* 默认展开全部. */
			elv_expanlistview.expandGroup(i);  
		} 
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement OnItemClickListener; the cast fails here at attach time
		// rather than at the first tap.
		try {
			mOnItemClickListener = (OnItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnItemClickListener");
        }
		super.onAttach(activity);
	}
	
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * Each callback receives the uuid of the tapped department.
	 */
	public interface OnItemClickListener {
		/** 子级列表点击事件 */
		public void onChildClick(String pid);
		/** 子级列表点击选择人员事件 */
		public void onChildClickSelectUser(String pid);
		/** 组列表点击事件 */
		public void onGroupClick(String pid);
	}
	
	/**
	 * 子级列表数据点击事件处理
	 */
	private final class ChildListItemOnItemClickListener implements ExpandableListView.OnChildClickListener {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// The child's sub-departments are queried. A non-empty result sends onChildClick to
			// open another level, and an empty one sends onChildClickSelectUser.
			DepartMentBean item = adapter.getChild(groupPosition, childPosition);

			/* 根据选中行的code判断是否含有子集 */
			List<DepartMentBean> list = service.queryForList(item.getUuid());

			if(list.size() > 0){
				mOnItemClickListener.onChildClick(item.getUuid());
			} else {
				mOnItemClickListener.onChildClickSelectUser(item.getUuid());
			}
			
			// Returning true marks the tap as handled.
			return true;
		}
	}
	
	/**
	 * 组列表数据点击事件处理
	 */
	private final class GroupListItemOnItemClickListener implements ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			DepartMentBean item = adapter.getGroup(groupPosition);  

			/* 如果相等表示跟部门没有父级部门 */
			if(rootCode.equals(item.getPid())){
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_dept_empty_root);
			} else {
				mOnItemClickListener.onGroupClick(item.getUuid());
			}
			
			// Returning true stops the list from collapsing the group, which keeps the expansion
			// set by initData.
			return true;
		}
	}
}
