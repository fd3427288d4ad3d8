/*
 * Lets the user pick one enterprise from a paged, searchable list and returns its name and uuid to
 * the calling screen. The launching intent supplies an initial name filter, which fills the search
 * box and drives the first query. Each load runs in AsyncCkOfflineEntList, which gets the shared
 * page cursor, adapter, list view and current name. Search and pull-to-refresh go back to page 1,
 * reaching the last row advances one page, and tapping a row ends the activity with RESULT_OK.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncCkOfflineEntList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.List;

/**
 * ==企业选择列表==
 */
public class EntSelectListOfflineActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;

	/**
	 * Page cursor shared with every AsyncCkOfflineEntList; the button handler and listeners move
	 * it before starting a load.
	 */
	private PageUtils mPageUtils;
	private EntListAdapter mAdapter;
	private Button btn_search;
	private EditText search_entname;
	/**
	 * Name filter sent with every load; refresh and paging reuse it, and only the search button
	 * re-reads it from the text box.
	 */
	private String mEntName = "";

	private List<EnterpriseBean> list;

	/**
	 * Keys under which onItemClick returns the chosen enterprise; BUNDLE_ENTNAME is also the key
	 * read from the launching intent.
	 */
	public static final String BUNDLE_ENTID = "entid";
	public static final String BUNDLE_ENTNAME = "entname";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_entselect_list, null);
		setTitle(R.string.ent_list_titile);
		setContentView(rootView);
		// initView must run first: initBundle writes into search_entname, and initData needs the
		// page cursor and adapter that initView creates.
		initView();
		initBundle();
		initData();
	}

	/**
	 * A null dialog makes the load run without a progress dialog, which is how the paging and
	 * refresh listeners call it.
	 */
	private void getList(Dialog dialog) {
		AsyncCkOfflineEntList asyncCkOfflineEntList = new AsyncCkOfflineEntList(mPageUtils, this, mPull_refresh_list, dialog, mAdapter,
				mEntName);
		asyncCkOfflineEntList.execute();
	}

	private void initData() {
		// Without a network only a toast is shown and no load starts.
		if (NetworkUtils.checkNetState(this)) {
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void initBundle() {
		// The launching intent must carry extras; if the name key is absent, getString yields null
		// and the search box is set from that.
		mEntName = getIntent().getExtras().getString(BUNDLE_ENTNAME);
		search_entname.setText(mEntName);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is looked up by the row id cast to int, and its name and uuid go back under the
		// two keys above.
		EnterpriseBean bean = (EnterpriseBean) mAdapter.getItem((int) id);
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putString(BUNDLE_ENTNAME, bean.getEntName());
		bundle.putString(BUNDLE_ENTID, bean.getEntUuid());
		intent.putExtras(bundle);
		// The caller reads both values in its activity result; finishing right away limits the
		// picker to one choice.
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());
		mPull_refresh_list.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener());
		mPageUtils = new PageUtils();
		mAdapter = new EntListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		search_entname = (EditText) findViewById(R.id.search_entname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			ActivityUtils.hideInputMethodByEditText(this, search_entname);
			// A new search always asks for page 1 with whatever is currently typed.
			mPageUtils.setToPage(1);
			mEntName = search_entname.getText().toString();
			initData();
			break;

		default:
			break;
		}
	}

	private final class PullOnLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
		@Override
		public void onLastItemVisible() {
			// The cursor advances before the load, so each time the last row shows, the next page
			// is requested without a progress dialog.
			mPageUtils.moveToNextPage();
			getList(null);
		}
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
			mPageUtils.setToPage(1);
			getList(null);
		}
	}
}
