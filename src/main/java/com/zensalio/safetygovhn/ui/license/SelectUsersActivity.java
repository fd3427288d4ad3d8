/*
 * Lets the user pick up to two people from a list loaded by AsyncLicenseSelectusersList for the
 * license type and status codes in the intent, and returns them to the caller. Each picked user
 * becomes a TextView chip in gridview_selectuser whose tags hold its list index, uuid, name,
 * department uuid and department name. The result is built from these chips, not from the adapter.
 * A row click toggles a user's checked flag and chip together, and a chip click removes the chip
 * and unchecks the matching row. In single mode each row or chip click returns at once; in multi
 * mode the finish menu item returns the chips.
 */
package com.zensalio.safetygovhn.ui.license;

import android.app.Activity;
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
import com.zensalio.app.commons.select.biz.SysUserService;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.LicenseSelectMultiUserAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseSelectusersList;
import com.zensalio.safetygovhn.bean.UserBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:单选 or 多选：选择核对人员(单选的情况下，只能选择一个人)
 * 
 */
public class SelectUsersActivity extends BaseFragmentActivity implements View.OnClickListener  {
	
    public static final String BUNDLE_SELECTPERSON_IDS = "selectperson_ids";
	public static final String BUNDLE_SELECTPERSON_NAMES = "selectperson_names";
	public static final String BUNDLE_SELECTPERSON_DEPTNAMES = "selectperson_deptnames";
	public static final String BUNDLE_LICTYPECODE = "lictypecode";
	public static final String BUNDLE_STATUSCODE = "statuscode";
	public static final String BUNDLE_ISSINGLE = "issingle";//是否是单选
	
