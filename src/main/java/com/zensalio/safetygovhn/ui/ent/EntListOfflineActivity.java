/*
 * Shows the enterprises saved for offline use in a list and lets the user open or delete them.
 * initData asks a new OfflineService for the stored enterprises and passes them to EntListAdapter.
 * It runs at creation, on every resume and after each delete, so changes made on the edit screen
 * appear when the user comes back. A tap opens EntEditOfflineActivity with the enterprise's uuid.
 * A long press offers a one-item dialog whose only choice deletes that enterprise by uuid and then
 * reloads the list. Pull-to-refresh is switched off, so the list changes only through initData.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EntListAdapter;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**离线企业列表页*/
public class EntListOfflineActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	/**根布局**/
 	private View rootView;
 	
 	/**下拉列表组件**/
 	private PullToRefreshListView mPull_refresh_list;
 	
 	/**分页工具**/
 	private PageUtils mPageUtils;
 	
 	/**适配器**/
 	private EntListAdapter mAdapter;
 	
 	private String mEntName = "";
 	
 	/**请求的更新**/
 	private static final int REQUEST_UPDATE = 200;

 	/**离线业务**/
	private OfflineService offlineService;
	/**
	 * Latest result of getEntList; each initData call replaces it.
	 */
	private List<EnterpriseBean> list; 

	/**
	 * 跳转搜索页面的请求
	 */
	private static final int REQUEST_SEARCH = 201;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ent_list_offline, null);
		setTitle(R.string.ent_list_titile);
		setContentView(rootView);
		// initView must run first, because initData calls mAdapter.refreshData and mAdapter is
		// only created in initView.
		initView();
		initData();
	}
	
	private void initTest(){
		List<EnterpriseBean> list = new ArrayList<EnterpriseBean>();
		for(int i=0; i<10; i++){
			EnterpriseBean bean = new EnterpriseBean();
			bean.setEntName("示例企业"+i);
			bean.setBusiTypeName("计算机危化行业测试"+i);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
		// Looks the bean up by the row id rather than the position, so this relies on the
		// adapter's item ids matching list indexes.
		EnterpriseBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		// The edit screen is given only the uuid under "bundle_entuuid", not the bean itself.
		bundle.putString("bundle_entuuid", bean.getEntUuid());
		IntentUtils.startActivity(this, EntEditOfflineActivity.class, bundle);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final EnterpriseBean bean = mAdapter.getItem((int)id);
		// 删除记录
		showDialog(bean);
		// Returning true consumes the long press, so onItemClick does not also open the edit
		// screen for the same row.
		return true;
	}
	
	/**
	 * The dialog has a single entry, so index 0 is the only choice handled, and it means delete.
	 */
	private void showDialog(final EnterpriseBean bean){
		String[] items = new String[]{getString(R.string.ent_list_delete)};
		DialogUtils.showButtonDialog(this, items, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
					case 0:
						offlineService.deleteEntByEntuuid(bean.getEntUuid());
						// Deleting by uuid and then rereading the whole stored list keeps the
						// adapter in step with storage.
						initData();
						break;
				}
			}
		});
	}

    private void initData(){
		// Builds a fresh OfflineService on every reload instead of reusing the previous one.
		offlineService = new OfflineService(EntListOfflineActivity.this);
		list = offlineService.getEntList();
		mAdapter.refreshData(list);
    }
	
    private void initView(){
		mPull_refresh_list = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		// DISABLED turns off the pull gesture, so the widget acts as a plain list here.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		mPageUtils = new PageUtils();
		mAdapter = new EntListAdapter(this);
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
    }
	
	@Override
	public void onResume() {
		// Reloading before super.onResume means returning from EntEditOfflineActivity shows edits
		// at once; on first launch the list is loaded twice, here and in onCreate.
		initData();
		super.onResume();
	}
}
