/*
 * Builds the emergency management home screen: a grid of feature shortcuts, two sent-count links
 * and a list of pending events. The grid's labels and icons are picked by permission before the
 * layout exists, then turned into GridViewBean items in initView. Each onResume starts two
 * background requests. One returns a JSON summary through mHandler, which fills the counts and
 * grid badges. The other loads the pending list into mAdapter. Grid taps dispatch on each item's
 * string resource id, and list taps open the chosen event's detail screen.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EmergencyIndexlistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyUndealList;
import com.zensalio.safetygovhn.asynctask.AsyncEmergencyindex;
import com.zensalio.safetygovhn.bean.EcIndexBean;
import com.zensalio.safetygovhn.bean.EcInfoBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应急管理首页
 */
public class EmergencyIndexActivity extends BaseFragmentActivity implements 
	 		AdapterView.OnItemClickListener, View.OnClickListener{
	
	// Static Fields.
	private static final boolean ENABLE_PULL_REFRESH = false;
	/**
	 * The summary request is tagged with this what code, and the handler reacts only to it.
	 */
	private static final int MESSAGE_INDEX = 100;
	public static final String BUNDLE_TYPE = "type";
	private Dialog mDialog;
	
	// Instances
	private Handler mHandler;
	
	/**
	 * Grid items built from gridStrings and gridImages in initView; showData changes their counts
	 * in place, so the list must exist before any summary reply arrives.
	 */
	public ArrayList<GridViewBean> list;
	private ListView mListView;
	private EmergencyIndexlistAdapter mAdapter;
	private TextView tv_svSendNum,tv_tdSendNum;
	
	private LinearLayout ll_undeallist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate but after the field initialisers, so with permissions enabled
		// it replaces the default gridStrings and gridImages before initView reads them.
		initPermission();
		super.onCreate(savedInstanceState);
		setTitle(R.string.emergency_titles);
		setContentView(R.layout.activity_emergency_index);
		initHandler();
		initView();
		initBundle();
	}
	
	@Override
    protected void onResume(){
        super.onResume();
        // Both requests repeat on every resume, so counts and the pending list refresh after
        // returning from a child screen; mDialog ends up holding the second progress dialog.
        initData();
        initIndexDate();
    }
	
	/**
	 * 初始化权限资源数据
	 */
	private void initPermission() {
		// With permission checks off, the default seven-entry arrays are kept unchanged.
		if(Constant.USE_PERMISSION){
			List<Integer> gridStringsList = new ArrayList<Integer>();
			List<Integer> gridImagesList = new ArrayList<Integer>();
			
			if(Permission.hasPermission(this, R.string.permission_L3_EC_DEALLIST)){
				gridStringsList.add(R.string.emergency_undeallist);
				gridImagesList.add(R.drawable.emergency_gridview_undeallist);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_EC_CLCASELIST)){
				gridStringsList.add(R.string.emergency_ecclcase);
				gridImagesList.add(R.drawable.emergency_gridview_ecclcase);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_EC_ADD)){
				gridStringsList.add(R.string.emergency_ecpreadd);
				gridImagesList.add(R.drawable.emergency_gridview_ecpreadd);
			}
			if(Permission.hasPermission(this, R.string.PERMISSION_L3_EC_XBADD)){
				gridStringsList.add(R.string.emergency_xblist);
				gridImagesList.add(R.drawable.emergency_gridview_xblist);
			}
			if(Permission.hasPermission(this, R.string.PERMISSION_L3_EC_WFLIST)){
				gridStringsList.add(R.string.emergency_wflist);
				gridImagesList.add(R.drawable.emergency_gridview_wflist);
			}
			if(Permission.hasPermission(this, R.string.PERMISSION_L3_EC_SEARCHLIST)){
				gridStringsList.add(R.string.emergency_searchlist);
				gridImagesList.add(R.drawable.emergency_gridview_searchlist);
			}
			// This entry uses the same search permission as the one above, so the map shortcut
			// appears exactly when the search shortcut does.
			if(Permission.hasPermission(this, R.string.PERMISSION_L3_EC_SEARCHLIST)){
				gridStringsList.add(R.string.emergency_mapllist);
				gridImagesList.add(R.drawable.emergency_gridview_mapllist);
			}
			if(Permission.hasPermission(this, R.string.PERMISSION_L3_EC_STATI)){
				gridStringsList.add(R.string.emergency_echarts);
				gridImagesList.add(R.drawable.emergency_gridview_echarts);
			}
			// Pads the grid to a multiple of four with -1 placeholders, e.g. 5 granted shortcuts
			// give t = 1, three placeholders and 8 cells; 4 or 8 shortcuts need none.
			int gridSize = gridStringsList.size();
			int t = gridSize % 4;
			if(t != 0){
				for(int i=0; i<4-t; i++){
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			
			// If no shortcut is granted, both lists are empty and getIntArr returns null, so
			// initView builds no grid items.
			gridStrings = getIntArr(gridStringsList.toArray());
			gridImages = getIntArr(gridImagesList.toArray());
			
		}
	}
	
	/**
	 * 测试数据
	 */
	private void initText() {
		List<EcInfoBean> list = new ArrayList<EcInfoBean>();
		for (int i = 0; i < 5; i++) {
			EcInfoBean bean = new EcInfoBean();
			bean.setEcTtile("事件标题"+i);
			bean.setSenTime("20190206");
			bean.setSendDeptName("上报部门");
			bean.setFlowStausName("状态");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	// Instances
	private IndexGridViewAdapter adapter;
	private IndexGridView gridview;
	private int[] gridStrings = { R.string.emergency_undeallist ,
			R.string.emergency_ecclcase ,
			R.string.emergency_ecpreadd,
			R.string.emergency_xblist,
			R.string.emergency_wflist,
			R.string.emergency_searchlist,
			R.string.emergency_echarts};
	
	private int[] gridImages = { R.drawable.emergency_gridview_undeallist ,
			R.drawable.emergency_gridview_ecclcase ,
			R.drawable.emergency_gridview_ecpreadd ,
			R.drawable.emergency_gridview_xblist,
			R.drawable.emergency_gridview_wflist,
			R.drawable.emergency_gridview_searchlist,
			R.drawable.emergency_gridview_echarts};
	
	/**
	 * 类型装换
	 * @param integerArr
	 * @return
	 */
	private int[] getIntArr(Object[] integerArr){  
		// Returns null for a null or empty input rather than an empty array; every element must be
		// an Integer or the cast throws.
		int[] resultArr  = null;  
		if(integerArr!=null && integerArr.length > 0 ){  
			resultArr = new int[integerArr.length];  
			for(int i =0 ; i < integerArr.length ; i++){  
				resultArr[i] = (Integer)integerArr[i];  
			}
			return resultArr;
		}
		return resultArr;
	}  
	
	/**
	 * 初始化dundle
	 */
	private void initBundle() {
		// Only when the screen is started with extras, the adapter is refreshed again if any grid
		// item carries the index2_gridview_my tag; the loop stops at the first match.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			for (int i = 0; i < list.size(); i++) {
				GridViewBean bean = list.get(i);
				if (bean.tag == R.string.index2_gridview_my) {
					adapter.refreshData(list);
					break;
				}
			}
		}
	}
	
	/**
	 * 请求初始化数据
	 */
	private void initData() {
		// Without a network connection only a toast is shown and no progress dialog is opened.
		if (NetworkUtils.checkNetState(this)) {
			mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title),
					getString(R.string.progress_message));
			getData(mDialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	/**
	 * 获取应急首页统计数据
	 * @param dialog
	 */
	private void getData(Dialog dialog) {
		// The task gets mHandler and MESSAGE_INDEX, which match the case that handleMessage
		// handles, together with the dialog.
		AsyncEmergencyindex asynclicenseinfostati = new AsyncEmergencyindex(this, mHandler,
				dialog, null, MESSAGE_INDEX);
		asynclicenseinfostati.execute();
	}
	
	/**
	 * 请求初始化数据
	 */
	private void initIndexDate() {
		if (NetworkUtils.checkNetState(this)) {
			mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title),
					getString(R.string.progress_message));
			getList(mDialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	
	/**
	 * 获取待处理列表数据
	 * @param dialog
	 */
	private void getList(Dialog dialog) {
		// This task is handed the list view, dialog and adapter directly instead of the handler.
		AsyncEmergencyUndealList asynclicenseinfostati = new AsyncEmergencyUndealList(this, mListView,
				dialog, mAdapter);
		asynclicenseinfostati.execute();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		
		tv_tdSendNum = (TextView) findViewById(R.id.tv_tdSendNum);
		tv_svSendNum = (TextView) findViewById(R.id.tv_svSendNum);
		tv_tdSendNum.setOnClickListener(this);
		tv_svSendNum.setOnClickListener(this);
		// Both the labels and their containing rows open the same search, since onClick groups
		// each pair into one case.
		findViewById(R.id.rl_tdSendNum).setOnClickListener(this);
		findViewById(R.id.rl_svSendNum).setOnClickListener(this);
		
		gridview = (IndexGridView) findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this,false);
		gridview.setAdapter(adapter);
		
		list = new ArrayList<GridViewBean>();
		// The null check covers the case where initPermission found no granted shortcut.
		if (gridImages != null && gridImages.length > 0) {
			String strGrid;
			int len = gridImages.length;
			for (int i = 0; i < len; i++) {
				// Placeholder cells have id -1, so they get an empty label; their tag stays -1 and
				// matches no case in onItemClick.
				strGrid = gridStrings[i]>0?getString(gridStrings[i]):"";
				GridViewBean bean = new GridViewBean(gridImages[i], strGrid,
						gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			gridview.setOnItemClickListener(this);
		}
		
		mListView = (ListView) findViewById(R.id.list_view);
		mAdapter = new EmergencyIndexlistAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped event's ids and iscb flag are passed under the keys ecuuid, ecxbuuid
				// and iscb.
				EcInfoBean ec = mAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("ecuuid", ec.getEcUuid());
				bundle.putString("ecxbuuid", ec.getEcXbUuid());
				bundle.putString("iscb", ec.getIsCb());
				IntentUtils.startActivity(EmergencyIndexActivity.this, EcDealViewActivity.class, bundle);
			}
		});
		
		ll_undeallist = (LinearLayout) findViewById(R.id.ll_undeallist);
		// The pending list section is shown only with its own permission; the list request in
		// onResume runs either way.
		if (Permission.hasPermission(this, R.string.permission_L3_EC_INDEXUDEALLIST)) {
			ll_undeallist.setVisibility(View.VISIBLE);
		}else {
			ll_undeallist.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case MESSAGE_INDEX:
					// The summary arrives as a JSON string; a null parse result is treated as a
					// bad server reply.
					String result = (String) msg.obj;
					EcIndexBean bean = JSONUtils.parseObject(result,EcIndexBean.class);
					if (bean != null) {
						showData(bean);
					} else {
						ToastUtil.makeText(EmergencyIndexActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 设置数据
	 * 
	 * @param bean
	 */
	private void showData(EcIndexBean bean) {
		// The sent counts are set as text directly, while the pending and closing counts are
		// parsed to int, with a missing value becoming 0 and non-numeric text throwing
		// NumberFormatException.
		tv_tdSendNum.setText(bean.getTdSendNum());
		tv_svSendNum.setText(bean.getSvSendNum());
		
		int undelalnum = 0;
		if (!StringUtils.isEmpty(bean.getUnDealNum())) {
			undelalnum = Integer.parseInt(bean.getUnDealNum());
		}
		int clcasenum = 0;
		if (!StringUtils.isEmpty(bean.getClCaseNum())) {
			clcasenum = Integer.parseInt(bean.getClCaseNum());
		}
		
		// Badges are matched by image resource rather than position, because the permission filter
		// changes which cells exist and where; only the pending and closing-case cells get a
		// count.
		for (GridViewBean g : list) {
			if (g.imageRes == R.drawable.emergency_gridview_undeallist) {
				g.setCount(undelalnum);
			} else if (g.imageRes == R.drawable.emergency_gridview_ecclcase) {
				g.setCount(clcasenum);
			}
		}
		
		// The beans were changed in place, so notifying the adapter is enough to redraw the
		// badges.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		GridViewBean bean = adapter.getItem(position);
		// Dispatches on the string resource id stored as each item's tag; placeholder cells with
		// tag -1 fall through without action.
		switch (bean.tag) {
		case R.string.emergency_undeallist:
			/** 我的    待处理*/
			IntentUtils.startActivity(this, EcListTabActivity.class);
			break;
		case R.string.emergency_ecclcase:
			/** 我的    待办结*/
			IntentUtils.startActivity(this, EcHxjaListTabActivity.class);
			break;
		case R.string.emergency_ecpreadd:
			/** 我的   发起*/
				Bundle bundle = new Bundle();
				// The edit screen receives the add-title resource under the key title.
				bundle.putInt("title", R.string.ec_edit_add_title);
				IntentUtils.startActivity(this, EcEditActivity.class, bundle);
			break;
		case R.string.emergency_xblist:
			/** 我的   下级上报*/
			IntentUtils.startActivity(this, EcXbListActivity.class);
			break;
		case R.string.emergency_wflist:
			/** 我的   外发 未完成 已完成*/
			IntentUtils.startActivity(this, EcWfListActivity.class);
			break;
		case R.string.emergency_searchlist:
			/** 综合查询*/
			IntentUtils.startActivity(this, EcSearchListActivity.class);
			break;
		case R.string.emergency_echarts:
			/** 统计*/
			IntentUtils.startActivity(this, EmergencyEchartsActivity.class);
			break;
		case R.string.emergency_mapllist:
			/** 应急地图*/
			IntentUtils.startActivity(this, EmergencyMapActivity.class);
			break;
		}
	}
	
	/*** 
	 * TODO 上拉加载 下拉刷新 
	 */
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView>{

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_tdSendNum:
		case R.id.tv_tdSendNum:
			 Bundle bundle = new Bundle();
			 // Both shortcuts search with the same fixed status code; the today shortcut uses
			 // today, in yyyyMMdd, as both start and end.
			 bundle.putString("flowStausCode", "SYS390104");
			 bundle.putString("senTimeS",
			 DateUtils.getCurrentDateFormat("yyyyMMdd"));
			 bundle.putString("senTimeE",
			 DateUtils.getCurrentDateFormat("yyyyMMdd"));
			 IntentUtils.startActivity(this, EcSearchListActivity.class, bundle);
			break;
		case R.id.rl_svSendNum:
		case R.id.tv_svSendNum:
			 bundle = new Bundle();
			 bundle.putString("flowStausCode", "SYS390104");
			 // The seven-day range starts seven days before today, e.g. if today is the 10th the
			 // start is the 3rd of the same month, and it ends today.
			 bundle.putString("senTimeS",
			 DateUtils.plusDate(DateUtils.getCurrentDateFormat("yyyyMMdd"),"yyyyMMdd","yyyyMMdd",-7));
			 bundle.putString("senTimeE",
			 DateUtils.getCurrentDateFormat("yyyyMMdd"));
			 IntentUtils.startActivity(this, EcSearchListActivity.class, bundle);
			break;
		}
	}
}
