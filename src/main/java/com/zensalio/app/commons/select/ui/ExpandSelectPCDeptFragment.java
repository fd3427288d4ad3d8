/*
 * Shows the departments under a computed root as groups, each with its sub-departments as
 * children, and returns the chosen department to the caller. initData derives rootCode from the
 * bundle in one of three ways: the parent of a preselected department, a clicked department, or a
 * root code passed in. It then checks the preselected child and expands all groups. The adapter
 * sends clicks to onClick, which reads the DepartMentBean from each view's tag. Image taps set the
 * result and finish the activity, while row and group taps ask the host to open another level.
 */
package com.zensalio.app.commons.select.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zensalio.app.commons.select.adapter.SelectPCDeptAdapter;
import com.zensalio.app.commons.select.biz.SysDeptService;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.DepartMentBean;

import java.util.List;

/**
 * 可展开单选部门选择-Fragment
 */
public class ExpandSelectPCDeptFragment extends Fragment implements View.OnClickListener {
	/**
	 * Must be set through setBundle before the view is created, because initData reads it
	 * directly.
	 */
	private Bundle bundle; // 接收传递参数
	private SelectPCDeptAdapter adapter;
	private View rootview;
	private ExpandableListView elv_expanlistview;
	private OnItemClickListener mOnItemClickListener;
	private SysDeptService service;
	private List<DepartMentBean> groupList; 
	private List<List<DepartMentBean>> childList;
	/**
	 * Derived in initData and also used by onClick to detect the top level.
	 */
	private String rootCode;  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and reused by every onCreateView.
		rootview = LayoutInflater.from(getActivity()).inflate(R.layout.select_expand_common_fragment, null);
		initView();
	}

	private void initView() { 
		elv_expanlistview = (ExpandableListView) rootview.findViewById(R.id.elv_expanlistview); 
		elv_expanlistview.setGroupIndicator(null);
		// 设置数据适配器
		adapter = new SelectPCDeptAdapter(getActivity(), this);
		elv_expanlistview.setAdapter(adapter);
		service = new SysDeptService(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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
		String code = bundle.getString("bundle_dept_code", "");
		String click = bundle.getString("bundle_onclick", "");
		
		// Preselected code without a click. rootCode becomes that department's pid, so the groups
		// are the departments listed under the same parent.
		if (StringUtils.isEmpty(click) && StringUtils.isNotEmpty(code)) { 
			DepartMentBean selectBean = service.queryForObject(code);
			if (selectBean == null) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_dept_empty);
				return;
			} else {
				rootCode = selectBean.getPid();
			}
		} else if (StringUtils.isNotEmpty(click) && StringUtils.isNotEmpty(code)) {
			DepartMentBean selectBean = service.queryForObject(code);
			if (selectBean == null) {
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_dept_empty);
				return;
			} else {
				rootCode = selectBean.getUuid();
			}
		} else {
			rootCode = bundle.getString("bundle_dept_rootcode", "");// 跟节点值
		}
		
		// The groups are the departments listed under rootCode, and their children are queried
		// from those groups.
		groupList = service.queryForList(rootCode);
		childList = service.queryForChildList(groupList);
		
		/* 设置已经选择数据 */
		boolean flag = true;
		// Only the first child matching code is checked; the loop is skipped when code is empty.
		for (int i =0; (flag && i < childList.size() && StringUtils.isNotEmpty(code)); i++) {
			List<DepartMentBean> list = childList.get(i);
			for(DepartMentBean bean : list) {
				if(code.equals(bean.getUuid())) {
					bean.setChecked(true);
					flag = false;
					break;
				}
			}
		}
		
		// 加载适配数据
		adapter.refreshGroupListData(groupList);
		adapter.refreshChildListData(childList);
		
		// Every group is expanded so all children are visible.
		for (int i=0; i<adapter.getGroupCount();i++){  
			/* 默认展开全部. */
			elv_expanlistview.expandGroup(i);  
		} 
	}
	
	@Override
	public void onAttach(Activity activity) {
		try {
			// The host must implement OnItemClickListener, or attach fails with a
			// ClassCastException.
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

	@Override
	public void onClick(View v) {
		// The adapter stores each row's DepartMentBean as the view tag.
		DepartMentBean item = (DepartMentBean) v.getTag();
		switch (v.getId()) {
			case R.id.image :
				setResult(item);
				break;
			case R.id.spiner_list_item_img :
				setResult(item);
				break;
			case R.id.spiner_list_item :
				/* 根据选中行的code判断是否含有子集 */
				List<DepartMentBean> list = service.queryForList(item.getUuid());
				if(list.size() > 0){
					mOnItemClickListener.onChildClick(item.getUuid());
				} else {
					ToastUtil.makeText(getActivity(), R.string.select_expandselect_dept_empty_bottom);
				}
				break;
			case R.id.group :
				/* 如果相等表示跟部门没有父级部门 */
				if(rootCode.equals(item.getPid())){
					ToastUtil.makeText(getActivity(), R.string.select_expandselect_dept_empty_root);
				} else {
					mOnItemClickListener.onGroupClick(item.getUuid());
				}
				break;

			default :
				break;
		}
	}
	
	/**
	 * 关闭页面，返回上一页面并传递相关数据
	 */
	private void setResult(DepartMentBean item) {
		// The row is marked and redrawn before the activity closes.
		item.setChecked(true);
		adapter.notifyDataSetChanged();
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The caller receives the department's uuid and name with RESULT_OK.
		bundle.putString("bundle_dept_code", item.getUuid());
		bundle.putString("bundle_dept_name", item.getDeparmentName());
		data.putExtras(bundle);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	public interface OnItemClickListener {
		/** 子级列表点击事件 */
		public void onChildClick(String pid);
		/** 组列表点击事件 */
		public void onGroupClick(String pid);
	}
}
