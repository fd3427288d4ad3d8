/*
 * Shows the locally stored check-content templates in a list and lets the user tick entries. The
 * Finish menu item saves each ticked entry as a new content item belonging to the check passed in
 * under "checkuuid". The search button opens CkContentmodleSearchActivity. Its result selects one
 * of three OfflineService queries, depending on which of check type and check item are filled, or
 * reloads the full list when both are empty. Tapping a row opens CkContentmodleViewActivity with
 * that row's bean.
 */
package com.zensalio.safetygovhn.ui.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CkContentModleListAdapter;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.List;

public class CkContentmodleListOfflineActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private OfflineService offlineService;
	// 控件
	private Button btn_search;
	private ListView lv_list;
	// 控件数据
	private CkContentModleListAdapter mAdapter;
	private View rootView;
	// Bundle
	private String mCheckuuid = "";
	// 输入的数据
	private String mCheckType = "";
	/**
	 * Last search filters, taken from the search screen's result and overwritten by each new
	 * search.
	 */
	private String mCheckItem = "";

	// 请求code
	public static final int REQUEST_RDCHECK_LIST_SEARCH = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ck_content_list, null);
		setTitle(R.string.ckcontent_select_title);
		setContentView(rootView);
		// initView must run before initData, because it creates offlineService and mAdapter, which
		// initData uses.
		initView();
		initBundle();
		initData();
	}

	/**
	 * Bundle参数加载
	 */
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras the check uuid stays "", and items saved by commitData then carry an
			// empty check uuid.
			mCheckuuid = bundle.getString("checkuuid", "");
		}
	}

	/**
	 * 控件加载
	 */
	private void initView() {
		lv_list = (ListView) rootView.findViewById(R.id.lv_list);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		offlineService = new OfflineService(CkContentmodleListOfflineActivity.this);
		// 加载适配器
		mAdapter = new CkContentModleListAdapter(this, this);
		// 监听事件
		btn_search.setOnClickListener(this);
		// The search button's tag is an empty string, so onClick skips the row lookup for it. A
		// missing tag would make getTag return null, and toString would then throw.
		btn_search.setTag(R.id.tag_first, "");
		lv_list.setAdapter(mAdapter);
		lv_list.setOnItemClickListener(this);
	}

	/**
	 * 数据加载
	 */
	private void initData() {
		// A null result leaves the adapter's current rows unchanged.
		List<CkContentBean> list = offlineService.getContentAllList();
		if(list != null){
			mAdapter.refreshData(list);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (R.id.menu_finish == item.getItemId()) {
			commitData();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * 提交数据
	 */
	private void commitData() {
		List<CkContentBean> list = mAdapter.getList();
		// 保存选中的条目
		for (CkContentBean ckContentBean : list) {
			if (ckContentBean.getIsChecked()) {
				// Only ticked beans are saved, and the Finish result is RESULT_OK even when none
				// are ticked.
				ckContentBean.setCkContentId(UUIDGenerator.create());// 新的检查项, 模板不被占用
				ckContentBean.setCheckUuid(mCheckuuid);
				ckContentBean.setUserUuid(Constant.User.UUID);
				offlineService.saveContentItem(ckContentBean);
			}
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		CkContentBean mbean = null;
		// A view whose tag_first holds a position string, such as "3", resolves to adapter row 3.
		// An empty tag leaves mbean null.
		if (StringUtils.isNotEmpty(v.getTag(R.id.tag_first).toString())) {
			int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			mbean = mAdapter.getItem(position);
		}
		switch (v.getId()) {
		// 搜索
		case R.id.btn_search:
			IntentUtils.startActivityForResult(this, CkContentmodleSearchActivity.class, REQUEST_RDCHECK_LIST_SEARCH);
			break;
		// 是否选中
		case R.id.iv_check:
			// Requires the clicked check view to carry a row position in tag_first, since mbean is
			// set only in that case.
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

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_RDCHECK_LIST_SEARCH:
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The keys match CkContentmodleSearchActivity's BUNDLE_CHECKTYPE and
					// BUNDLE_CHECKITEM. The type is the selector's tag value and the item is free
					// text.
					this.mCheckType = extras.getString("checktype");
					this.mCheckItem = extras.getString("checkitem");
					// 1、通过检查类型搜索
					if (StringUtils.isEmpty(mCheckItem) && StringUtils.isNotEmpty(mCheckType)) {
						// The four conditions exclude each other, so exactly one branch runs. For
						// example, type "A" with item "" takes this branch only.
						List<CkContentBean> list = offlineService.getContentListBycheckType(mCheckType);
						if(list != null){
							mAdapter.refreshData(list);
						}
					}
					// 2、通过检查条目搜索
					if (StringUtils.isEmpty(mCheckType) && StringUtils.isNotEmpty(mCheckItem)) {
						List<CkContentBean> list = offlineService.getContentListBycheckItem(mCheckItem);
						if(list != null){
							mAdapter.refreshData(list);
						}
					}
					// 3、通过检查类型、检查条目搜索
					if (StringUtils.isNotEmpty(mCheckType) && StringUtils.isNotEmpty(mCheckItem)) {
						// The arguments go item first, then type.
						List<CkContentBean> list = offlineService
								.getContentListBycheckItemcheckType(mCheckItem,mCheckType);
						if(list != null){
							mAdapter.refreshData(list);
						}
					}
					// 4、重置查询
					if (StringUtils.isEmpty(mCheckType) && StringUtils.isEmpty(mCheckItem)) {
						// Both filters empty acts as a reset and reloads every template.
						initData();
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The whole bean is serialized under "bundle_bean", the key CkContentmodleViewActivity
		// reads.
		CkContentBean bean = mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_bean", bean);
		IntentUtils.startActivity(this, CkContentmodleViewActivity.class, bundle);
	}
}