	private Dialog mDialog;// 进度框
	// 查询企业用户信息参数
	private String userCName = "";
	// 搜索文本框
	private EditText search_entname;
	// 搜索 button
	private Button btn_search;
	// 侧拉刷新List
	private PullToRefreshListView mPull_refresh_list;
	// 企业用户信息集合
	private List<UserBean> userList;
	// 企业用户信息Adapter
	private LicenseSelectMultiUserAdapter adapter;
	private SysUserService service;
	private boolean selectCard;
	// 许可证类型编码
	public String licTypeCode = "";
	// 状态编码
	public String statusCode = "";
	//选择人员,已选中的人员区域布局
	private GridLayout gridview_selectuser;
	/**
	 * Read from BUNDLE_ISSINGLE; when there are no extras it stays false, which means multi mode.
	 */
	private Boolean isSingle=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.select_user_title);
		setContentView(R.layout.select_list_multiuser);
		// initView runs first so the adapter, list and chip listener exist before initData hands
		// them to the load task. initBundle must still precede initData, because the task is built
		// with licTypeCode and statusCode.
		initView();
		initBundle();
		initData();
	}
	/**
	 * 初始化 控件
	 */
	private void initView() {
		userList = new ArrayList<UserBean>();
		search_entname = (EditText) findViewById(R.id.search_entname);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		gridview_selectuser=(GridLayout) findViewById(R.id.gridview_selectuser);
		mPull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		// The activity is passed as the click listener, so row clicks arrive in onClick under
		// R.id.rl_list_item, with the row's adapter index in the view tag.
		adapter = new LicenseSelectMultiUserAdapter(this, this);
		actualListView.setAdapter(adapter);
		service = new SysUserService(this);
		// Created before any chip can exist, because addTextView attaches this one shared instance
		// to every chip.
		tvUserOnClickListener=new TvUserOnClickListener();
	}
	private void initBundle(){
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			licTypeCode=bundle.getString(BUNDLE_LICTYPECODE,"");
			statusCode=bundle.getString(BUNDLE_STATUSCODE,"");
			isSingle=bundle.getBoolean(BUNDLE_ISSINGLE,false);
		}
	}

	/**
	 * 初始化 数据
	 */
	private void initData() {
		//显示处理进度框
		mDialog=ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
				R.string.progress_message);
		// Unlike SelectMainuserActivity, the load starts without a network check.
		getList(mDialog);
	}
	private void getList( Dialog dialog){
		AsyncLicenseSelectusersList asyncLicenseSelectusersList = new AsyncLicenseSelectusersList(this, mPull_refresh_list,
				dialog, adapter,this.licTypeCode,this.statusCode);
		asyncLicenseSelectusersList.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_finish) {
			StringBuffer userUuid=new StringBuffer();
			StringBuffer userName=new StringBuffer();
			StringBuffer deptUuid=new StringBuffer();
			StringBuffer deptName=new StringBuffer();
			// The four buffers are filled in chip order, so the nth entry of each belongs to the
			// same user. Example: chips with uuids a and b build "a,b,", and the trailing comma is
			// trimmed to "a,b". With no chips the trim is skipped and empty strings are returned.
			int index=gridview_selectuser.getChildCount();
			for(int i=0;i<index;i++){
				TextView tvUser=(TextView) gridview_selectuser.getChildAt(i);
				userUuid.append(tvUser.getTag(R.id.tag_userUuid)).append(",");
				userName.append(tvUser.getTag(R.id.tag_userName)).append(",");
				deptUuid.append(tvUser.getTag(R.id.tag_deptUuid)).append(",");
				deptName.append(tvUser.getTag(R.id.tag_deptName)).append(",");
			}
			String userUuidStr="",userNameStr="",deptUuidStr="",deptNameStr="";
			if(userUuid.length()>0){
				userUuidStr=userUuid.substring(0, userUuid.length()-1);
				userNameStr=userName.substring(0, userName.length()-1);
				deptUuidStr=deptUuid.substring(0, deptUuid.length()-1);
				deptNameStr=deptName.substring(0, deptName.length()-1);
			}
			Intent data=new Intent();
			data.putExtra(BUNDLE_SELECTPERSON_IDS, userUuidStr);
			data.putExtra(BUNDLE_SELECTPERSON_NAMES, userNameStr);
			data.putExtra(BUNDLE_SELECTPERSON_DEPTNAMES, deptNameStr);
			// 设置返回结果
			setResult(Activity.RESULT_OK, data);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * onClick事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// The typed text is kept in userCName and the list is reloaded with no progress
			// dialog.
			userCName = search_entname.getText().toString();
			getList(null);
			break;
		case R.id.rl_list_item:
			if(this.isSingle){//单选，直接返回数据给父窗体 
				adapter.setSelectUser(null);
				// The row's tag is parsed as its index into the adapter.
				int index = Integer.parseInt(v.getTag()+"");
				//选中、取消选中
				UserBean user = adapter.getItem(index);
				if(user.isChecked()){
					user.setChecked(false);
					removeTextView(user);
					
				}else{
					// The grid holds at most two chips. A third check is refused with a toast, and
					// the row stays unchecked.
					if(gridview_selectuser.getChildCount()<2){
						user.setChecked(true);
						addTextView(user, index);
					}else{
						ToastUtil.makeText(this, R.string.licenseusers_count_limit);
					}
				}
				//刷新列表
				adapter.notifyDataSetChanged();
				
				//选择人员
				StringBuffer userUuid=new StringBuffer();
				StringBuffer userName=new StringBuffer();
				StringBuffer deptUuid=new StringBuffer();
				StringBuffer deptName=new StringBuffer();
				int indexCount=gridview_selectuser.getChildCount();
				for(int i=0;i<indexCount;i++){
					TextView tvUser=(TextView) gridview_selectuser.getChildAt(i);
					userUuid.append(tvUser.getTag(R.id.tag_userUuid)).append(",");
					userName.append(tvUser.getTag(R.id.tag_userName)).append(",");
					deptUuid.append(tvUser.getTag(R.id.tag_deptUuid)).append(",");
					deptName.append(tvUser.getTag(R.id.tag_deptName)).append(",");
				}
				String userUuidStr="",userNameStr="",deptUuidStr="",deptNameStr="";
				if(userUuid.length()>0){
					userUuidStr=userUuid.substring(0, userUuid.length()-1);
					userNameStr=userName.substring(0, userName.length()-1);
					deptUuidStr=deptUuid.substring(0, deptUuid.length()-1);
					deptNameStr=deptName.substring(0, deptName.length()-1);
				}
				Intent data=new Intent();
				data.putExtra(BUNDLE_SELECTPERSON_IDS, userUuidStr);
				data.putExtra(BUNDLE_SELECTPERSON_NAMES, userNameStr);
				data.putExtra(BUNDLE_SELECTPERSON_DEPTNAMES, deptNameStr);
				// 设置返回结果
				setResult(Activity.RESULT_OK, data);
				finish();
				
			}else{//多选
				// Multi mode only toggles the row and chip; the result waits for the finish menu
				// item.
				adapter.setSelectUser(null);
				int index = Integer.parseInt(v.getTag()+"");
				//选中、取消选中
				UserBean user = adapter.getItem(index);
				if(user.isChecked()){
					user.setChecked(false);
					removeTextView(user);
					
				}else{
					if(gridview_selectuser.getChildCount()<2){
						user.setChecked(true);
						addTextView(user, index);
					}else{
						ToastUtil.makeText(this, R.string.licenseusers_count_limit);
					}
				}
				//刷新列表
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	/**
	 * 选中行TextView
	 * @param user
	 * @param index
	 */
	private void addTextView(UserBean user,int index){
		// Every value the result needs is stored on the chip, so building the result never reads
		// the adapter, whose rows can change after a search reload.
		TextView tvUser=new TextView(getApplicationContext());
		tvUser.setBackgroundResource(R.drawable.bg_username);
		tvUser.setText(user.getUserCName());
		// The chip click listener uses this index to find the row to uncheck.
		tvUser.setTag(R.id.tag_userindex, index);
		tvUser.setTag(R.id.tag_userUuid, user.getUserUuid());
		tvUser.setTag(R.id.tag_userName, user.getUserCName());
		tvUser.setTag(R.id.tag_deptUuid, user.getDepartmentId());
		tvUser.setTag(R.id.tag_deptName, user.getDepartmentName());
		tvUser.setTextColor(Color.parseColor("#000000"));
		tvUser.setOnClickListener(tvUserOnClickListener);
		gridview_selectuser.addView(tvUser);
	}
	private void removeTextView(UserBean user){
		int index=gridview_selectuser.getChildCount();
		for(int i=0;i<index;i++){
			View v=gridview_selectuser.getChildAt(i);
			// Chips are matched by uuid, not index. The break ends the loop after the removal,
			// since the count read before the loop would otherwise run past the shrunken grid.
			if(v.getTag(R.id.tag_userUuid).toString().equals(user.getUserUuid())){
				gridview_selectuser.removeView(v);
				break;
			}
		}
		
	}
	  
	  private   TvUserOnClickListener tvUserOnClickListener;
	  private final class TvUserOnClickListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(SelectUsersActivity.this.isSingle){//单选，直接返回数据给父窗体 
				// The stored index may point at another user if the list was reloaded after the
				// chip was added. So the row is unchecked only when its uuid still matches.
				int index = Integer.parseInt(v.getTag(R.id.tag_userindex)+"");
				String useruuid=v.getTag(R.id.tag_userUuid).toString();
				// The chip is removed before the result is rebuilt, so it is not included.
				SelectUsersActivity.this.gridview_selectuser.removeView(v);
				UserBean user = SelectUsersActivity.this.adapter.getItem(index);
				if(user!=null&&useruuid.equals(user.getUserUuid())){
					user.setChecked(false);
				}
				//刷新列表
				SelectUsersActivity.this.adapter.notifyDataSetChanged();
				//选择人员
				StringBuffer userUuid=new StringBuffer();
				StringBuffer userName=new StringBuffer();
				StringBuffer deptUuid=new StringBuffer();
				StringBuffer deptName=new StringBuffer();
				// In single mode the remaining chips are returned at once and the screen closes.
				int indexCount=SelectUsersActivity.this.gridview_selectuser.getChildCount();
				for(int i=0;i<indexCount;i++){
					TextView tvUser=(TextView) SelectUsersActivity.this.gridview_selectuser.getChildAt(i);
					userUuid.append(tvUser.getTag(R.id.tag_userUuid)).append(",");
					userName.append(tvUser.getTag(R.id.tag_userName)).append(",");
					deptUuid.append(tvUser.getTag(R.id.tag_deptUuid)).append(",");
					deptName.append(tvUser.getTag(R.id.tag_deptName)).append(",");
				}
				String userUuidStr="",userNameStr="",deptUuidStr="",deptNameStr="";
				if(userUuid.length()>0){
					userUuidStr=userUuid.substring(0, userUuid.length()-1);
					userNameStr=userName.substring(0, userName.length()-1);
					deptUuidStr=deptUuid.substring(0, deptUuid.length()-1);
					deptNameStr=deptName.substring(0, deptName.length()-1);
				}
				Intent data=new Intent();
				data.putExtra(BUNDLE_SELECTPERSON_IDS, userUuidStr);
				data.putExtra(BUNDLE_SELECTPERSON_NAMES, userNameStr);
				data.putExtra(BUNDLE_SELECTPERSON_DEPTNAMES, deptNameStr);
				// 设置返回结果
				SelectUsersActivity.this.setResult(Activity.RESULT_OK, data);
				SelectUsersActivity.this.finish();
				
			}else{//多选
				// In multi mode the chip is only removed and its row unchecked; nothing is
				// returned yet.
				int index = Integer.parseInt(v.getTag(R.id.tag_userindex)+"");
				String useruuid=v.getTag(R.id.tag_userUuid).toString();
				SelectUsersActivity.this.gridview_selectuser.removeView(v);
				UserBean user = SelectUsersActivity.this.adapter.getItem(index);
				if(user!=null&&useruuid.equals(user.getUserUuid())){
					user.setChecked(false);
				}
				//刷新列表
				SelectUsersActivity.this.adapter.notifyDataSetChanged();
			}
			
		}
		  
	  }
		
}
