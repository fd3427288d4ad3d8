/*
 * Shows a per-district count table for environment entries. AsyncEvrTableView is given the current
 * district id and posts its JSON reply to mHandler, which parses it into AcTableBean rows for
 * showData. showData appends a total row, then one row per district, to wr_areas. Tapping a
 * district name, except on rows whose level code is SYS1704, makes it the district filter, clears
 * the table and reloads one level down. Tapping a count opens AccrescueEvrListActivity for that
 * district, and tapping the total opens it with no district. mBusiDistId is the state shared
 * between those click handlers and initData.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEvrTableView;
import com.zensalio.safetygovhn.bean.AcTableBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AccrescueEvrTableActivity extends BaseFragmentActivity implements
		View.OnClickListener{
	
	/**
	 * Message code handed to AsyncEvrTableView and matched in handleMessage to tell its reply
	 * apart.
	 */
	private static final int MESSAGE_EVRVIEW = 101;
	private LinearLayout wr_areas;
	private View rootView;
	private Handler mHandler;

	private ArrayList<AcTableBean> list;
	/**
	 * Empty on first load, meaning the top level; drill-down and count taps overwrite it with a
	 * row's district id.
	 */
	private String mBusiDistId = ""; // 地区编码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.rootView = LayoutInflater.from(this).inflate(R.layout.activity_evr_head_table,
				null);
		setTitle(R.string.ac_main_evr_title);
		setContentView(rootView);
		// initHandler must run before initData because the task is given mHandler, and initView
		// before it because showData writes into wr_areas.
		initHandler();
		initView();
		initData();
		
	}

	/**
	 * Builds ten made-up city rows and shows them without a network call.
	 */
	public void test(){
		list = new ArrayList<AcTableBean>();
		for(int i=0;i<10;i++){
			AcTableBean bean = new AcTableBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("驻马店市");
			bean.setBusiLevelCode("SYS1703");
			bean.setNum(""+i);
			list.add(bean);
		}
		
		showData(list);
	}
	
	/**
	 * Same as test but with SYS1704-level rows, which get no drill-down listener in showData.
	 */
	public void test1(){
		list = new ArrayList<AcTableBean>();
		for(int i=0;i<10;i++){
			AcTableBean bean = new AcTableBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("汝南县");
			bean.setBusiLevelCode("SYS1704");
			bean.setNum(""+i);
			list.add(bean);
		}
		showData(list);
	}
	public void initHandler() {

		// The no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread, so handleMessage may touch views.
		this.mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_EVRVIEW:
					String result = (String) msg.obj;
					// A null parse result gives an error toast; an empty list still shows the
					// total row with 0.
					List<AcTableBean> list=JSONUtils.parseArray(result, AcTableBean.class);
					if(list!=null){
						showData(list);
					}else{
						ToastUtil.makeText(AccrescueEvrTableActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	public void initView() {
		this.wr_areas = (LinearLayout) this.rootView
				.findViewById(R.id.wr_areas);
	}

	/**
	 * Each call shows its own progress dialog; without a network only a toast is shown and the
	 * table keeps its current rows.
	 */
	public void initData() {
		boolean flag = NetworkUtils.checkNetState(this);
		if (flag) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			AsyncEvrTableView asyncEntHdList = new AsyncEvrTableView(
					this, mDialog, this.mHandler, MESSAGE_EVRVIEW,mBusiDistId);
			asyncEntHdList.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	

	@SuppressLint("ResourceAsColor")
	public void showData(List<AcTableBean> list) {

		LinearLayout llWashingRoomItems = new LinearLayout(this.rootView.getContext());
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		llWashingRoomItems.setLayoutParams(lp1);

		// The total row is added first so it sits at the top; its text is set after the loop once
		// the sum is known.
		LinearLayout llWashingRoomItems1 = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_evr_one_table, null);
		TextView tv_tota=(TextView) llWashingRoomItems1.findViewById(R.id.tv_tota);
		tv_tota.setOnClickListener(this);
		tv_tota.setTag("");
		
		// showData only appends, so the table must be cleared before a reload, as the drill-down
		// click does with removeAllViews.
		wr_areas.addView(llWashingRoomItems1);

		int count =0;
		for (int i = 0; i < list.size(); i++) {

			final AcTableBean pojo = list.get(i);

			LinearLayout llWashingRoomItem = new LinearLayout(this.rootView.getContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			llWashingRoomItem.setLayoutParams(lp);

			LinearLayout llWashingRoomItem1 = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_evr_table, null);
			LinearLayout ly_backbg=(LinearLayout) llWashingRoomItem1.findViewById(R.id.ly_backbg);
			// Alternating backgrounds: rows 0 and 2 get bg_edit_item_unpress, rows 1 and 3 get
			// bg_backtab.
			if (i%2 !=0) {
				ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_backtab));
			}else{
				ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_edit_item_unpress));
			}
			final TextView busiDistName = (TextView) llWashingRoomItem1.findViewById(R.id.tv_busiDistName);
			// Rows with level code SYS1704 get no name listener, so drill-down stops at that
			// level.
			if(!"SYS1704".equals(pojo.getBusiLevelCode())){
				busiDistName.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tag is set further down at setTag, but the click runs later, so it
						// already holds this row's district id.
						mBusiDistId=busiDistName.getTag().toString();
						wr_areas.removeAllViews();
						initData();
					}
				});
			}
			final TextView num = (TextView) llWashingRoomItem1.findViewById(R.id.tv_num);
			num.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Also overwrites mBusiDistId, so a later reload on this screen would use the
					// tapped district.
					mBusiDistId=busiDistName.getTag().toString();
					Bundle bundle=new Bundle();
				    // The "busiDistId" key is the one AccrescueEvrListActivity reads in
				    // initBundle.
				    bundle.putString("busiDistId", mBusiDistId);
					IntentUtils.startActivity(AccrescueEvrTableActivity.this, AccrescueEvrListActivity.class,bundle);
				}
			});
			busiDistName.setTag(pojo.getBusiDistId());
			busiDistName.setText(pojo.getBusiDistName());
			num.setText(pojo.getNum());
			
			// Zero width with weight 1 on both cells splits the row width equally between name and
			// count.
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			busiDistName.setLayoutParams(lp3);
			LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			num.setLayoutParams(lp5);
			
			// Each num must parse as a decimal integer; e.g. counts "3", "5" and "0" give a total
			// of 8.
			count+=Integer.parseInt(pojo.getNum());
			wr_areas.addView(llWashingRoomItem1);
		}

		tv_tota.setText(String.valueOf(count));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tota:
			// Opens the list without a district bundle, so it is not limited to any district.
			IntentUtils.startActivity(this, AccrescueEvrListActivity.class);
			break;

		default:
			break;
		}
		
	}
}
