/*
 * Risk home screen. The top shows four colour counts, loaded once by AsyncRiskStati and delivered
 * to the handler under MESSAGE_INDEX. Below them is a grid of entry cells; when permissions are
 * on, the grid lists only the entries the user may open. onCreate keeps a fixed order: the handler
 * is made before the task that posts to it, and the grid arrays are settled before initView builds
 * the grid from them. Tapping a grid cell opens the enterprise risk list, the chart or
 * occupational health. Tapping a colour band opens RiskTypeListActivity with that risk level's
 * code.
 */
package com.zensalio.safetygovhn.ui.risk;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.occdh.OccdhIndexActivity;
import com.zensalio.safetygovhn.asynctask.AsyncRiskStati;
import com.zensalio.safetygovhn.bean.StatiRiskBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险首页
 */
public class RiskIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Extra key under which the tapped colour band's risk level code is sent to
	 * RiskTypeListActivity.
	 */
	public static final String BUNDLE_RISKLEVEL = "risklevel";
	private static final boolean ENABLE_PULL_REFRESH = false;
	private IndexGridViewAdapter adapter;
	private IndexGridView gridview;
	private PullToRefreshScrollView pull_view;
	private LinearLayout ll_red;
	private LinearLayout ll_orange;
	private LinearLayout ll_yellow;
	private LinearLayout ll_blue;
	private TextView tv_risk_red,tv_risk_orange,tv_risk_yellow,tv_risk_blue;
	
	private Dialog mDialog;
	private Handler mHandler;
	/**
	 * Code given to AsyncRiskStati and matched in handleMessage.
	 */
	private final static int MESSAGE_INDEX = 100;

	/**
	 * Default grid of four cells: three entries, then a -1 placeholder. A -1 cell shows no text and
	 * does nothing when tapped.
	 */
	private int[] gridStrings = {R.string.risk_index_entlist_title,R.string.risk_echarts_title,R.string.occdh_index_title,-1};
	/**
	 * Index-aligned with gridStrings. initView reads gridStrings[i] for every index of gridImages,
	 * so both arrays must have the same length.
	 */
	private int[] gridImages = {R.drawable.risk_index_entlist,R.drawable.risk_echarts,R.drawable.occdh_index_disease,-1};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.risk_index_title);
		setContentView(R.layout.activity_risk_index);
		// initPermission may replace the default arrays, so it must come before initView reads
		// them. initHandler must come before initData hands mHandler to the task.
		initHandler();
		initPermission();
		initView();
		initData();
	}

    /**
     * Rebuilds both arrays from the granted permissions, one cell per granted entry in a fixed
     * order. It then pads with -1 cells to a multiple of four so the grid rows are full.
     */
    private void initPermission() {
        if(Constant.USE_PERMISSION){
            List<Integer> gridStringsList = new ArrayList<Integer>();
            List<Integer> gridImagesList = new ArrayList<Integer>();
            if(Permission.hasPermission(this,R.string.permission_L3_RISK_ENT)){
                gridStringsList.add(R.string.risk_index_entlist_title);
                gridImagesList.add(R.drawable.risk_index_entlist);
            }
            if(Permission.hasPermission(this,R.string.permission_L3_RISK_STATI)){
                gridStringsList.add(R.string.risk_echarts_title);
                gridImagesList.add(R.drawable.risk_echarts);
            }
            // The occupational health cell appears if either of its two permissions is granted.
            if(Permission.hasPermission(this,R.string.permission_L3_RISK_DISEASET)
                    || Permission.hasPermission(this,R.string.permission_L3_RISK_HTHREE)){
                gridStringsList.add(R.string.occdh_index_title);
                gridImagesList.add(R.drawable.occdh_index_disease);
            }
            int gridSize = gridStringsList.size();
            // Example: with two entries granted, t is 2 and two -1 cells are added, giving four.
            // With three granted, one cell is added. With none granted, t is 0 and the lists stay
            // empty.
            int t = gridSize%4;
            if(t!=0){
                for (int i = 0; i < (4-t); i++) {
                    gridStringsList.add(-1);
                    gridImagesList.add(-1);
                }
            }
            // With no cells, getIntArr returns null, and initView then skips building the grid and
            // sets no click listener.
            gridStrings = getIntArr(gridStringsList.toArray());
            gridImages = getIntArr(gridImagesList.toArray());
        }
    }

    /**
     * Unboxes the list into an int array. A null or empty input gives null, not an empty array.
     */
    private int[] getIntArr(Object[] integerArr) {
        int[] resultArr = null;
        if(integerArr != null && integerArr.length > 0){
            resultArr = new int[integerArr.length];
            for (int i = 0; i < integerArr.length; i++) {
                resultArr[i] = (Integer) integerArr[i];
            }
            return resultArr;
        }
        return resultArr;
    }

    private void initData() {
		if(NetworkUtils.checkNetState(this)){
			// The dialog is passed to the task along with the handler.
			mDialog = ProgressDialogUtils.showProgressDialog(this,getString(R.string.progress_title),getString(R.string.progress_message));
			this.getData(mDialog);
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	private void getData(Dialog dialog) {
		// pull_view is already set here, because initView runs before initData.
		AsyncRiskStati asyncRiskStati = new AsyncRiskStati(RiskIndexActivity.this,mHandler,dialog,pull_view,MESSAGE_INDEX);
		asyncRiskStati.execute();
	}
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = (String) msg.obj;
				switch (msg.what) {
					case MESSAGE_INDEX:
						// The statistics reply is a single object; a null parse result shows the
						// error toast instead.
						StatiRiskBean bean = JSONUtils.parseObject(result, StatiRiskBean.class);
						if(bean!=null){
							RiskIndexActivity.this.showData(bean);
						}else{
							ToastUtil.makeText(RiskIndexActivity.this, R.string.app_serviceReturnError);
						}
						break;
					default:
						break;
				}
			}
		};
	}
	private void showData(StatiRiskBean bean) {
		tv_risk_red.setText(bean.getRedNum());
		tv_risk_orange.setText(bean.getOrangeNum());
		tv_risk_yellow.setText(bean.getYellowNum());
		tv_risk_blue.setText(bean.getBlueNum());
	}
	private void initView() {
		gridview = (IndexGridView) findViewById(R.id.gridview);

		tv_risk_red = (TextView) findViewById(R.id.tv_risk_red);
		tv_risk_orange = (TextView) findViewById(R.id.tv_risk_orange);
		tv_risk_yellow = (TextView) findViewById(R.id.tv_risk_yellow);
		tv_risk_blue = (TextView) findViewById(R.id.tv_risk_blue);

		ll_red = (LinearLayout) findViewById(R.id.ll_red);
		ll_orange = (LinearLayout) findViewById(R.id.ll_orange);
		ll_yellow = (LinearLayout) findViewById(R.id.ll_yellow);
		ll_blue = (LinearLayout) findViewById(R.id.ll_blue);
		
		ll_red.setOnClickListener(this);
		ll_orange.setOnClickListener(this);
		ll_yellow.setOnClickListener(this);
		ll_blue.setOnClickListener(this);
		/** grid数据 */
		adapter = new IndexGridViewAdapter(this,false);
		gridview.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();
		if(gridImages!=null && gridImages.length>0){
			int len = gridImages.length;
			for (int i = 0; i < len; i++) {
				// A placeholder id of -1 gets empty text. The id is also stored as the cell's tag,
				// which onItemClick switches on.
				String s = gridStrings[i]>0?getString(gridStrings[i]):"";
				GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
				list.add(bean);
			}
			adapter.refreshData(list);
			gridview.setOnItemClickListener(this);
		}
		
		pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
		pull_view.setOnRefreshListener(new PullOnRefreshListener());
		//该模块暂时不用下拉刷新
		pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		@SuppressWarnings("unchecked")
		GridViewBean bean = (GridViewBean)adapter.getItem(position);
		Bundle bundle = new Bundle();
		// The tag is the cell's string resource id, so a -1 placeholder falls to default and does
		// nothing.
		switch (bean.tag) {
			case R.string.risk_index_entlist_title: //企业风险点
				// RiskListActivity reads risk_type "0" to pick the enterprise list title and
				// passes the same value on to its adapter.
				bundle.putString("risk_type","0");
				IntentUtils.startActivity(this, RiskListActivity.class,bundle);
				break;
			case R.string.risk_echarts_title: //风险统计
				IntentUtils.startActivity(this, RiskEchartsActivity.class);
				break;
			case R.string.occdh_index_title: //职业健康
				IntentUtils.startActivity(this, OccdhIndexActivity.class);
				break;
			default:
				break;
		}
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Each band sends its own risk level code under BUNDLE_RISKLEVEL; only the code differs
		// between the four cases.
		switch (v.getId()) {
			case R.id.ll_red: //重大风险
				bundle.putString(RiskIndexActivity.BUNDLE_RISKLEVEL, SysParams.riskLevel_E4301.getCode());
				IntentUtils.startActivity(this,RiskTypeListActivity.class, bundle);
				break;
			case R.id.ll_orange: //较大风险
				bundle.putString(RiskIndexActivity.BUNDLE_RISKLEVEL, SysParams.riskLevel_E4302.getCode());
				IntentUtils.startActivity(this,RiskTypeListActivity.class, bundle);
				break;
			case R.id.ll_yellow: //一般风险
				bundle.putString(RiskIndexActivity.BUNDLE_RISKLEVEL, SysParams.riskLevel_E4303.getCode());
				IntentUtils.startActivity(this,RiskTypeListActivity.class, bundle);
				break;
			case R.id.ll_blue: //低风险
				bundle.putString(RiskIndexActivity.BUNDLE_RISKLEVEL, SysParams.riskLevel_E4304.getCode());
				IntentUtils.startActivity(this,RiskTypeListActivity.class, bundle);
				break;
			default:
				break;
		}
	}
	
}
