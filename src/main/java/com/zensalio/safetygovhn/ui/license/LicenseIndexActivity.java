/*
 * Home screen of the license module: a grid of entry icons, a badge with the pending-task count,
 * and six clickable license counters. The grid arrays start with fixed values. When permissions
 * are in use, initPermission rebuilds them before super.onCreate. In that case it keeps only the
 * permitted entries and pads the count to a multiple of four. initView then turns the arrays into
 * GridViewBean items, and initData starts the statistics task. The pending count comes either from
 * a second task or from the launch extras. Both tasks answer through one Handler, told apart by
 * MESSAGE_INDEX and MESSAGE_INDEX_TWO. Taps on grid cells or counters open list activities, and
 * each counter passes its own type code.
 */
package com.zensalio.safetygovhn.ui.license;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHomeStatiS;
import com.zensalio.safetygovhn.asynctask.AsyncLicenseinfoStati;
import com.zensalio.safetygovhn.bean.StatiLicenseBean;
import com.zensalio.safetygovhn.bean.TaskStatiBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.ConstructListActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.LicenseinfoListActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.LicenseinfoTypeListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 许可模块-首页
 *
 */
public class LicenseIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	private static final boolean ENABLE_PULL_REFRESH = false;
	private IndexGridView gridview;
	private IndexGridViewAdapter adapter;
	/**
	 * Each bean's tag is a string resource id, or -1 for a padding cell. Both the badge update and
	 * onItemClick look up cells by that tag.
	 */
	public ArrayList<GridViewBean> list;
	private PullToRefreshScrollView pull_view;
	private Handler mHandler;
	private Dialog mDialog;
	/**
	 * Reply code for the statistics task. MESSAGE_INDEX_TWO marks the pending-task count reply.
	 */
	private static final int MESSAGE_INDEX = 100;
	private TextView tv_changCount,tv_delayCount,tv_exCount3Month,tv_exCountAll,tv_firstApplyCount,tv_reapplyCount;
	/**
	 * Pending-task count shown as a badge on the my-tasks cell. Missing or empty values become 0.
	 */
	public int undoneTaskCountxk;
	public final static String BUNDLE_TYPE = "type";
	private static final int MESSAGE_INDEX_TWO = 101;
	//主页图标文字
	private int[] gridStrings = {R.string.index2_gridview_my,R.string.index2_gridview_licensequery,R.string.licenseindex_gridview_construct , R.string.licenseindex_info};
	//主页图标
	private int[] gridImages = {R.drawable.index2_gridview_my, R.drawable.index2_gridview_licensequery,R.drawable.licenseindex_gridview_construct, R.drawable.licenseindex_info};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and initView so that the arrays are final when the grid is
		// built.
		initPermission();
		super.onCreate(savedInstanceState);
		setTitle(R.string.licenseindex_title);
		setContentView(R.layout.activity_license_index);
		initHandler();
		initView();
		initData();
	}

	private void initPermission(){
		if(Constant.USE_PERMISSION){
			List<Integer> gridStringsList = new ArrayList<Integer> ();
			List<Integer> gridImagesList = new ArrayList<Integer> ();
			if(Permission.hasPermission(this, R.string.permission_L3_LICENSE_UNDOTASK)){
				gridStringsList.add(R.string.index2_gridview_my);
				gridImagesList.add(R.drawable.index2_gridview_my);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_LICENSE_LICENSEINFO)){
				gridStringsList.add(R.string.index2_gridview_licensequery);
				gridImagesList.add(R.drawable.index2_gridview_licensequery);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_LICENSE_CONSTRUCT)){
				gridStringsList.add(R.string.licenseindex_gridview_construct);
				gridImagesList.add(R.drawable.licenseindex_gridview_construct);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_LICENSE_TRANSACTION)){
				gridStringsList.add(R.string.licenseindex_info);
				gridImagesList.add(R.drawable.licenseindex_gridview_construct);
			}
			//注意，gridView设置的是每行4个
			//当gridView的数量填不满4个的时候，底部对齐，中间会有空余
			//所以，当图标数不为4的倍数时，补空图标
			int gridSize = gridStringsList.size();
			// With 3 permitted entries, t is 3 and one -1 pair is added, giving 4. With 5, t is 1
			// and three pairs are added, giving 8. With 0, nothing is added.
			int t = gridSize%4;
			if(t!=0){
				for(int i=0;i<4-t;i++){
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			
			// getIntArr unboxes the lists. An empty list gives null, and initView then builds no
			// grid cells and sets no item listener.
			gridStrings = getIntArr(gridStringsList.toArray());
			gridImages = getIntArr(gridImagesList.toArray());
		}
	}
	
	/**
	 * Returns null for a null or empty array. Otherwise it returns an int array of the same
	 * length, and each element must be an Integer.
	 */
	private int[] getIntArr(Object[] integerArr){
		int[] resultArr = null;
		if(integerArr==null || integerArr.length<=0)
			return resultArr;
		resultArr = new int[integerArr.length];
		for(int i=0;i<integerArr.length;i++){
			resultArr[i] = (Integer) integerArr[i];
		}
		return resultArr;
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt gives 0 when the key is absent.
			undoneTaskCountxk = bundle.getInt("undoneTaskCountxk");
			// Needs list and adapter from initView. getData runs after initView, so both exist.
			// Only the first cell tagged as my-tasks is updated.
			for (int i = 0; i < list.size(); i++) {
				GridViewBean bean = list.get(i);
				if (bean.tag == R.string.index2_gridview_my) {
					list.get(i).setCount(undoneTaskCountxk);
					adapter.refreshData(list);
					break;
				}
			}
		}
	}

	private void initData() {
		if (NetworkUtils.checkNetState(this)) {
			mDialog = ProgressDialogUtils.showProgressDialog(this,getString(R.string.progress_title),getString(R.string.progress_message));
			getData(mDialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void getData(Dialog dialog) {
		AsyncLicenseinfoStati asynclicenseinfostati = new AsyncLicenseinfoStati(this,mHandler,dialog,pull_view,MESSAGE_INDEX);
		// The thread pool executor lets this task and the count task run at the same time instead
		// of one after the other.
		asynclicenseinfostati.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		//朗潮数据源时从接口获取待办任务数，否则从启动参数中读取
		if(Constant.SOURCE_LANGCHAO){
			// Only the statistics task receives the progress dialog. The count task is given null.
			AsyncHomeStatiS asyncEntStatiS = new AsyncHomeStatiS(this, mHandler, null, pull_view, MESSAGE_INDEX_TWO);
			asyncEntStatiS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			// Read here instead of in onCreate because it writes into the grid list built by
			// initView.
			initBundle();
		}
	}

	private void initView() {
		tv_changCount = (TextView) findViewById(R.id.tv_changCount);
		tv_delayCount = (TextView)findViewById(R.id.tv_delayCount);
		tv_exCount3Month = (TextView)findViewById(R.id.tv_exCount3Month);
		tv_exCountAll = (TextView)findViewById(R.id.tv_exCountAll);
		tv_firstApplyCount = (TextView)findViewById(R.id.tv_firstApplyCount);
		tv_reapplyCount = (TextView)findViewById(R.id.tv_reapplyCount);
		tv_changCount.setOnClickListener(this);
		tv_delayCount.setOnClickListener(this);
		tv_exCount3Month.setOnClickListener(this);
		tv_exCountAll.setOnClickListener(this);
		tv_firstApplyCount.setOnClickListener(this);
		tv_reapplyCount.setOnClickListener(this);
		// A tap on a counter's row, its label included, opens the counter too.
		findViewById(R.id.rl_changCount).setOnClickListener(this);
		findViewById(R.id.rl_delayCount).setOnClickListener(this);
		findViewById(R.id.rl_exCount3Month).setOnClickListener(this);
		findViewById(R.id.rl_exCountAll).setOnClickListener(this);
		findViewById(R.id.rl_firstApplyCount).setOnClickListener(this);
		findViewById(R.id.rl_reapplyCount).setOnClickListener(this);
		gridview = (IndexGridView) findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this,false);
		gridview.setAdapter(adapter);
		list = new ArrayList<GridViewBean>();
		// When permission filtering leaves no entries, gridImages is null and the grid stays
		// empty.
		if (gridImages != null && gridImages.length > 0) {
			int len = gridImages.length;
			for (int i = 0; i < len; i++) {
				// Padding cells have id -1, so they get an empty label and a -1 tag.
				String s = gridStrings[i]>0?getString(gridStrings[i]):"";
				GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			gridview.setOnItemClickListener(this);
		}
		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		// Pull-to-refresh is disabled, and the listener does nothing.
		pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result;
				switch (msg.what) {
				case MESSAGE_INDEX:
					result = (String) msg.obj;
					StatiLicenseBean bean = JSONUtils.parseObject(result,StatiLicenseBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(LicenseIndexActivity.this,R.string.app_serviceReturnError);
					}
					break;
				case MESSAGE_INDEX_TWO:
					result = (String) msg.obj;
					TaskStatiBean beanS = JSONUtils.parseObject(result,TaskStatiBean.class);
					if (beanS != null) {
						// An empty count string sets the badge to 0 and does not reach
						// Integer.parseInt.
						if(!StringUtils.isEmpty(beanS.getLicenseUndoTaskCount())){
							undoneTaskCountxk =Integer.parseInt(beanS.getLicenseUndoTaskCount());
						}else{
							undoneTaskCountxk=0;
						}
						// Same lookup as in initBundle. The badge goes on the first cell whose tag
						// is the my-tasks string id, and the adapter is refreshed.
						for (int i = 0; i < list.size(); i++) {
							GridViewBean gvbean = list.get(i);
							if (gvbean.tag == R.string.index2_gridview_my) {
								list.get(i).setCount(undoneTaskCountxk);
								adapter.refreshData(list);
								break;
							}
						}
					} else {
						ToastUtil.makeText(LicenseIndexActivity.this,R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 显示数据
	 * @param bean
	 */
	private void showData(StatiLicenseBean bean) {
		tv_changCount.setText(bean.getChangCount());
		tv_delayCount.setText(bean.getDelayCount());
		tv_exCount3Month.setText(bean.getExCount3Month());
		tv_exCountAll.setText(bean.getExCountAll());
		tv_firstApplyCount.setText(bean.getFirstApplyCount());
		tv_reapplyCount.setText(bean.getReapplyCount());	
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		GridViewBean bean = (GridViewBean) adapter.getItem(position);
		// A padding cell's -1 tag matches no case, so tapping it does nothing.
		switch (bean.tag) {
		case R.string.index2_gridview_my://我的任务
			IntentUtils.startActivity(this, LicenseTabListActivity.class);
			break;
		case R.string.index2_gridview_licensequery://许可信息查询
			IntentUtils.startActivity(this, LicenseinfoListActivity.class);
			break;
		case R.string.licenseindex_gridview_construct://建设工程列表
			IntentUtils.startActivity(this, ConstructListActivity.class);
			break;
		case R.string.licenseindex_info://许可信息统计
			IntentUtils.startActivity(this, LicenseinfoTableStatiActivity.class);
			break;	
		}
	}

	@Override
	public void onClick(View v) {
		// Each counter, whether tapped on its row or its number, opens LicenseinfoTypeListActivity
		// with its own code under BUNDLE_TYPE: "0" for expiring within three months, "1" for all
		// expired, "2" for first applications, "3" for changes, "4" for renewals, and "5" for
		// added items. Other ids start nothing.
		Bundle bundle = new Bundle();
		switch(v.getId()){
			case R.id.rl_exCount3Month:
			case R.id.tv_exCount3Month:  //三月内到期的许可数量
				bundle.putString(BUNDLE_TYPE, "0");
				IntentUtils.startActivity(this, LicenseinfoTypeListActivity.class,bundle);
				break;
			case R.id.rl_exCountAll:
			case R.id.tv_exCountAll:  //所有过期的许可数量
				bundle.putString(BUNDLE_TYPE, "1");
				IntentUtils.startActivity(this, LicenseinfoTypeListActivity.class,bundle);
				break;
			case R.id.rl_firstApplyCount:
			case R.id.tv_firstApplyCount:  //首次申请许可证数
				bundle.putString(BUNDLE_TYPE, "2");
				IntentUtils.startActivity(this, LicenseinfoTypeListActivity.class,bundle);
				break;
			case R.id.rl_changCount:
			case R.id.tv_changCount:  //变更数量
				bundle.putString(BUNDLE_TYPE, "3");
				IntentUtils.startActivity(this, LicenseinfoTypeListActivity.class,bundle);
				break;
			case R.id.rl_delayCount:
			case R.id.tv_delayCount:  //延续数量
				bundle.putString(BUNDLE_TYPE, "4");
				IntentUtils.startActivity(this, LicenseinfoTypeListActivity.class,bundle);
				break;
			case R.id.rl_reapplyCount:
			case R.id.tv_reapplyCount:  //增项数量
				bundle.putString(BUNDLE_TYPE, "5");
				IntentUtils.startActivity(this, LicenseinfoTypeListActivity.class,bundle);
				break;
		
		}
		
	}
}
