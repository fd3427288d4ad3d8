/*
 * Lets the user pick users from a paged, searchable online list and returns the choice to the
 * caller as comma-joined extras. onCreate builds the views, reads any preselected users from the
 * intent into the adapter and a row of removable name chips, then starts an
 * AsyncSelectSingleUserList fetch. Search, pull-down and scrolling to the end rerun that fetch
 * with the shared pageUtils and userCName. Tapping a list row returns that one user at once, while
 * the finish menu item returns every user in selectUserList. Chips and selectUserList are kept in
 * step through addTextView and the chip click listener.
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
import com.zensalio.safetygovhn.asynctask.AsyncSelectSingleUserList;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单选用户
 *
 */
public class SelectSingleUserOnlineActivity extends BaseFragmentActivity implements View.OnClickListener {
	private EditText search_entname;
	private Button btn_search;
	private TvUserOnClickListener tvUserOnClickListener;
	/**
	 * Search text sent with every fetch; it stays empty until the search button stores the field's
	 * contents.
	 */
	private String userCName ="" ;
	private GridLayout gridview_selectuser;
	private SelectMultiUserAdapter adapter;
	private SysUserService service;
	/**
	 * Paging state shared with the fetch task, created with 1 and 30; search and refresh set it
	 * back to page 1, and reaching the last row moves it forward one page.
	 */
	private PageUtils pageUtils;
	private Dialog mDialog;
	private List<UserBean> userList;
	/**
	 * 选择的用户列表
	 */
	private List<UserBean> selectUserList =new ArrayList<UserBean>();
	private PullToRefreshListView mPull_refresh_list;
	/**
	 * Both flags come from the intent, defaulting to false and true, and are only forwarded to the
	 * fetch task.
	 */
	private boolean selectCard;
	private boolean allOrCurorg;

