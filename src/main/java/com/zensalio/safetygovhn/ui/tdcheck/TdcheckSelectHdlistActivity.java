/*
 * Lists the hazards found at a check point and lets the user tick them, then passes the ticked
 * ones to the matching notice editor. A tick is stored as the SysParams yes or no code in each
 * bean's remark3 and is toggled on tap. An async task is given the list adapter and the check uuid
 * to load the list. The "next" menu item collects the ticked beans and forwards them, together
 * with the ids received from the intent, to the scedoc or orddoc editor chosen by the doc type.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.SelectHdAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckSelectHdlist;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 隐患列表
 */
public class TdcheckSelectHdlistActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	/**
	 * Created in initView before initData runs, because the loading task is given this adapter.
	 */
	private SelectHdAdapter mAdapter = null;
	
	private ListView listview;
	// 检查点uuid
	private String mCheckUuid;
	// 文书类型
	private String mDocType;
	
	private Dialog mDialog;// 对话框控件
	// 被检查企业id
	private String mEntUuid;
	// 检查对象
	private CheckBean mCheckBean;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局的标题
		setTitle(R.string.tdcheck_hdselect_title);
		// 加载布局
		setContentView(R.layout.activity_tdcheck_selecthdlist);
		// 初始化控件
		initView();
		// 初始化数据
		initBundle();
		// 初始化数据
		initData();
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		mDialog = null;
	}
		/**
	 * 功能描述：初始化数据，加载列表
	 * @return void
	 */
	private void initData() {
		if (NetworkUtils.checkNetState(this)) {
			// Without a network no task runs and the list stays empty, so next() would forward an
			// empty hazard list.
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
		
	}
	
	/**
	 * 功能描述：获取隐患列表
	 * @param mDialog
	 * @return void
	 */
	private void getList(Dialog mDialog) {
		// The task receives the adapter rather than a callback, so the loaded items go into the
		// list through the adapter.
		AsyncTdcheckSelectHdlist asyncTdcheckSelectHdlist = new AsyncTdcheckSelectHdlist(this,mDialog,mAdapter, mCheckUuid);
		asyncTdcheckSelectHdlist.execute();
	}
	
	/**
	 * 功能描述：初始化Bundle数据取出来
	 * @return void
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Each missing extra falls back to "" except the check bean, which stays null.
			mCheckUuid = bundle.getString("checkuuid", "");
			mDocType = bundle.getString("doctype", "");
			mEntUuid = bundle.getString("bundle_entuuid", "");
			mCheckBean = (CheckBean) bundle.getSerializable("checkbean");
		}
	}
	
	/**
	 * 功能描述： 初始化列表控件
	 * @return void
	 */
	private void initView() {
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new SelectHdAdapter(this);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
	}

	/**
	 * 功能描述：下一步
	 * @return void
	 */
	private void next() {
		List<HdangerBean> listb = new ArrayList<HdangerBean>();
		// 收集选中的隐患
		for (int i = 0; i < mAdapter.getList().size(); i++) {
			HdangerBean bean = (HdangerBean) mAdapter.getList().get(i);
			// 判断是否选中
			if (SysParams.yes.getCode().equals(bean.getRemark3())) {
				HdangerBean bean1 = new HdangerBean();
				bean1.setHdUuid(bean.getHdUuid());
				bean1.setHdDesc(bean.getHdDesc());
				listb.add(bean1);
			}
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", mCheckUuid);
		bundle.putString("doctype", mDocType);
		bundle.putString("bundle_entuuid", mEntUuid);
		bundle.putSerializable("checkbean", mCheckBean);
		
		// ArrayList implements Serializable, so the cast holds for this list.
		bundle.putSerializable("hdlist", (Serializable) listb);
		

		// finish() runs before the editor starts, so this list is not left on the back stack. An
		// unknown type shows a toast and stays on this screen.
		if (SysParams.doc_sce.getCode().equals(mDocType)) {// 隐患排除通知书
			finish();
			IntentUtils.startActivity(this, TdcheckScedocEditActivity.class,bundle);
		} else if (SysParams.doc_ord.getCode().equals(mDocType)) {// 责令改正
			finish();
			IntentUtils.startActivity(this, TdcheckOrddocEditActivity.class,bundle);
		} else {
			ToastUtil.makeText(this, R.string.tdcheck_hdselect_errtype);
		}
		
	}
	
	
	
	// ---------------------------------菜单部分-------------------------------------------

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			
			getMenuInflater().inflate(R.menu.menu_next, menu);

			return super.onCreateOptionsMenu(menu);
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
			case R.id.menu_next:
				next();
				break;

			default:
				break;
			}
			// The base class is called even after next(), so it can still react to the item.
			return super.onOptionsItemSelected(item);
		}
// -----------------------------------菜单部分end--------------------------------------------
		

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		HdangerBean bean = mAdapter.getItem(position);
		// Tapping toggles the item: yes becomes no, and any other value, including null, becomes
		// yes.
		if (SysParams.yes.getCode().equals(bean.getRemark3())) {
			bean.setRemark3(SysParams.no.getCode());
		} else {
			bean.setRemark3(SysParams.yes.getCode());
		}
		
		// Redraws the rows so that the new tick state shows.
		mAdapter.notifyDataSetChanged();
		
	}




	
	}
