/*
 * Works like the online schema picker, plus a search box whose text is sent with the enterprise id
 * to AsyncOffSchemaList. The starting filter comes from the Intent's "ckschema" value and is shown
 * in the box. Pressing search hides the keyboard, takes the box's current text as the filter and
 * loads again through initData. Picking a row returns the schema's name, id, remote-supervision
 * flag and department id and name to the caller with RESULT_OK, then finishes.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.OfflineSchemaListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncOffSchemaList;
import com.zensalio.safetygovhn.bean.CheckSchemBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class SchemaSelectListOfflineActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private View rootView;
	private ListView mListView;
	
	private OfflineSchemaListAdapter mAdapter;

	private EditText search_schema; //代表检查标准的输入框
	private Button btn_search;
	
	/**
	 * Current filter text, replaced from the Intent in initBundle and from the search box on each
	 * search.
	 */
	private String mSchema = "";
	
	private String mEntid ="";
	
	public static final String BUNDLE_SCHEMANAME = "schemaname";
	public static final String BUNDLE_SCHEMAID = "schemaid";
	public static final String BUNDLE_ISREMOTESUP = "isRemoteSup";
	public static final String BUNDLE_REMOTESUPDEPTID = "remoteSupDeptId";
	public static final String BUNDLE_REMOTESUPDEPTNAME = "remoteSupDeptName";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_offlineschemaselect_list, null);
		setTitle(R.string.schema_list_titile);
		setContentView(rootView);
		// initView comes first because initBundle writes into search_schema; initData comes last
		// because it reads mSchema and mEntid.
		initView();
		initBundle();
		initData();
	}
	
	
	/**
	 * A new task is built on each call from the current mSchema, so a search after editing the box
	 * sends the new text.
	 */
	private void getList(Dialog dialog){
		AsyncOffSchemaList task =
		new AsyncOffSchemaList(this, dialog, mAdapter, mSchema, mEntid);
		task.execute();
		
	}
	
	private void initData(){
		// This also runs on each search press; without a connection a search only shows a toast.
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
		// getString without a default yields null for a missing key, and that value goes both into
		// the box and to the task.
		mSchema = bundle.getString("ckschema");
		mEntid = bundle.getString("entuuid");
		search_schema.setText(mSchema);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
	
		// As in the online picker, the row id cast to int is the adapter index.
		CheckSchemBean bean = (CheckSchemBean)mAdapter.getItem(((int)id));
		
		Bundle bundle = new Bundle(); 
		Intent intent=new Intent(); 
		bundle.putString(BUNDLE_SCHEMANAME, bean.getCkschemaName());
		bundle.putString(BUNDLE_SCHEMAID, bean.getCkschemaUuid());
		bundle.putString(BUNDLE_ISREMOTESUP, bean.getIsRemoteSup());
		bundle.putString(BUNDLE_REMOTESUPDEPTID, bean.getRemoteSupDeptId());
		bundle.putString(BUNDLE_REMOTESUPDEPTNAME, bean.getRemoteSupDeptName());
		intent.putExtras(bundle); 
		this.setResult(RESULT_OK,intent); 
		this.finish();
	}
	
	
	private void initView(){
		mListView = (ListView) rootView.findViewById(R.id.pull_refresh_list);
		mAdapter = new OfflineSchemaListAdapter(this);
		registerForContextMenu(mListView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		// These two views are looked up on the activity, not on rootView. That works because
		// rootView was set as the content view in onCreate.
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		search_schema = (EditText) findViewById(R.id.search_schema);
		
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_search:
			ActivityUtils.hideInputMethodByEditText(this, search_schema);
			// For example, if the box holds "fire", the next task receives "fire" together with
			// the unchanged enterprise id.
			mSchema = search_schema.getText().toString();
			 initData();
			break;
		default:
			break;
		}
	}

	
}
