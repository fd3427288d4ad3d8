/*
 * Lets the user pick several users from a paged, searchable list loaded by
 * AsyncSelectMultiContactList, and returns them joined into delimited strings. Each pick is shown
 * as a label in gridview_selectuser and held in selectUserList. Row taps, label taps and
 * removeTextView keep those two in step with the items' checked flags. Users passed in through the
 * extras are preloaded as labels before the first page loads. The finish menu sorts the picks by
 * user id and packs ids, names, departments and phones into the result intent.
 */
package com.zensalio.app.commons.select.ui;

import android.app.Dialog;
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
import com.zensalio.app.commons.select.adapter.SelectMultiContactAdapter;
import com.zensalio.app.commons.select.biz.SysUserService;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncSelectMultiContactList;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMultiContactOnlineActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Progress dialog created in initData. Every task receives this field, including those started
	 * by later searches and page loads.
	 */
	private Dialog mDialog;

	private PullToRefreshListView mPull_refresh_list;

	// view
	private EditText search_entname;
	private Button btn_search;// 搜索按钮
	
	private SelectMultiContactAdapter adapter;
	/**
	 * Current page and page size, shared with the loading task. Search and pull-to-refresh reset
	 * it to page 1; reaching the last item advances it.
	 */
	private PageUtils pageUtils;// 分页
	
	private SysUserService service;
	private List<UserBean> userList;

	// 传递参数
	private String userCName = "";// 搜索条件
	
	private TvUserOnClickListener tvUserOnClickListener;
	private GridLayout gridview_selectuser;
	/**
	 * Picks in the order they were added, mirrored one-to-one by labels in the grid. The finish
	 * menu reads only this list.
	 */
	private List<UserBean> selectUserList=new ArrayList<UserBean>();
	private boolean selectCard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.accrescue_contactlist_title);
		setContentView(R.layout.select_accrescue_contactlist);
		// initView must come first, because initBundle uses the adapter, the grid and the label
		// listener that initView creates.
		initView();
		initBundle();
		initData();

	}

	private void initView() {
		userList = new ArrayList<UserBean>();
		search_entname = (EditText) findViewById(R.id.search_entname);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		gridview_selectuser=(GridLayout)findViewById(R.id.gridview_selectuser);
		
		mPull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);


		// 为listview加下拉刷新
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		 
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);

		// 分页，每页30条
		pageUtils = new PageUtils(1, 30);

		adapter = new SelectMultiContactAdapter(this, this);

		actualListView.setAdapter(adapter);
		
		service=new SysUserService(this);
		
		tvUserOnClickListener=new TvUserOnClickListener();
	}

	private void initBundle() {
		Bundle bundle=getIntent().getExtras();
		
		String uuids=bundle.getString("bundle_user_code","");
		String names=bundle.getString("bundle_user_name","");
		String deptUuids=bundle.getString("bundle_dept_code","");
		String deptNames=bundle.getString("bundle_dept_name","");
		selectCard=bundle.getBoolean("bundle_selectcard", false);
		
		if(StringUtils.isNotEmpty(uuids)){
			// Parallel comma lists: index i of each array belongs to the same user.
			String[] uuid=uuids.split(",");
			String[] name=names.split(",");
			String[] deptuuid=deptUuids.split(",");
			// The -1 limit keeps trailing empty fields, so a last user without a department name
			// still has an entry. Example: "Dept1," gives ["Dept1", ""].
			String[] deptname=deptNames.split(",",-1);
			
			Map<String,UserBean> map=new HashMap<String,UserBean>();
			for(int i=0;i<uuid.length;i++){
				UserBean ub=new UserBean();
				ub.setUserUuid(uuid[i]);
				ub.setUserCName(name[i]);

				// Departments are used only when the department id list has exactly as many
				// entries as the user list; otherwise both fields are blank. Example: two users
				// with "d1" give length 1, so both get empty departments.
				if(deptuuid.length==uuid.length){
					ub.setDepartmentId(deptuuid[i]);
					ub.setDepartmentName(deptname[i]);
				}
				else{
					ub.setDepartmentId("");
					ub.setDepartmentName("");
				}
				map.put(uuid[i], ub);
				// 999 is stored as the label's row index. The label click unchecks a row at that
				// index only if that row's user id matches.
				addTextView(ub, 999);
			}
			adapter.setSelectUser(map);
		}
	}
	
	private void initData() {
		// 初始化进度框
		mDialog = ProgressDialogUtils.showProgressDialog(SelectMultiContactOnlineActivity.this, R.string.progress_title,
				R.string.progress_message);

		getList(mDialog);

	}

	/**
	 * Starts a new task for the current page and search text. The task is built with the mDialog
	 * field, list view, adapter and pager, whatever dialog is passed in.
	 */
	private void getList(Dialog dialog) {

		// 加载联系人列表
		AsyncSelectMultiContactList userList = new AsyncSelectMultiContactList(SelectMultiContactOnlineActivity.this,
				mPull_refresh_list, mDialog, adapter, pageUtils, userCName);

		userList.execute();
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 加载menu菜单文件
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_finish:
			StringBuffer sbUserId=new StringBuffer();
			StringBuffer sbCname=new StringBuffer();
			StringBuffer sbDeptId=new StringBuffer();
			StringBuffer sbDeptName=new StringBuffer();
			StringBuffer sbUserDeptName=new StringBuffer();
			StringBuffer sbUserDeptId=new StringBuffer();
			StringBuffer sbPhone=new StringBuffer();
			int childcount=gridview_selectuser.getChildCount();
			// Sorts by user id with String.compareTo, so the order is lexical; for example "u10"
			// comes before "u2".
			Collections.sort(selectUserList, new Comparator<UserBean>() {

				@Override
				public int compare(UserBean lhs, UserBean rhs) {
					return lhs.getUserUuid().compareTo(rhs.getUserUuid());
				}
			});
			
			// Each value gets its separator appended: "/" after ids and names, ";" after
			// departments and after user/department pairs, and "," after phones.
			for (UserBean userBean : selectUserList) {
				sbUserId.append(userBean.getUserUuid())
				.append("/");
			
				sbCname.append(userBean.getUserCName())
				.append("/");
				
				sbDeptId.append(userBean.getDepartmentId())
				.append(";");
				
				sbDeptName.append(userBean.getDepartmentName())
				.append(";");
				
				sbUserDeptName.append(userBean.getUserCName()).append("/")
				.append(userBean.getDepartmentName())
				.append(";");
				
				sbUserDeptId.append(userBean.getUserUuid()).append("/")
				.append(userBean.getDepartmentId())
				.append(";");
				
				sbPhone.append(userBean.getPhone()).append(",");
			}
			
			String userId="",deptId="";
			String userName="",deptName="";
			String userDeptName="";
			String userDeptId="";
			String phoneNum="";
			
			// With at least one pick, one trailing separator is cut from each builder. Example:
			// users u1 (A, d1, D1, p1) and u2 (B, d2, D2, p2) give id "u1/u2", code "u1/d1;u2/d2",
			// name "A/D1;B/D2", dept code "d1;d2", dept name "D1;D2" and phone "p1,p2". With no
			// picks, all values stay empty.
			if(sbUserId.length()>0){
				userId=sbUserId.substring(0, sbUserId.length()-"/".length());
				userName=sbCname.substring(0, sbCname.length()-"/".length());
				deptId=sbDeptId.substring(0, sbDeptId.length()-";".length());
				deptName=sbDeptName.substring(0, sbDeptName.length()-";".length());
				userDeptName=sbUserDeptName.substring(0, sbUserDeptName.length()-";".length());
				userDeptId=sbUserDeptId.substring(0, sbUserDeptId.length()-";".length());
				phoneNum=sbPhone.substring(0, sbPhone.length()-",".length());
			}
			
			Intent data=new Intent();
			data.putExtra("bundle_user_id", userId);
			// bundle_user_code and bundle_user_name carry user/department pairs here, not the
			// comma lists that initBundle reads under the same keys.
			data.putExtra("bundle_user_code", userDeptId);
			data.putExtra("bundle_user_name", userDeptName);
			data.putExtra("bundle_dept_code", deptId);
			data.putExtra("bundle_dept_name", deptName);
			data.putExtra("bundle_user_phone", phoneNum);
			setResult(RESULT_OK,data);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:// 执行搜索查询数据
			// 设置查询条件和页码
			userCName = search_entname.getText().toString();
			pageUtils.setToPage(1);
			getList(null);
			break;
		case R.id.rl_list_item:
			adapter.setSelectUser(null);
			// The row's tag holds its adapter position, parsed from its text form.
			int position=Integer.parseInt(v.getTag()+"");
			UserBean ub=adapter.getItem(position);
			// Toggling keeps the checked flag, the label and selectUserList together: checking
			// adds a label and unchecking removes it.
			if(ub.isChecked()){
				ub.setChecked(false);
				removeTextView(ub);
			}else{
				ub.setChecked(true);
				addTextView(ub,position);
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Creates a label that carries the row index and the user's id, name and department as tags,
	 * so a label click can find the row and the pick again. Also appends the bean to
	 * selectUserList.
	 */
	private void addTextView(UserBean ub,int position){
		TextView tvUser=new TextView(getApplicationContext());
		tvUser.setBackgroundResource(R.drawable.bg_username);
		tvUser.setText(ub.getUserCName());
		tvUser.setTag(R.id.tag_userindex,position);
		tvUser.setTag(R.id.tag_userUuid,ub.getUserUuid());
		tvUser.setTag(R.id.tag_userName,ub.getUserCName());
		tvUser.setTag(R.id.tag_deptUuid,ub.getDepartmentId());
		tvUser.setTag(R.id.tag_deptName,ub.getDepartmentName());
		tvUser.setTextColor(Color.parseColor("#000000"));
		tvUser.setOnClickListener(tvUserOnClickListener);
		gridview_selectuser.addView(tvUser);
		selectUserList.add(ub);
	}
	/**
	 * Removes the first label whose id tag equals the user's id, then removes the bean from
	 * selectUserList, and stops. If no label matches, neither changes.
	 */
	private void removeTextView(UserBean ub){
		int childCount=gridview_selectuser.getChildCount();
		for(int i=0;i<childCount;i++){
			View view=gridview_selectuser.getChildAt(i);
			if(view.getTag(R.id.tag_userUuid).toString().equals(ub.getUserUuid())){
				gridview_selectuser.removeView(view);
				selectUserList.remove(ub);
				break;
			}
		}
	}
	
	
	/**
	 * Reaching the last visible row loads the next page.
	 */
	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

	/**
	 * Pulling to refresh reloads from page 1.
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// 设置页码回到第一页
			pageUtils.setToPage(1);
			getList(null);
		}
	}
	
	private final class TvUserOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The stored index may point at another user after a new search or page. The row is
			// unchecked only when the index is in range and the user ids match.
			int position=Integer.parseInt(v.getTag(R.id.tag_userindex)+"");
			String userUuid=v.getTag(R.id.tag_userUuid).toString();
			gridview_selectuser.removeView(v);
			
			UserBean ub=position<adapter.getCount()?adapter.getItem(position):null;
			if(ub!=null&&userUuid.equals(ub.getUserUuid())){
				ub.setChecked(false);
			}
			// The pick is removed by user id, first match only, because preloaded picks are beans
			// built in initBundle rather than adapter rows.
			for(int i=0;i<selectUserList.size();i++){
				if(userUuid.equals(selectUserList.get(i).getUserUuid())){
					selectUserList.remove(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
		
	}
}
