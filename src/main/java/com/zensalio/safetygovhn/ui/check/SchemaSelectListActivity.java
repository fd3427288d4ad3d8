/*
 * Lets the user pick a check schema for an enterprise and hands the choice back to the caller.
 * onCreate builds the list and reads the enterprise id from the launching Intent. If the network
 * is reachable, it then starts AsyncSchemaList with a progress dialog and the list's adapter.
 * Tapping a row packs five fields of the chosen CheckSchemBean into the result under the BUNDLE_*
 * keys and closes the screen with RESULT_OK.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.OfflineSchemaListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncSchemaList;
import com.zensalio.safetygovhn.bean.CheckSchemBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class SchemaSelectListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener{
	private View rootView;
	private ListView mListView;
	
	private OfflineSchemaListAdapter mAdapter;
	
	private String mEntid ="";
	
	/**
	 * These are the result keys the caller reads; SchemaSelectListOfflineActivity declares the
	 * same five names and values.
	 */
	public static final String BUNDLE_SCHEMANAME = "schemaname";
	public static final String BUNDLE_SCHEMAID = "schemaid";
	public static final String BUNDLE_ISREMOTESUP = "isRemoteSup";
	public static final String BUNDLE_REMOTESUPDEPTID = "remoteSupDeptId";
	public static final String BUNDLE_REMOTESUPDEPTNAME = "remoteSupDeptName";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_schemaselect_list, null);
		setTitle(R.string.schema_list_titile);
		setContentView(rootView);
		// Order matters: initData needs mAdapter from initView and mEntid from initBundle.
		initView();
		initBundle();
		initData();
		
	}
	
	
	
	/**
	 * The task gets the dialog, the adapter, an empty string and the enterprise id, so no list
	 * filter is sent from this screen.
	 */
	private void getList(Dialog dialog){
		AsyncSchemaList task =
		new AsyncSchemaList(this, dialog, mAdapter, "", mEntid);
		task.execute();
		
	}
	
	private void initData(){
		// With no connection a toast is shown and no task starts, so the list stays empty.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,R.string.progress_title,
					R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	/**
	 * 初始化获取从上一级页面传递过来的参数
	 */
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		// The caller is expected to put the enterprise id under "entuuid"; getString without a
		// default gives null when the key is absent.
		mEntid = bundle.getString("entuuid");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
	
		// The row id, cast to int, is used as the index into the adapter.
		CheckSchemBean bean = (CheckSchemBean)mAdapter.getItem(((int)id));
		
		Bundle bundle = new Bundle(); 
		Intent intent=new Intent(); 
		bundle.putString(BUNDLE_SCHEMANAME, bean.getCkschemaName());
		bundle.putString(BUNDLE_SCHEMAID, bean.getCkschemaUuid());
		bundle.putString(BUNDLE_ISREMOTESUP, bean.getIsRemoteSup());
		bundle.putString(BUNDLE_REMOTESUPDEPTID, bean.getRemoteSupDeptId());
		bundle.putString(BUNDLE_REMOTESUPDEPTNAME, bean.getRemoteSupDeptName());
		intent.putExtras(bundle); 
		// Setting the result before finish() is what delivers the selection to the caller's
		// onActivityResult.
		this.setResult(RESULT_OK,intent); 
		this.finish();
	}
	
	
	private void initView(){
		mListView = (ListView) rootView.findViewById(R.id.pull_refresh_list);
		mAdapter = new OfflineSchemaListAdapter(this);
		registerForContextMenu(mListView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		
	}

	
}
