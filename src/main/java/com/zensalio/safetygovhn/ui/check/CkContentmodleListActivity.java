/*
 * Shows a check content template list that AsyncCkContentModleList loads into the adapter,
 * filtered by type and item values returned from the search screen. The user ticks items through
 * iv_check clicks, whose views carry their list position in tag_first; tapping a row instead opens
 * its detail. Finish joins the ticked ids and sends them with the check uuid through
 * AsyncCkContentModleAdd, whose reply arrives in mHandler as MESSAGE_ADD. A true reply closes the
 * screen with RESULT_OK; any other reply shows a toast and keeps it open.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CkContentModleListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCkContentModleAdd;
import com.zensalio.safetygovhn.asynctask.AsyncCkContentModleList;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.List;

/**
 * @Description: 检查内容模板
 */
public class CkContentmodleListActivity extends BaseFragmentActivity implements OnClickListener, OnItemClickListener {

	private ListView lv_list;// list列表控件
	private Button btn_search;
	private View rootView;

	public final static int REQUEST_RDCHECK_LIST_SEARCH = 100;// 搜索框
	/**
	 * Set from the "checkuuid" extra and sent with both the load and the add requests.
	 */
	private String mCheckuuid = "";
	/**
	 * Search filters; they stay empty until the search screen returns them in onActivityResult.
	 */
	private String mCheckType= "";
	private String mCheckItem = "";

	private CkContentModleListAdapter mAdapter;// 数据转换
	private Handler mHandler;

	/**
	 * The what value the add task posts its reply under; the handler reacts only to this code.
	 */
	private static final int MESSAGE_ADD = 100;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注入整个布局
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ck_content_list, null);
		setTitle(R.string.ckcontent_select_title);
		setContentView(rootView);

		initHandler();
		initView();
		// initBundle must run before initData so the load request carries the check uuid.
		initBundle();
		initData();
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mCheckuuid = bundle.getString("checkuuid", "");
		}
	}

	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				String result;
				switch (msg.what) {
				case MESSAGE_ADD:
					// 保存
					result = (String) msg.obj;
					// The reply string is parsed as a boolean; only true closes the screen with
					// RESULT_OK.
					Boolean issuccess = JSONUtils.parseBoolean(result);
					if (issuccess) {
						setResult(RESULT_OK);
						finish();
					} else {
						//保存警告
						ToastUtil.makeText(CkContentmodleListActivity.this, R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			};
		};
	}

	private void initView() {
		// 列表视图
		lv_list = (ListView) rootView.findViewById(R.id.lv_list);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		mAdapter = new CkContentModleListAdapter(this, this);
		btn_search.setOnClickListener(this);		
		// An empty tag_first tells onClick that the search button has no list position.
		btn_search.setTag(R.id.tag_first, "");
		
		lv_list.setAdapter(mAdapter);
		lv_list.setOnItemClickListener(this);
	}

	private void initData() {
		// 网络判断
		if (NetworkUtils.checkNetState(this)) {
			// 加载进度
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void getList(Dialog dialog) {
		// Passes the current filters, so a call after a search reloads the list with them.
		AsyncCkContentModleList asyncCkContentModleList = new AsyncCkContentModleList(this, dialog, mAdapter, mCheckType, mCheckItem, mCheckuuid);
		asyncCkContentModleList.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//完成
		if (R.id.menu_finish == item.getItemId()) {
			commitData();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void commitData() {
		List<CkContentBean> list = mAdapter.getList();
		String ckContentids = "";
		// Builds a comma-joined id string with a trailing comma; for example, ticked items with
		// ids 3 and 7 give "3,7,".
		for (CkContentBean ckContentBean : list) {
			if (ckContentBean.getIsChecked()) {
				ckContentids+=ckContentBean.getCkContentId()+",";
			}
		}
		// With nothing selected, the screen closes with RESULT_OK and submits nothing. With a
		// selection but no network, the screen stays open.
		if (StringUtils.isNotEmpty(ckContentids) && !NetworkUtils.checkNetState(this)) {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		} else if (NetworkUtils.checkNetState(this)&&StringUtils.isNotEmpty(ckContentids)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this,getString(R.string.progress_title),getString(R.string.progress_message));
			AsyncCkContentModleAdd asyncCkContentModleAdd = new AsyncCkContentModleAdd(this, dialog, mHandler, MESSAGE_ADD, mCheckuuid, ckContentids);
			asyncCkContentModleAdd.execute();
		}else{
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		CkContentBean mbean = null;
		// A view with a non-empty tag_first holds a list position as a string; it picks the bean
		// that the switch below toggles.
		if(StringUtils.isNotEmpty(v.getTag(R.id.tag_first).toString())){
		 int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
		  mbean = mAdapter.getItem(position);
		}
		switch (v.getId()) {
		// 搜索
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, CkContentmodleSearchActivity.class, REQUEST_RDCHECK_LIST_SEARCH);
			break;
		case R.id.iv_check:
			// Flips the ticked state and refreshes the list so the row redraws; commitData later
			// reads these states.
			if (mbean.getIsChecked()) {
				mbean.setIsChecked(false);
			} else {
				mbean.setIsChecked(true);
			}
			mAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {			
			// 接收搜索框参数
			case REQUEST_RDCHECK_LIST_SEARCH:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					mCheckType = bundle.getString("checktype");
					mCheckItem = bundle.getString("checkitem");
					// Reloads with the new filters, showing a fresh progress dialog when online.
					initData();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the row id as the adapter index; the bean is sent serialized to the detail screen.
		CkContentBean bean = mAdapter.getItem((int) id);	
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_bean", bean);
		IntentUtils.startActivity(this, CkContentmodleViewActivity.class, bundle);
	}

}