	/**
	 * 第一步：页面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.select_user_title);
		setContentView(R.layout.select_list_multiuser);
		// Views and adapter must exist before initBundle runs, because it adds chips to the grid
		// and marks users in the adapter.
		initView();//初始化视图组件
		initBundle();//初始化参数
		initData();//初始化数据
	}
	/**
	 * 第二步：初始化组件
	 * */
	private void initView(){
		userList= new ArrayList<UserBean>();
		search_entname = (EditText) findViewById(R.id.search_entname);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		gridview_selectuser =(GridLayout)findViewById(R.id.gridview_selectuser);
		mPull_refresh_list =(PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		final ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		pageUtils=new PageUtils(1,30);
		adapter= new SelectMultiUserAdapter(this, this);
		actualListView.setAdapter(adapter);
		service = new SysUserService(this);
		tvUserOnClickListener = new TvUserOnClickListener();
	}
	
	private void initBundle(){
		Bundle bundle = this.getIntent().getExtras();
		// Each extra is a comma-joined list in the same format this activity returns, so a caller
		// can hand back an earlier result.
		String userCodes = bundle.getString("bundle_user_code","");
		String userNames = bundle.getString("bundle_user_name","");
		String deptUuids = bundle.getString("bundle_dept_code","");
		String deptNames = bundle.getString("bundle_dept_name","");
		selectCard = bundle.getBoolean("bundle_selectcard",false);
		allOrCurorg = bundle.getBoolean("bundle_allOrCurorg",true);
		// Entries are matched by index, so the names string needs at least as many entries as the
		// codes string.
		if (StringUtils.isNotEmpty(userCodes)){
			String[] userCode = userCodes.split(",");
			String[] userName = userNames.split(",");
			String[] deptUuid = deptUuids.split(",");
			String[] deptName = deptNames.split(",");
			Map<String, UserBean> map = new HashMap<String, UserBean>();
			for (int i = 0; i < userCode.length; i++) {
				UserBean bean = new UserBean();
				bean.setUserUuid(userCode[i]);
				bean.setUserCName(userName[i]);
				// Department fields are copied only when their count matches the users'; e.g.
				// codes "u1,u2" with an empty department string split into 2 and 1 entries, so
				// both users get blank departments.
				if(deptUuid.length == userCode.length) {
					bean.setDepartmentId(deptUuid[i]);
					bean.setDepartmentName(deptName[i]);
				}
				else {
					bean.setDepartmentId("");
					bean.setDepartmentName("");
				}
				map.put(userCode[i], bean);
				// 999 marks a chip that came from the intent rather than from a list row, and the
				// chip click listener handles it separately.
				addTextView(bean,999);
			}
			// Hands the preselected users, keyed by code, to the adapter so that their rows show
			// as selected.
			adapter.setSelectUser(map);
		}
	}
	/**
	 * 第三步：初始化数据
	 */
	private void initData() {
		// Only this first load shows a progress dialog; later fetches pass null instead.
		mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
		getList(mDialog);
	}
	/**
	 *第四：获取数据
	 */
	private void getList(Dialog dialog) {
		// The task receives the current page state, search text and both flags, and fills the
		// adapter and the pull list.
		AsyncSelectSingleUserList userListTask=new AsyncSelectSingleUserList(this, mPull_refresh_list, dialog, adapter, pageUtils,userCName,selectCard,allOrCurorg);
		userListTask.execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	public boolean onOptionsItemSelected(MenuItem item){
		if(item.getItemId()==R.id.menu_finish){
			StringBuffer userUuid = new StringBuffer();
			StringBuffer userName = new StringBuffer();

			StringBuffer deptUuid = new StringBuffer();
			StringBuffer deptName = new StringBuffer();
			gridview_selectuser.getChildCount();
			// Sorting by user code fixes the output order; e.g. chips added as b then a are
			// returned as "a,b", with names and departments in the same order.
			Collections.sort(selectUserList, new Comparator<UserBean>() {
				@Override
				public int compare(UserBean u1, UserBean u2) {
					return u1.getUserUuid().compareTo(u2.getUserUuid());
				}
			});
			for (UserBean bean: selectUserList ) {
				userUuid.append(bean.getUserUuid()).append(",");
				userName.append(bean.getUserCName()).append(",");
				deptUuid.append(bean.getDepartmentId()).append(",");
				deptName.append(bean.getDepartmentName()).append(",");
			}
			String userUuids="";
			String userNames="";
			String deptUuids="";
			String deptNames="";
			// Every field ends with a trailing comma, which is cut off here; with no selected
			// users all four extras stay empty strings.
			if (userUuid.length()>0){
				userUuids = userUuid.substring(0, userUuid.length() - 1);
				userNames = userName.substring(0, userName.length() - 1);
				deptUuids = deptUuid.substring(0, deptUuid.length() - 1);
				deptNames = deptName.substring(0, deptName.length() - 1);
			}
			Intent data = new Intent();
			data.putExtra("bundle_user_code", userUuids);
			data.putExtra("bundle_user_name", userNames);
			data.putExtra("bundle_dept_code", deptUuids);
			data.putExtra("bundle_dept_name", deptNames);
			// Returns to the caller under the same four extra keys that initBundle reads.
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_search:
			userCName = search_entname.getText().toString();
			// Restarts paging at page 1 so the new name filter is fetched from its first page.
			pageUtils.setToPage(1);
			getList(null);
			break;
		case R.id.rl_list_item:
			// Resets the adapter's selection with null before returning the clicked row as the
			// only user.
			adapter.setSelectUser(null);
			// Row views carry their list position as the tag; it is turned into a string and
			// parsed back to an int.
			int position=Integer.parseInt(""+view.getTag());
			UserBean bean = adapter.getItem(position);
			StringBuffer userUuid = new StringBuffer();
			StringBuffer userName = new StringBuffer();

			StringBuffer deptUuid = new StringBuffer();
			StringBuffer deptName = new StringBuffer();
			// Builds the result in the same comma-joined format as the finish menu, here holding
			// exactly one user, so the caller parses both alike.
			userUuid.append(bean.getUserUuid()).append(",");
			userName.append(bean.getUserCName()).append(",");
			deptUuid.append(bean.getDepartmentId()).append(",");
			deptName.append(bean.getDepartmentName()).append(",");
			String userUuids="";
			String userNames="";
			String deptUuids="";
			String deptNames="";
			if (userUuid.length()>0){
				userUuids = userUuid.substring(0, userUuid.length() - 1);
				userNames = userName.substring(0, userName.length() - 1);
				deptUuids = deptUuid.substring(0, deptUuid.length() - 1);
				deptNames = deptName.substring(0, deptName.length() - 1);
			}
			Intent data = new Intent();
			data.putExtra("bundle_user_code", userUuids);
			data.putExtra("bundle_user_name", userNames);
			data.putExtra("bundle_dept_code", deptUuids);
			data.putExtra("bundle_dept_name", deptNames);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	//上拉下拉刷新监听器
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-to-refresh reloads from the first page using the current search text.
			pageUtils.setToPage(1);
			getList(null);
		}
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Reaching the last row requests the following page; the task gets the adapter so it
			// can show the new rows.
			pageUtils.moveToNextPage();
			getList(null);
		}

	}

	/**
	 * 将选定人显示到添加人
	 * @param bean
	 */
	private void addTextView(UserBean bean,int position){
		TextView tvUser = new TextView(getApplicationContext());
		tvUser.setBackgroundResource(R.drawable.bg_username);
		tvUser.setText(bean.getUserCName());
		//位置
		tvUser.setTag(R.id.tag_userindex,position);
		tvUser.setTag(R.id.tag_userUuid,bean.getUserUuid());
		tvUser.setTag(R.id.tag_userName,bean.getUserCName());
		tvUser.setTag(R.id.tag_deptUuid,bean.getDepartmentId());
		tvUser.setTag(R.id.tag_deptName,bean.getDepartmentName());
		tvUser.setTextColor(Color.parseColor("#000000"));
		tvUser.setOnClickListener(tvUserOnClickListener);
		gridview_selectuser.addView(tvUser);
		selectUserList.add(bean);
	}
	
	private void removeTextView(UserBean bean){
		int count = gridview_selectuser.getChildCount();
		for (int i = 0; i < count; i++) {
			View tv= gridview_selectuser.getChildAt(i);
			if(tv.getTag(R.id.tag_userUuid).toString().equals(bean.getUserUuid())){
				gridview_selectuser.removeView(tv);
				selectUserList.remove(bean);
				adapter.removeSelect(bean.getUserUuid());
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * 选择人监听器
	 */
	private final class TvUserOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The index tag gives the user's position in the adapter, or 999 for a chip taken from
			// the intent.
			int position=Integer.parseInt(""+v.getTag(R.id.tag_userindex));
			String userUuid=v.getTag(R.id.tag_userUuid).toString();

			Log.i("test", "TvUserOnClickListener:"+userUuid+" "+position);
			// The chip is removed and its code deselected in the adapter before the matching list
			// entry is looked up.
			gridview_selectuser.removeView(v);
			adapter.removeSelect(userUuid);
			// Intent chips are looked up by code in selectUserList, and only the first match is
			// removed.
			if (position==999){
				for (int i = 0; i < selectUserList.size(); i++) {
					UserBean b=selectUserList.get(i);
					if (b.getUserUuid().equals(userUuid)){
						adapter.removeSelect(userUuid);
						selectUserList.remove(b);
						break;
					}
				}
			}
			// The row at the chip's index is unchecked and dropped from the selection only if it
			// still holds the same user code, because the list may have been reloaded since the
			// chip was added.
			UserBean bean=adapter.getItem(position);
			if (bean!=null) {
				if (userUuid.equals(bean.getUserUuid())) {
					bean.setChecked(false);
					adapter.removeSelect(userUuid);
					selectUserList.remove(bean);
				}
			}
			// Redraws the rows so the cleared selection shows.
			adapter.notifyDataSetChanged();
		}
		
	}

}
