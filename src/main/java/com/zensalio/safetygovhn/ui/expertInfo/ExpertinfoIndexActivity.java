/*
 * Builds a landing screen with a grid of entry tiles and three count rows, each of which opens a
 * list screen when tapped. onCreate first filters the tile arrays by permission, before any view
 * exists. It then inflates the layout, creates the handler, builds the grid adapter from those
 * arrays, starts an async statistics load and finally writes a count from the launch extras onto
 * one tile. The statistics task reports back through the handler, which parses the JSON into the
 * three count labels. Tile clicks and row clicks are routed by resource id to other activities.
 */
package com.zensalio.safetygovhn.ui.expertInfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncExpertinfoStati;
import com.zensalio.safetygovhn.bean.ExpertInfoBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.profession.ProfessionTabListActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpertinfoIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

	public static final String BUNDLE_TYPE = "type";
	/**
	 * The statistics task is given this value to post its result with, and the handler acts on no
	 * other value.
	 */
	private static final int MESSAGE_INDEX = 100;
	private static final boolean ENABLE_PULL_REFRESH = false;
	/**
	 * These are the default tiles, used when permission filtering is off. A -1 marks an empty
	 * filler cell. The two arrays must stay index-aligned, because initView takes the length of
	 * gridImages and indexes gridStrings with it.
	 */
	private int[] gridStrings = new int[] {R.string.expertinfo_index_my, R.string.expertinfo_index_expertinfo,-1,-1};
	private int[] gridImages = new int[] {R.drawable.index2_gridview_my, R.drawable.expertinfo_index_expertinfo,-1,-1};
	private IndexGridViewAdapter adapter;
	private PullToRefreshScrollView pull_view;
	private GridView gridView;
	
	private TextView tv_right_remark1_num,tv_right_remark2_num,tv_right_remark3_num;
	private RelativeLayout rl_right_remark1_num,rl_right_remark2_num,rl_right_remark3_num;

	private View rootView;
	private Dialog mDialog;
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate and before initView, because initView builds the grid
		// from the arrays that this call may replace.
		initPermission();
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_expertinfo_index, null);
		setTitle(R.string.index2_gridview_expertinfo);
		setContentView(rootView);
		initHandler();
		initView();
		initData();
		// This must come after initView, since it reads and updates the adapter's list.
		initBundle();
	}
	
	/**
	 * Rebuilds both arrays from only the tiles the user is permitted to see, then pads them with
	 * -1 up to a multiple of four. One permitted tile gives t = 1, so three fillers are added for
	 * a length of 4. Two tiles get two fillers. No tiles leaves both lists empty.
	 */
	private void initPermission(){
		if(Constant.USE_PERMISSION){
			List<Integer> gridStringsList = new ArrayList<Integer>();
			List<Integer> gridImagesList = new ArrayList<Integer>();
			if(Permission.hasPermission(this, R.string.permission_L3_STANDLEVEL_UNDOTASK)){
				gridStringsList.add(R.string.expertinfo_index_my);
				gridImagesList.add(R.drawable.index2_gridview_my);
			}
			if(Permission.hasPermission(this, R.string.permission_L3_PROFESSION_UNDOTASK)){
				gridStringsList.add(R.string.expertinfo_index_expertinfo);
				gridImagesList.add(R.drawable.expertinfo_index_expertinfo);
			}
			int gridSize = gridStringsList.size();
			int t = gridSize % 4;
			if(t != 0){
				for(int i = 0; i < 4 - t; i++){
					gridStringsList.add(-1);
					gridImagesList.add(-1);
				}
			}
			// An empty list makes getIntArr return null, and initView then treats the grid as
			// having no tiles.
			gridStrings = getIntArr(gridStringsList.toArray());
			gridImages = getIntArr(gridImagesList.toArray());
		}
	}
	/**
	 * Unboxes each element in order. Returns null, not an empty array, when the input is null or
	 * empty, and a non-Integer element throws ClassCastException.
	 */
	private int[] getIntArr(Object[] integerArr){
		int[] resultArr = null;
		if(integerArr != null && integerArr.length > 0){
			resultArr = new int[integerArr.length];
			for(int i=0;i<integerArr.length;i++){
				resultArr[i] = (Integer)integerArr[i];
			}
		}
		return resultArr;
	}
	/**
	 * Writes the proUndoTaskCount extra onto the first tile tagged R.string.expertinfo_index_my.
	 * Bundle.getInt yields 0 when the key is absent. If that tile was filtered out, no count is
	 * set, but the adapter is still refreshed.
	 */
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			int accresproCount = bundle.getInt("proUndoTaskCount");
			List<GridViewBean> list = adapter.getList();
			for(int i = 0; i < list.size(); i++){
				GridViewBean bean = list.get(i);
				if(bean.tag == R.string.expertinfo_index_my){
					list.get(i).setCount(accresproCount);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// The handler is created on the main thread in onCreate, so showData may update views
		// directly. A null parse result shows a service-error toast instead.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_INDEX:
					String result = (String) msg.obj;
					ExpertInfoBean echartsBean = JSONUtils.parseObject(result, ExpertInfoBean.class);
					if (echartsBean != null) {	
						showData(echartsBean);
					} else {
						ToastUtil.makeText(ExpertinfoIndexActivity.this, R.string.app_serviceReturnError);
					}
					break;

				default:
					break;
				}
			}
		};
	}

	private void showData(ExpertInfoBean echartsBean) {
		tv_right_remark1_num.setText(echartsBean.getRemark1());
		tv_right_remark2_num.setText(echartsBean.getRemark2());
		tv_right_remark3_num.setText(echartsBean.getRemark3());
	}

	public void initView() {
		tv_right_remark1_num=(TextView)rootView.findViewById(R.id.tv_right_remark1_num);
		tv_right_remark2_num=(TextView)rootView.findViewById(R.id.tv_right_remark2_num);
		tv_right_remark3_num=(TextView)rootView.findViewById(R.id.tv_right_remark3_num);
	
		rl_right_remark1_num=(RelativeLayout)rootView.findViewById(R.id.rl_right_remark1_num);
		rl_right_remark2_num=(RelativeLayout)rootView.findViewById(R.id.rl_right_remark2_num);
		rl_right_remark3_num=(RelativeLayout)rootView.findViewById(R.id.rl_right_remark3_num);
		
		rl_right_remark1_num.setOnClickListener(this);
		rl_right_remark2_num.setOnClickListener(this);
		rl_right_remark3_num.setOnClickListener(this);
		
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this, false);
		gridView.setAdapter(adapter);
		
		List<GridViewBean> list = new ArrayList<GridViewBean>();
		if (gridImages != null && gridImages.length > 0) {
			int len = gridImages.length;
			for (int i = 0; i < len; i++) {
				// Each tile's tag is its string resource id, or -1 for a filler, and onItemClick
				// routes on that tag. Fillers get an empty label.
				String s = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
				GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			// The click listener is attached only when there is at least one tile.
			gridView.setOnItemClickListener(this);
		}
		
		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		// Pull gestures are turned off. The view is still passed to the statistics task in
		// getData.
		pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GridViewBean bean = adapter.getItem(position);
		// Filler tiles carry tag -1 and fall to default, so tapping them does nothing.
		switch (bean.tag) {
		case R.string.expertinfo_index_my:// 个人专家信息
			IntentUtils.startActivity(this, ProfessionTabListActivity.class);
			break;
		case R.string.expertinfo_index_expertinfo:// 专家信息
			IntentUtils.startActivity(this, ExpertInfoListActivity.class);
			break;

		default:
			break;
		}
	}

	private void initData() {
		// Without a connection only a toast is shown, and the count labels are left as they are.
		if (NetworkUtils.checkNetState(this)) {
			mDialog=ProgressDialogUtils.showProgressDialog(this,getString(R.string.progress_title),
																  getString(R.string.progress_message));
			getData(mDialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	private void getData(Dialog dialog) {
		// The task receives the handler and MESSAGE_INDEX, so its JSON string arrives in
		// handleMessage. It is also given the progress dialog and the pull view.
		AsyncExpertinfoStati asyncEntStati = new AsyncExpertinfoStati(this, mHandler, dialog, pull_view, MESSAGE_INDEX);
		asyncEntStati.execute();
	}

	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}

	@Override
	public void onClick(View v) {
		// Rows 1 and 2 open the same list screen and differ only by a "type" extra of "0" or "1".
		// The literal key equals BUNDLE_TYPE. Row 3 opens a different list with no extras.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rl_right_remark1_num://待评审数量
			bundle.putString("type", "0");
			IntentUtils.startActivity(this,ExpertInfoTypeListActivity.class,bundle);
			break;
		case R.id.rl_right_remark2_num://已评审数量
			bundle.putString("type", "1");
			IntentUtils.startActivity(this,ExpertInfoTypeListActivity.class,bundle);
			break;
		case R.id.rl_right_remark3_num:
			IntentUtils.startActivity(this,ExpertInfoAcListActivity.class);
			break;
		}
	}
	
}
