/*
 * Lets the user pick several users from a list loaded page by page in the background by
 * AsyncSelectMultiUserList, and returns the choice as comma-separated strings. onCreate builds the
 * views, then initBundle turns the preselected users from the launching intent into chips and
 * hands them to the adapter as a uuid map, and initData shows a progress dialog and starts the
 * first load. Row clicks toggle a user's checked flag and chip, and chip clicks remove the chip.
 * selectUserList mirrors the chips and is what the finish menu item writes into the result intent,
 * sorted by uuid.
 */
package com.zensalio.app.commons.select.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.zensalio.app.commons.select.adapter.SelectMultiUserAdapter;
import com.zensalio.app.commons.select.biz.SysUserService;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncSelectMultiUserList;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMultiUserOnlineActivity extends BaseFragmentActivity implements View.OnClickListener{

	private PullToRefreshListView mPull_refresh_list;
	private Button btn_search;//查询按钮
	private EditText search_entname;
	private SelectMultiUserAdapter adapter;
	private PageUtils pageUtils;
	private List<UserBean> userList;
	private SysUserService service;
	/**
	 * Name filter passed to each background load; it stays empty until the search button copies
	 * the search box text into it.
	 */
	private String userCName = "";
	private GridLayout gridview_selectuser;
	private TvUserOnClickListener tvUserOnClickListener;
	/**
	 * Beans behind the chips in gridview_selectuser, in the order added; addTextView,
	 * removeTextView and the chip listener change both together.
	 */
	private List<UserBean> selectUserList = new ArrayList<UserBean>();
	private Dialog mDialog ;
	/**
	 * Both flags come from the launching intent and are passed unchanged to every background load.
	 */
	private boolean selectCard;
	private boolean allOrCurorg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.select_user_title);
		setContentView(R.layout.select_list_multiuser);
		// Order matters: initBundle's addTextView and setSelectUser need the grid, listener and
		// adapter from initView, and the task started by initData reads the flags and preset map
		// that initBundle sets.
		initView();
		initBundle();
		initData();
	}
	
	private void initView(){
		userList = new ArrayList<UserBean>();
		search_entname = (EditText)findViewById(R.id.search_entname);
		btn_search = (Button)findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		gridview_selectuser = (GridLayout)findViewById(R.id.gridview_selectuser);

		mPull_refresh_list = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		// Pulling down reloads page 1 and reaching the last row loads the next page; both go
		// through getList without a dialog.
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		pageUtils = new PageUtils(1, 30);
		adapter = new SelectMultiUserAdapter(this,this);
		actualListView.setAdapter(adapter);
		service = new SysUserService(this);
		tvUserOnClickListener = new TvUserOnClickListener();
	}
	
	private void initBundle(){
		Bundle bundle = this.getIntent().getExtras();
		String userCodes = bundle.getString("bundle_user_code",  "");
		String userNames = bundle.getString("bundle_user_name",  "");
		
		String deptUuids = bundle.getString("bundle_dept_code", "");
		String deptNames = bundle.getString("bundle_dept_name", "");
		
		this.selectCard = bundle.getBoolean("bundle_selectcard", false);
		// Defaults to true when the caller does not pass it, while selectcard defaults to false.
		this.allOrCurorg = bundle.getBoolean("bundle_allOrCurorg", true);
		
		if(StringUtils.isNotEmpty(userCodes)){
			String[] userCode = userCodes.split(","); 
			String[] userName = userNames.split(","); 
			
			String[] deptUuid = deptUuids.split(","); 
			String[] deptName = deptNames.split(","); 
			
			Map<String,UserBean> map = new HashMap<String,UserBean>();
			for(int i=0;i<userCode.length;i++){
				UserBean user = new UserBean();
				user.setUserUuid(userCode[i]);
				user.setUserCName(userName[i]);
				// Departments are paired with users only when the code counts match, and a name is
				// used only when one exists at that index; departments "d1,d2" with names "n1"
				// give the second user an empty department name.
				if(deptUuid.length==userCode.length){
					user.setDepartmentId(deptUuid[i]);
					user.setDepartmentName(i<deptName.length?deptName[i]:"");
				}else{
					user.setDepartmentId("");
					user.setDepartmentName("");
				}
				map.put(userCode[i], user);
				// 999 marks a preselected chip that has no row position; the chip listener uses it
				// to look the user up in selectUserList.
				addTextView(user,999);
			}
			// The adapter receives the preselected users keyed by uuid.
			adapter.setSelectUser(map);
		}
	}
	
	private void initData(){
		// Only this first load shows a progress dialog; searches and refreshes pass null.
		mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
		getList(mDialog);
	}
	
	private void getList(Dialog dialog){
		
		// A new task is built for each load with the current page, name filter and flags, and is
		// handed the list view, dialog and adapter.
		AsyncSelectMultiUserList task = new AsyncSelectMultiUserList(SelectMultiUserOnlineActivity.this,mPull_refresh_list,dialog,adapter,pageUtils,userCName,selectCard,allOrCurorg);
		task.execute();
		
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
			// Sorting by uuid makes the result independent of click order: picking "u2" then "u1"
			// returns codes "u1,u2", with names and departments in the same order.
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
			
			// Each buffer ends with one comma per user, so a non-empty code buffer means all four
			// drop their last character; no selection yields four empty strings.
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
			userCName = search_entname.getText().toString();
			// A new search restarts at page 1.
			this.pageUtils.setToPage(1);
			getList(null);
			break;
		case R.id.rl_list_item:
			adapter.setSelectUser(null);
			// Row views carry their adapter position as the tag, which is parsed back to fetch the
			// bean.
			int position = Integer.parseInt(""+v.getTag());
			UserBean bean = (UserBean)adapter.getItem(position);
			// Unchecking goes through removeTextView, which also drops the uuid from the adapter;
			// checking adds a chip tagged with the row position.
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
			// tag_userindex holds the row position, or 999 for a preselected user, and
			// tag_userUuid holds the uuid.
			int position = Integer.parseInt(""+v.getTag(R.id.tag_userindex));
			String userUuid = v.getTag(R.id.tag_userUuid).toString();
			Log.i("test", "TvUserOnClickListener:"+userUuid+" "+position);
			gridview_selectuser.removeView(v);
			adapter.removeSelect(userUuid);
			// Chips for preselected users are found by uuid in selectUserList and removed there.
			if(position == 999){
				//查询原始选中列表
				for(int i= 0;i<selectUserList.size();i++){
					UserBean b = selectUserList.get(i);
					if(b.getUserUuid().equals(userUuid)){
						adapter.removeSelect(userUuid);
						selectUserList.remove(b);
						break;
					}
				}
			}

			// The stored position is only used when the row at it still has the same uuid, since
			// later loads can change which user sits at that index.
			UserBean bean = position < adapter.getCount() ? adapter.getItem(position) : null;
			if(bean!=null&&userUuid.equals(bean.getUserUuid())){
				bean.setChecked(false);
				adapter.removeSelect(userUuid);
			}
			// Chips added from rows remove their first matching entry from selectUserList here
			// instead.
			if(position != 999){
				for(int i= 0;i<selectUserList.size();i++){
					if(selectUserList.get(i).getUserUuid().equals(userUuid)){
						selectUserList.remove(i);
						break;
					}
				}
			}

			adapter.notifyDataSetChanged();
		}
	}
	
	private void addTextView(UserBean bean,int position){
		TextView tvUser = new TextView(getApplicationContext());
		tvUser.setBackgroundResource(R.drawable.bg_username);
		tvUser.setText(bean.getUserCName());
		tvUser.setTag(R.id.tag_userindex,  position);
		tvUser.setTag(R.id.tag_userUuid, bean.getUserUuid());
		tvUser.setTag(R.id.tag_userName, bean.getUserCName());
		tvUser.setTag(R.id.tag_deptUuid, bean.getDepartmentId());
		tvUser.setTag(R.id.tag_deptName, bean.getDepartmentName());
		tvUser.setTextColor(Color.parseColor("#000000"));
		tvUser.setOnClickListener(tvUserOnClickListener);
		gridview_selectuser.addView(tvUser);
		selectUserList.add(bean);
	}
	
	/**
	 * Removes the first chip whose uuid matches, drops the bean from selectUserList and the uuid
	 * through adapter.removeSelect, then redraws the rows.
	 */
	private void removeTextView(UserBean bean){
		int childCount = gridview_selectuser.getChildCount();
		for(int i=0;i<childCount;i++){
			View childAt = gridview_selectuser.getChildAt(i);
			if(childAt.getTag(R.id.tag_userUuid).toString().equals(bean.getUserUuid())){
				gridview_selectuser.removeView(childAt);
				selectUserList.remove(bean);
				adapter.removeSelect(bean.getUserUuid());
				break;
			}
		}
		adapter.notifyDataSetChanged();

	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down restarts at page 1.
			pageUtils.setToPage(1);
			getList(null);
		}

	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener{
		@Override
		public void onLastItemVisible() {
			// Reaching the last row moves to the next page and loads it.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}
}
