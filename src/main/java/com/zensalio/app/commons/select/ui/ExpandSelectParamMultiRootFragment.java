/*
 * Shows parameter records as an expandable list whose groups come from several comma-separated
 * root codes, and lets the user pick a leaf. The host sets the bundle, onCreate inflates the
 * reusable view and wires the adapter, listeners and service, and each onCreateView reloads and
 * expands the list. Groups from all roots are gathered first, and their children are fetched in
 * one service call. Group clicks and non-leaf child clicks go to the host activity, while a leaf
 * click returns its code and name as the activity result.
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

public class ExpandSelectParamMultiRootFragment extends Fragment {

	private static final String TAG = "ExpandSelectParamFragment";

	private Bundle bundle;//承载参数信息对象
	private View rootview ;
	private ExpandableListView elv_expanlistview; //组、子列表对象
	private SelectParamAdapter adapter; //列表数据适配器
	private List<SysParamsBean> groupList; //组列表数据
	private List<List<SysParamsBean>> childList;//子列表数据
	private OnItemClickListener mOnItemClickListener;
	
	private SelectParamService service;

	private String rootCode;
	/**
	 * Starts empty and is replaced with the split root codes by initData. The group listener
	 * checks parent codes against it.
	 */
	private List<String> rootCodeList=new ArrayList<String>();
	
	//抽象了ExpandbleListview组列表事件接口
	private final class GroupListItemOnItemClickListener implements
			ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View view,
				int groupPosition, long id) {
			SysParamsBean item = adapter.getGroup(groupPosition);
			// Returning true consumes the click so groups never collapse. A group directly under a
			// root gets a toast, and any other group sends its code to the host.
			if(rootCodeList.contains(item.getParParentCode())){ //如果是参数根节点 提示当前节点为根节点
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
				// The chosen code and name return under bundle_param_code and bundle_param_name
				// with RESULT_OK, and the activity closes.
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
		// rootview is created once in onCreate. Since a view may have only one parent, it is
		// detached from any earlier container before being returned again.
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
		// For example "A,B" gives roots A and B. The groups of A come before those of B, and
		// childList is requested for that combined list.
		String[] rootCodeStr = bundle.getString("bundle_param_rootcode", "").split(",");
		rootCodeList= Arrays.asList(rootCodeStr);
		
		String code = bundle.getString("bundle_param_code", "");
		
		//根据根节点参数，查询数据
		groupList = new ArrayList<SysParamsBean>();
		for(String root : rootCodeList){
			groupList.addAll(service.queryForList(root));
		}
		//查询子列表
		childList = service.queryForChildList(groupList);
		//选择当前值
		boolean flag = true;
		// Stops at the first child whose code equals the current code. An empty current code
		// checks nothing.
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
		// Runs before onCreate, binding the host before any click can arrive. A host lacking
		// OnItemClickListener fails here.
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
