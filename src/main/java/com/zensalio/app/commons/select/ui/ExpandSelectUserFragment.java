/*
 * Shows the users of one department in an expandable list and lets the user pick one. The host
 * supplies the bundle and the OnItemClickListener through setters before the view is created.
 * onCreate inflates the reusable view and wires the adapter, listeners and services, and each
 * onCreateView rebuilds the data. The department itself is wrapped as the single group and its
 * users become the children. A child click returns both the user and the department as the
 * activity result.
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

import com.zensalio.app.commons.select.adapter.SelectUserAdapter;
import com.zensalio.app.commons.select.biz.SysDeptService;
import com.zensalio.app.commons.select.biz.SysUserService;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.DepartMentBean;
import com.zensalio.safetygovhn.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class ExpandSelectUserFragment extends Fragment {

	private static final String TAG = "ExpandSelectUserFragment";

	private Bundle bundle;//承载参数信息对象
	private View rootview ;
	private ExpandableListView elv_expanlistview; //组、子列表对象
	private SelectUserAdapter adapter; //列表数据适配器
	private List<UserBean> groupList; //组列表数据
	private List<List<UserBean>> childList;//子列表数据
	/**
	 * Set through setmOnItemClickListener rather than onAttach. A group click uses it, so it must
	 * be set before one can occur.
	 */
	private ExpandSelectDeptUserFragment.OnItemClickListener mOnItemClickListener;
	private String rootCode;
	
	private SysUserService userService;
	private SysDeptService deptService;
	/**
	 * Loaded in initData; the child listener copies its uuid and name into the result.
	 */
	private DepartMentBean deptBean;
	
	//抽象了ExpandbleListview组列表事件接口
	private final class GroupListItemOnItemClickListener implements
			ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View view,
				int groupPosition, long id) {
			UserBean item = adapter.getGroup(groupPosition);
			// remark2 of the group holds the department's parent id. If that parent is the root
			// department a toast is shown; otherwise the parent id goes to the host. Returning
			// true keeps the group from collapsing.
			if(rootCode.equals(item.getRemark2())){ //如果是根部门 提示当前节点为根节点
				ToastUtil.makeText(getActivity(), R.string.select_expandselect_dept_empty_root);
			}else{
				mOnItemClickListener.onGroupClick(item.getRemark2());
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
			UserBean item = adapter.getChild(groupPosition, childPosition);
			item.setChecked(true);
			adapter.notifyDataSetChanged();
			//返回上一页 并封装数据用于返回
			Intent data = new Intent();
			// Four extras return with RESULT_OK: the chosen user's uuid and name, and the shown
			// department's uuid and name.
			Bundle bundle = new Bundle();
			bundle.putString("bundle_user_code", item.getUserUuid());
			bundle.putString("bundle_user_name", item.getUserCName());
			bundle.putString("bundle_dept_code", deptBean.getUuid());
			bundle.putString("bundle_dept_name", deptBean.getDeparmentName());
			data.putExtras(bundle);
			getActivity().setResult(Activity.RESULT_OK,data);
			getActivity().finish();
			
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
		adapter = new SelectUserAdapter(getActivity());
		elv_expanlistview.setAdapter(adapter);
		elv_expanlistview.setOnGroupClickListener(new GroupListItemOnItemClickListener());//组列表监听器
		elv_expanlistview.setOnChildClickListener(new ChildListItemOnItemClickListener());//子列表监听器
		
		userService = new SysUserService(getActivity());
		deptService = new SysDeptService(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The single rootview is reused across view creations and may have only one parent, so it
		// is detached first.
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
		String deptCode = bundle.getString("bundle_dept_code", "");
		String userCode = bundle.getString("bundle_user_code", "");
		rootCode = bundle.getString("bundle_dept_rootcode", "");
		
		// The returned department is used directly, so bundle_dept_code must resolve to one. Its
		// uuid, name and parent id are copied into a UserBean that serves as the only group.
		deptBean = deptService.queryForObject(deptCode);
		UserBean userBean = new UserBean();
		userBean.setUserUuid(deptBean.getUuid());
		userBean.setUserCName(deptBean.getDeparmentName());
		userBean.setRemark2(deptBean.getPid());
		//根据根节点参数，查询数据
		groupList = new ArrayList<UserBean>();
		groupList.add(userBean);
		//查询子列表
		childList = userService.queryForChildList(groupList);
		//选择当前值
		boolean flag = true;
		// Checks only the first user whose uuid equals bundle_user_code; flag ends the outer loop
		// after that match.
		for(int i = 0;flag && i < childList.size(); i++){
			List<UserBean> list = childList.get(i);
			for(UserBean bean : list){
				if(userCode.equals(bean.getUserUuid())){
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

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public ExpandSelectDeptUserFragment.OnItemClickListener getmOnItemClickListener() {
		return mOnItemClickListener;
	}

	public void setmOnItemClickListener(ExpandSelectDeptUserFragment.OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	
	

}
