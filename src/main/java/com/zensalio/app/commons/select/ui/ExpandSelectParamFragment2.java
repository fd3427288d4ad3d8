/*
 * Shows parameter records as an expandable list grouped under one or more comma-separated root
 * codes, and lets the user pick a leaf. The host sets the bundle first. onCreate then inflates the
 * reusable view and wires the adapter, listeners and service, and each onCreateView reloads the
 * data and expands every group. Group clicks, and clicks on children that have children of their
 * own, go to the host activity through OnItemClickListener. A leaf click returns its code and name
 * as the activity result and finishes the activity.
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

import com.zensalio.app.commons.select.adapter.SelectParamAdapter;
import com.zensalio.app.commons.select.biz.SelectParamService;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpandSelectParamFragment2 extends Fragment {

	private static final String TAG = "ExpandSelectParamFragment";

	/**
	 * Must be set through setBundle before the view is created, since initData reads the root
	 * codes and the current code from it.
	 */
	private Bundle bundle;//承载参数信息对象
	private View rootview ;
	private ExpandableListView elv_expanlistview; //组、子列表对象
	private SelectParamAdapter adapter; //列表数据适配器
	private List<SysParamsBean> groupList; //组列表数据
	private List<List<SysParamsBean>> childList;//子列表数据
	private OnItemClickListener mOnItemClickListener;
	
	private List<String> rootList;
	
	private SelectParamService service;
	
	//抽象了ExpandbleListview组列表事件接口
	private final class GroupListItemOnItemClickListener implements
			ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View view,
				int groupPosition, long id) {
			SysParamsBean item = adapter.getGroup(groupPosition);
			// Returning true consumes the click, so groups never collapse. A group whose parent
			// code is one of the roots shows a toast, and any other group passes its own code to
			// the host.
			if(rootList.contains(item.getParParentCode())){ //如果是参数根节点 提示当前节点为根节点
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_param_empty_root);
			}else{
				mOnItemClickListener.onGroupClick(item.getParCode());
			}
			
			return true;
		}

	}
	
	//抽象了ExpandbleListview子列表事件接口
	private final class ChildListItemOnItemClickListener implements
			ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View view,
				int groupPosition, int childPosition, long id) {
			SysParamsBean item = adapter.getChild(groupPosition, childPosition);
			//如果子列表存在子节点 交给宿主Activity处理
			List<SysParamsBean> list = service.queryForList(item.getParCode());
			if(list.size() > 0){
				//存在子节点
				mOnItemClickListener.onChildClick(item.getParCode());
			}else{
				item.setChecked(true);
				adapter.notifyDataSetChanged();
				//返回上一页 并封装数据用于返回
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("bundle_param_code", item.getParCode());
				bundle.putString("bundle_param_name", item.getParName());
				data.putExtras(bundle);
				getActivity().setResult(Activity.RESULT_OK,data);
				getActivity().finish();
			}
			
			return true;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootview = LayoutInflater.from(getActivity()).inflate(R.layout.select_expand_common_fragment, null);
		initView();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		elv_expanlistview = (ExpandableListView) rootview.findViewById(R.id.elv_expanlistview);
		elv_expanlistview.setGroupIndicator(null);
		adapter = new SelectParamAdapter(getActivity());
		elv_expanlistview.setAdapter(adapter);
		elv_expanlistview.setOnGroupClickListener(new GroupListItemOnItemClickListener());//组列表监听器
		elv_expanlistview.setOnChildClickListener(new ChildListItemOnItemClickListener());//子列表监听器
		
		service = new SelectParamService(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view from onCreate is reused, and a view may have only one parent, so it is detached
		// from an earlier container first.
		ViewGroup perentView = (ViewGroup) rootview.getParent();
		if(perentView != null){
			perentView.removeView(rootview);
		}
		initData();
		return rootview;
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		String rootCode = bundle.getString("bundle_param_rootcode", "");
		String code = bundle.getString("bundle_param_code", "");
		
		// For example "A,B" yields two roots. Each root's groups and child lists are appended
		// together, which keeps group i beside child list i as long as the service returns one
		// list per group.
		String[] rootCodes = rootCode.split(",");
		rootList = Arrays.asList(rootCodes);
		//根据根节点参数，查询数据
		groupList = new ArrayList<SysParamsBean>();
		childList = new ArrayList<List<SysParamsBean>>();
		
		for(int i = 0; i < rootCodes.length; i++){
			List<SysParamsBean> tempGroupList = service.queryForList(rootCodes[i]);
			List<List<SysParamsBean>> tempChildList = service.queryForChildList(tempGroupList);
			groupList.addAll(tempGroupList);
			childList.addAll(tempChildList);
		}
		//选择当前值
		boolean flag = true;
		// flag ends the search at the first child whose code matches. An empty current code checks
		// nothing.
		for(int i = 0;flag && i < childList.size(); i++){
			if(!StringUtils.isNotEmpty(code)){
				break;
			}
			List<SysParamsBean> list = childList.get(i);
			for(SysParamsBean bean : list){
				if(code.equals(bean.getParCode())){
					bean.setChecked(true);
					flag = false;
					break;
				}
			}
		}
		adapter.refreshGroupListData(groupList);
		adapter.refreshChildListData(childList);
		
		//展开列表
		for(int i = 0;i < adapter.getGroupCount() ;i++){
			elv_expanlistview.expandGroup(i);
		}
		
		
	}


	/**
	 * 处理展示Fragment的宿主Activity
	 * Called when a fragment is first attached to its activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement OnItemClickListener; otherwise attaching fails with a
		// message naming it.
		try{
			mOnItemClickListener = (OnItemClickListener)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement OnItemClickListener");
		}
		super.onAttach(activity);
	}

	public interface OnItemClickListener {
		public void onGroupClick(String parentCode);
		public void onChildClick(String parentCode);
    }

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

}
