/*
 * Shows a per-area table of counts with drill-down. Each load asks AsyncProTableView for the rows
 * under mBusiDistId, and the handler turns the JSON reply into AcTableBean rows. showData appends
 * a total header and then one row per area, summing the num values into the header. Tapping an
 * area name reloads the table for that area, tapping a count opens AccrescueProListActivity
 * filtered to that area, and tapping the total opens the list without an area id.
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
import com.zensalio.safetygovhn.asynctask.AsyncProTableView;
import com.zensalio.safetygovhn.bean.AcTableBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 标题：专家 - 分级统计
 * 
 */
public class AccrescueProTableActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private View rootView;
	private LinearLayout wr_areas;
	private Handler mHandler;
	private static final int MESSAGE_PROVIEW = 100;
	/**
	 * Both start empty, so the first load asks for the top level. Only a click on a row changes
	 * mBusiDistId, and source is never reassigned here.
	 */
	private String mBusiDistId = "", source = "";
	private ArrayList<AcTableBean> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_pro_head_table, null);
		setTitle(R.string.pro_list_search_name);
		setContentView(rootView);
		// The handler must exist before initData because the task receives mHandler when it is
		// built.
		initHandler();
		initView();
		initData();
	}

	public void test() {
		list = new ArrayList<AcTableBean>();
		for (int i = 0; i < 10; i++) {
			AcTableBean bean = new AcTableBean();
			bean.setBusiDistId("0" + i);
			bean.setBusiDistName("驻马店市");
			bean.setBusiLevelCode("SYS1703");
			bean.setNum((i + ""));
			list.add(bean);
		}
		showData(list);
	}

	public void test1() {
		list = new ArrayList<AcTableBean>();
		for (int i = 0; i < 10; i++) {
			AcTableBean bean = new AcTableBean();
			bean.setBusiDistId("0" + i);
			bean.setBusiDistName("汝南县");
			bean.setBusiLevelCode("SYS1704");
			bean.setNum((i + ""));
			list.add(bean);
		}
		showData(list);
	}

	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_PROVIEW:
					// The task delivers its raw JSON text in msg.obj. A null parse result shows a
					// service error toast instead of a table.
					String result = (String) msg.obj;
					List<AcTableBean> list = JSONUtils.parseArray(result,
							AcTableBean.class);
					if (list != null) {
						showData(list);
					} else {
						ToastUtil.makeText(AccrescueProTableActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/***
	 * 说明：初始化控件
	 */
	public void initView() {
		wr_areas = (LinearLayout) rootView.findViewById(R.id.wr_areas);
	}

	/***
	 * 
	 * 说明：获取数据
	 */
	public void initData() {
		if (NetworkUtils.checkNetState(this)) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(this,
					R.string.progress_title, R.string.progress_message);
			// The task gets the handler and MESSAGE_PROVIEW, so its reply arrives in handleMessage
			// above.
			AsyncProTableView asyncEntHdList = new AsyncProTableView(this,
					mDialog, mHandler, MESSAGE_PROVIEW, mBusiDistId, source);
			asyncEntHdList.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/***
	 * 
	 * 说明：显示数据列表数据
	 * 
	 * @param list
	 */
	@SuppressLint("InflateParams")
	public void showData(List<AcTableBean> list) {
		LinearLayout llWashingRoomItems = new LinearLayout(rootView.getContext());
		llWashingRoomItems.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		TextView tv_tota;
		// The header row holding tv_tota is added before the area rows, so it stays on top; its
		// total is filled in after the loop.
		LinearLayout llWashingRoomItems1 =(LinearLayout)getLayoutInflater().inflate(
				R.layout.activity_pro_one_table, null);
		tv_tota=(TextView)llWashingRoomItems1.findViewById(R.id.tv_tota);
		tv_tota.setOnClickListener(this);
		tv_tota.setTag("");
		wr_areas.addView(llWashingRoomItems1);
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			AcTableBean pojo = list.get(i);
			LinearLayout llWashingRoomItem = new LinearLayout(
					rootView.getContext());
			llWashingRoomItem
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout llWashingRoomItem1 = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.activity_evr_table, null);
			LinearLayout ly_backbg = (LinearLayout) llWashingRoomItem1
					.findViewById(R.id.ly_backbg);
			// Row colours alternate by index: rows 0, 2 and 4 get bg_edit_item_unpress, and rows
			// 1, 3 and 5 get bg_backtab.
			if (i % 2 != 0) {
				ly_backbg.setBackgroundColor(getResources().getColor(
						R.color.bg_backtab));
			} else {
				ly_backbg.setBackgroundColor(getResources().getColor(
						R.color.bg_edit_item_unpress));
			}

			final TextView busiDistName = (TextView) llWashingRoomItem1
					.findViewById(R.id.tv_busiDistName);
			// 最低一级地区不再向下钻取
			if (!"SYS1704".equals(pojo.getBusiLevelCode())) {
				// Drilling down replaces mBusiDistId with the tapped area's id and clears
				// wr_areas, because showData only appends, then fetches again.
				busiDistName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBusiDistId = busiDistName.getTag().toString();
						wr_areas.removeAllViews();
						initData();
					}
				});
			}
			final TextView num = (TextView) llWashingRoomItem1
					.findViewById(R.id.tv_num);
			// Each count opens the list screen with this row's area id under "busiDistId", the key
			// that list's initBundle reads.
			num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBusiDistId = busiDistName.getTag().toString();
					Bundle bundle = new Bundle();
					bundle.putString("busiDistId", mBusiDistId);
					IntentUtils.startActivity(AccrescueProTableActivity.this,
							AccrescueProListActivity.class, bundle);
				}
			});
			// The id is stored as the tag after the listeners are attached; both listeners read
			// the tag only when tapped, so they see this value.
			busiDistName.setTag(pojo.getBusiDistId());
			busiDistName.setText(pojo.getBusiDistName());
			num.setText(pojo.getNum());

			// A zero width with weight 1 on both cells splits the row into two equal columns.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			busiDistName.setLayoutParams(lp);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			num.setLayoutParams(lp1);
			// Each num must be an integer string for Integer.parseInt. With nums "3", "5" and "2"
			// the header shows 10.
			count += Integer.parseInt(pojo.getNum());
			wr_areas.addView(llWashingRoomItem1);
		}
		tv_tota.setText(String.valueOf(count));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tota:
			// The total opens the list without an area id, unlike the per-row counts.
			IntentUtils.startActivity(AccrescueProTableActivity.this,
					AccrescueProListActivity.class);
			break;
		default:
			break;
		}
	}
}
