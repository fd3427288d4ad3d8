/*
 * Lets the user pick several users from a list loaded through SysUserService, either per
 * department or across all users, and returns the choice to the caller as comma-separated strings.
 * onCreate builds the views, then initData turns the preselected codes and names from the
 * launching intent into chips in the grid and loads the list. Clicking a row toggles its checked
 * flag and adds or removes its chip, and clicking a chip removes it. selectUserList and the chips
 * in gridview_selectuser are changed together, and the finish menu item writes selectUserList into
 * the result intent.
 */
package com.zensalio.app.commons.select.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.commons.select.adapter.SelectMultiUserOfflineAdapter;
import com.zensalio.app.commons.select.biz.SysUserService;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMultiUserActivity extends BaseFragmentActivity implements View.OnClickListener{

	private PullToRefreshListView mPull_refresh_list;
	private Button btn_search;//查询按钮
	private EditText search_entname;
	private SelectMultiUserOfflineAdapter adapter;
	private PageUtils pageUtils;
	private List<UserBean> userList;
	private SysUserService service;
	/**
	 * Comma-separated department codes from the launching intent; when non-empty, getList queries
	 * each listed department instead of all users.
	 */
	private String deptCodes = "";//选择的科室代码
	private String deptNames = "";
	/**
	 * Sent to the service as the name filter on every query, and replaced by the search box text
	 * when the search button is pressed.
	 */
	private String userCNames = "";//查询条件用户名称
	private String userCodes = "";//选择的用户代码
	private GridLayout gridview_selectuser;
	private TvUserOnClickListener tvUserOnClickListener;
	/**
	 * Users whose chips are shown in gridview_selectuser, in the order they were added;
	 * addTextView and removeTextView change both together.
	 */
	private List<UserBean> selectUserList = new ArrayList<UserBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.select_user_title);
		setContentView(R.layout.select_list_multiuser);
		// initView must run first because initData calls addTextView and getList, which need the
		// grid, chip listener, adapter and service it creates.
		initView();
		
		initData();
	}
	
	private void initView(){
		userList = new ArrayList<UserBean>();
		search_entname = (EditText)findViewById(R.id.search_entname);
		btn_search = (Button)findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		gridview_selectuser = (GridLayout)findViewById(R.id.gridview_selectuser);

		mPull_refresh_list = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		// Starts on page 1 with 30 rows per page; page 1 replaces the adapter data, and later
		// pages are appended.
		pageUtils = new PageUtils(1, 30);
		adapter = new SelectMultiUserOfflineAdapter(this,this);
		actualListView.setAdapter(adapter);
		service = new SysUserService(this);
		tvUserOnClickListener = new TvUserOnClickListener();
	}
	
	private void initData(){
		Bundle bundle = this.getIntent().getExtras();
		deptCodes = bundle.getString("bundle_user_deptcode","");
		deptNames = bundle.getString("bundle_dept_name", "");
		userCodes = bundle.getString("bundle_user_code",  "");
		userCNames = bundle.getString("bundle_user_name",  "");
		
		String[] userCode = userCodes.split(","); 
		String[] userName = userCNames.split(","); 
		
		String[] deptUuid = deptCodes.split(","); 
		String[] deptName = deptNames.split(","); 
		 
		
		if(StringUtils.isNotEmpty(userCodes)){
			Map<String,UserBean> map = new HashMap<String,UserBean>();
			for(int i=0;i<userCode.length;i++){
				UserBean user = new UserBean();
				user.setUserUuid(userCode[i]);
				user.setUserCName(userName[i]);
				// Department values are paired with users by index only when both lists have the
				// same count; for codes "u1,u2" with departments "d1", each user gets an empty
				// department.
				if(deptUuid.length==userCode.length){
					user.setDepartmentId(deptUuid[i]);
					user.setDepartmentName(deptName[i]);
				}else{
					user.setDepartmentId("");
					user.setDepartmentName("");
				}
				map.put(userCode[i], user);
				// 999 is stored as the chip's row index for preselected users, so a chip click
				// only looks it up when the adapter holds more than 999 rows, and then also checks
				// the uuid.
				addTextView(user,999);
			}
		}
		getList();
		
		
	}
	
	/**
	 * Collects one page from the service, marks rows whose uuid already has a chip, then replaces
	 * or extends the adapter data.
	 */
	private void getList(){
		String[] deptUuid = deptCodes.split(","); 
		String deptId = "";
		List<UserBean> userList = new ArrayList<UserBean>();
		if(StringUtils.isNotEmpty(deptCodes)){
			for(String uuid : deptUuid){
				// Only repeats next to each other are skipped: codes "A,A,B" query A and then B,
				// while "A,B,A" query A twice.
				if(!uuid.equals(deptId)){
					List<UserBean> list= service.getUserListByDepartmentId(uuid,userCNames,pageUtils);
					userList.addAll(list);
					deptId = uuid;
				}
				
			}
		}else{
			userList= service.getAllUser(userCNames,pageUtils);
		}
		//选中已有人员
		int childCount = gridview_selectuser.getChildCount();
		// Rows from a fresh query are matched against each chip's uuid so that users already
		// chosen show as checked again.
		for(int i = 0; i<childCount;i++){
			TextView tv = (TextView)gridview_selectuser.getChildAt(i);
			String userUuid  = (String) tv.getTag(R.id.tag_code);
			for(UserBean user:userList){
				if(userUuid.equals(user.getUserUuid())){
					user.setChecked(true);
					break;
				}
			}
		}
		if(pageUtils.getToPage() == 1){
			adapter.refreshData(userList);
		}else{
			adapter.appendToList(userList);
		}
		// Stops the pull-to-refresh indicator after 800 ms.
		mPull_refresh_list.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mPull_refresh_list.onRefreshComplete();
			}
		}, 800);
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_finish) {
			StringBuffer userUuid = new StringBuffer();//用户代码
			StringBuffer userName = new StringBuffer();//用户名称
			StringBuffer deptUuid = new StringBuffer();//科室代码
			StringBuffer deptName = new StringBuffer();//科室名称
			
			
			int childCount = gridview_selectuser.getChildCount();
			// Sorting by uuid makes the result independent of click order: users picked as "u2"
			// then "u1" return codes "u1,u2", with names and departments in the same order.
			Collections.sort(selectUserList, new Comparator<UserBean>() {

				public int compare(UserBean u1, UserBean u2) {
					return u1.getUserUuid().compareTo(u2.getUserUuid());
				}
			});
			for(UserBean user:selectUserList){
				userUuid.append(user.getUserUuid()).append(",");
				userName.append(user.getUserCName()).append(",");
				deptUuid.append(user.getDepartmentId()).append(",");
				deptName.append(user.getDepartmentName()).append(",");
			}
			String userUuids = "";//去除最后一个逗号
			String userNames = "";
			String deptUuids = "";
			String deptNames = "";//科室名称
			
			// Each buffer gets one comma per user, so a non-empty code buffer means all four can
			// drop their last character; an empty selection returns four empty strings.
			if(userUuid.length()>0){
				userUuids = userUuid.substring(0, userUuid.length() - 1);
				userNames = userName.substring(0, userName.length() - 1);
				
				deptUuids = deptUuid.substring(0, deptUuid.length() - 1);
				deptNames = deptName.substring(0, deptName.length() - 1);
			}
	

			Intent data = new Intent();
			data.putExtra("bundle_user_code",userUuids);
			data.putExtra("bundle_user_name",userNames);
			data.putExtra("bundle_dept_code",deptUuids);
			data.putExtra("bundle_dept_name",deptNames);
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_search:
			userCNames = search_entname.getText().toString();
			this.pageUtils.setToPage(1);
			getList();
			break;
		case R.id.rl_list_item:
			adapter.setSelectUser(null);
			// Row views carry their adapter position as the tag, which is parsed back to fetch the
			// bean at that row.
			int position = Integer.parseInt(""+v.getTag());
			UserBean bean = (UserBean)adapter.getItem(position);
			// The bean's flag and its chip are toggled together so the row checkmark and the chip
			// list agree; notifyDataSetChanged then redraws the rows.
			if(bean.isChecked()){
				bean.setChecked(false);
				removeTextView(bean);
			}else{
				bean.setChecked(true);
				addTextView(bean,position);
			}
			adapter.notifyDataSetChanged();
			break;
		}
		
		
	}
	
	private final class TvUserOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// tag_index holds the row position, or 999 for preselected users, and tag_code holds
			// the uuid.
			int position = Integer.parseInt(""+v.getTag(R.id.tag_index));
			String userUuid = v.getTag(R.id.tag_code).toString();
			gridview_selectuser.removeView(v);
			UserBean bean = position < adapter.getCount() ? adapter.getItem(position) : null;
			// The uuid must match because the stored position may point at a different user after
			// a new search or page load.
			if(bean!=null&&userUuid.equals(bean.getUserUuid())){
				bean.setChecked(false);
			}
			// Removes only the first entry with that uuid from the selected list.
			for(int i=0;i<selectUserList.size();i++){
				if(userUuid.equals(selectUserList.get(i).getUserUuid())){
					selectUserList.remove(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	private void addTextView(UserBean bean,int position){
		TextView tvUser = new TextView(getApplicationContext());
		tvUser.setBackgroundResource(R.drawable.bg_username);
		tvUser.setText(bean.getUserCName());
		tvUser.setTag(R.id.tag_index, position);
		tvUser.setTextColor(Color.parseColor("#000000"));
		tvUser.setTag(R.id.tag_code, bean.getUserUuid());
		tvUser.setOnClickListener(tvUserOnClickListener);
		gridview_selectuser.addView(tvUser);
		selectUserList.add(bean);
	}
	
	/**
	 * Finds the chip by uuid, removes it and the bean from selectUserList, and stops at the first
	 * match.
	 */
	private void removeTextView(UserBean bean){
		int childCount = gridview_selectuser.getChildCount();
		for(int i=0;i<childCount;i++){
			View childAt = gridview_selectuser.getChildAt(i);
			if(childAt.getTag(R.id.tag_code).toString().equals(bean.getUserUuid())){
				gridview_selectuser.removeView(childAt);
				selectUserList.remove(bean);
				break;
			}
		}

	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down reloads from page 1, so getList replaces the adapter data.
			pageUtils.setToPage(1);
			getList();
		}

	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{
		@Override
		public void onLastItemVisible() {
			// Reaching the last row advances the page, so getList appends the next 30 rows.
			pageUtils.moveToNextPage();
			getList();
		}
	}
}
