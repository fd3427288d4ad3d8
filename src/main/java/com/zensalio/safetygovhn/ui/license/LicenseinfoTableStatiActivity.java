/*
 * Shows a per-district table of license counts for one month, fetched from the server and built
 * row by row. onCreate must run initHandler, initView and initData in that order, because the
 * handler and the month bounds mCkTime and ckTimeEnd all go into the AsyncInfoTableView query. The
 * reply reaches the handler as a JSON string and is parsed into StandLicenseBean entries. showData
 * then builds a header plus one row per district and sums the totals. Tapping a non-county
 * district name, or picking a new month, clears the table and queries again with the new district
 * id or month range.
 */
package com.zensalio.safetygovhn.ui.license;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncInfoTableView;
import com.zensalio.safetygovhn.bean.StandLicenseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LicenseinfoTableStatiActivity extends BaseFragmentActivity implements View.OnClickListener, SelectTime.SelectTimeCallBack {
	private View rootView;
	private RelativeLayout rl_cktime;
	/**
	 * Message code the handler switches on; it is passed to AsyncInfoTableView together with
	 * mHandler.
	 */
	private static final int MESSAGE_INFOVIEW = 100;
	private Handler mHandler;
	private LinearLayout wr_areas;
	/**
	 * District id sent with each query; it starts as "" and is replaced by the tag of a tapped
	 * district name.
	 */
	private String mBusiDistId;
	/**
	 * First day of the queried month as yyyyMMdd once initView has run; ckTimeEnd holds the last
	 * day in the same form.
	 */
	private String mCkTime;
	private String ckTimeEnd = "";
	private SelectTime selectTime;
	private TextView tv_cktime, tv_accepttotal, tv_alreadytotal,tv_province,tv_city,tv_proaccept,tv_proalready;
	/**
	 * showData resets accepttotal and alreadytotal, then both showData and linearLayout add to
	 * them.
	 */
	private int total = 0,accepttotal =0,alreadytotal =0;
	private ArrayList<StandLicenseBean> list;
	private String ckTimeVal;
	public LicenseinfoTableStatiActivity() {
		mBusiDistId = "";
		mCkTime = "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_info_head_table, null);
		setTitle(R.string.licenseindex_info);
		setContentView(rootView);
		initHandler();
		initView();
		initData();
	}
	
	/*******
	 * 省级
	 */
	public void test() {
		list = new ArrayList<StandLicenseBean>();
		for(int i =0;i<10;i++){
			StandLicenseBean bean = new StandLicenseBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("驻马店市");
			bean.setBusiLevelCode("SYS1703");
			bean.setAllNum(""+i);
			bean.setDealNUm(""+i);
			bean.setCloseNum(""+i);
			list.add(bean);
		}
		StandLicenseBean bean = new StandLicenseBean();
		bean.setBusiDistId("10");
		bean.setBusiDistName("河南省");
		bean.setBusiLevelCode("SYS1702");
		bean.setAllNum("10");
		bean.setDealNUm("10");
		bean.setCloseNum("10");
		list.add(bean);
		
		showData(list);
	}

	/*******
	 * 市级
	 */
	public void test1() {
		list = new ArrayList<StandLicenseBean>();
		for(int i =0;i<10;i++){
			StandLicenseBean bean = new StandLicenseBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("汝南县");
			bean.setBusiLevelCode("SYS1704");
			bean.setAllNum(""+i);
			bean.setDealNUm(""+i);
			bean.setCloseNum(""+i);
			list.add(bean);
		}
		StandLicenseBean bean = new StandLicenseBean();
		bean.setBusiDistId("10");
		bean.setBusiDistName("驻马店市");
		bean.setBusiLevelCode("SYS1703");
		bean.setAllNum("100");
		bean.setDealNUm("100");
		bean.setCloseNum("100");
		list.add(bean);
		
		showData(list);
	}
	

	public void initHandler() {
		// Handler() binds to the looper of the thread that creates it; since it is created in
		// onCreate, handleMessage runs on the UI thread, where views may be changed.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_INFOVIEW:
					// obj must be a String here, or the cast throws.
					String result = (String) msg.obj;

					// A null parse result is treated as a bad server reply; an empty list still
					// goes to showData.
					List<StandLicenseBean> list = JSONUtils.parseArray(result, StandLicenseBean.class);

					if (list != null) {
						showData(list);
					} else {
						ToastUtil.makeText(LicenseinfoTableStatiActivity.this, R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}

	public void initView() {
		String ckTimeTxt = DateUtils.getCurrentDateFormat("yyyy-MM");
		ckTimeVal = DateUtils.getCurrentDateFormat("yyyyMM");
		// The first day of the current month is built in yyyy-MM-dd for getLastDay, then both
		// bounds are converted to yyyyMMdd for the query.
		mCkTime = ckTimeTxt + "-01";
		// getLastDay reads no fields, so a fresh instance gives the same answer as this one.
		LicenseinfoTableStatiActivity test = new LicenseinfoTableStatiActivity();
		try {
			ckTimeEnd = test.getLastDay(mCkTime);
			ckTimeEnd = DateUtils.formatDate(ckTimeEnd, "yyyy-MM-dd", "yyyyMMdd");
			mCkTime = DateUtils.formatDate(mCkTime, "yyyy-MM-dd", "yyyyMMdd");
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_cktime = (TextView) rootView.findViewById(R.id.tv_cktime);
		// The tag keeps the month as yyyyMM for the picker, while the text shows yyyy-MM.
		tv_cktime.setTag(ckTimeVal);
		tv_cktime.setText(ckTimeTxt);
		rl_cktime = (RelativeLayout) rootView.findViewById(R.id.rl_cktime);
		rl_cktime.setOnClickListener(this);
		selectTime = new SelectTime(this);
		wr_areas = (LinearLayout) rootView.findViewById(R.id.wr_areas);
	}

	public void initData() {
		// Without a network no request is sent and the table stays as it is.
		if (NetworkUtils.checkNetState(this)) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title,
					R.string.progress_message);
			AsyncInfoTableView asyncEntHdList = new AsyncInfoTableView(this, mDialog, mHandler, MESSAGE_INFOVIEW,
					mBusiDistId, mCkTime, ckTimeEnd);
			asyncEntHdList.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	public void showData(List<StandLicenseBean> list) {
		LinearLayout llWashingRoomItems = new LinearLayout(rootView.getContext());
		llWashingRoomItems.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		LinearLayout llWashingRoomItems1 = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_info_one_table,
				null);

		tv_accepttotal = (TextView) llWashingRoomItems1.findViewById(R.id.tv_accepttotal);

		tv_alreadytotal = (TextView) llWashingRoomItems1.findViewById(R.id.tv_alreadytotal);
		
		tv_province = (TextView) llWashingRoomItems1.findViewById(R.id.tv_province);
		tv_city = (TextView) llWashingRoomItems1.findViewById(R.id.tv_city);
		tv_proaccept = (TextView) llWashingRoomItems1.findViewById(R.id.tv_proaccept);
		tv_proalready = (TextView) llWashingRoomItems1.findViewById(R.id.tv_proalready);
		
		// The header is added before any row, so it stays at the top of wr_areas.
		wr_areas.addView(llWashingRoomItems1);

		// Counts entries per level code. The level with exactly one entry is taken as the parent,
		// checked in the order SYS1702, SYS1703, SYS1704, so a list with one SYS1702 and one
		// SYS1703 takes the first branch.
		int proto = 0,city = 0,county = 0;
		int i;
		for (i = 0; i < list.size(); i++) {
			StandLicenseBean pojo = list.get(i);
			if("SYS1702".equals(pojo.getBusiLevelCode())){
				proto++;
			}else if ("SYS1703".equals(pojo.getBusiLevelCode())) {
				city++;
			}else if ("SYS1704".equals(pojo.getBusiLevelCode())) {
				county++;
			}
		}
		// Totals are reset before the branches because each call rebuilds the whole table.
		total =0 ;
		accepttotal = 0;
		alreadytotal =0;
		// 父节点传为省级
		if(proto==1){
			// The parent's own counts fill the header cells and start the totals, and every other
			// entry becomes a row through linearLayout, which adds its counts too; a parent deal
			// count of 10 with rows of 3 and 4 gives a header total of 17.
			tv_province.setVisibility(View.VISIBLE);
			tv_city.setVisibility(View.GONE);
			for (i = 0; i < list.size(); i++) {
				StandLicenseBean pojo = list.get(i);
				if("SYS1702".equals(pojo.getBusiLevelCode())){
					accepttotal+= Integer.parseInt(pojo.getDealNUm());
					alreadytotal+= Integer.parseInt(pojo.getCloseNum());
					tv_proaccept.setText(pojo.getDealNUm());
					tv_proalready.setText(pojo.getCloseNum());
				}else{
					linearLayout(pojo, i);
				}
			}
		}else if (city ==1) {
			// 父节点传为市级
			tv_province.setVisibility(View.GONE);
			tv_city.setVisibility(View.VISIBLE);
			for (i = 0; i < list.size(); i++) {
				StandLicenseBean pojo = list.get(i);
				if("SYS1703".equals(pojo.getBusiLevelCode())){
					accepttotal+= Integer.parseInt(pojo.getDealNUm());
					alreadytotal+= Integer.parseInt(pojo.getCloseNum());
					tv_proaccept.setText(pojo.getDealNUm());
					tv_proalready.setText(pojo.getCloseNum());
				}else{
					linearLayout(pojo, i);
				}
			}
		}else if (county ==1) {
			// 父节点传为县级
			tv_province.setVisibility(View.GONE);
			tv_city.setVisibility(View.GONE);
			// Here every entry becomes a row, and tv_proaccept and tv_proalready are not set.
			for (i = 0; i < list.size(); i++) {
				StandLicenseBean pojo = list.get(i);
				linearLayout(pojo, i);
			}
		}

		// If no level code occurs exactly once, no rows are added and both totals show 0.
		tv_accepttotal.setText(String.valueOf(accepttotal));
		tv_alreadytotal.setText(String.valueOf(alreadytotal));
	}

	public void linearLayout(StandLicenseBean pojo, int i) {

		LinearLayout llWashingRoomItem = new LinearLayout(rootView.getContext());
		llWashingRoomItem.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		LinearLayout llWashingRoomItem1 = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_info_table,
				null);
		final LinearLayout ly_backbg = (LinearLayout) llWashingRoomItem1.findViewById(R.id.ly_backbg);

		// Backgrounds alternate by the entry's position in the full list, with the parent entry
		// counted.
		if (i % 2 != 0) {
			ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_backtab));
		} else {
			ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_edit_item_unpress));
		}

		final TextView busiDistName = (TextView) llWashingRoomItem1.findViewById(R.id.tv_busiDistName);

		// Only non-county rows respond to taps; a tap queries that district.
		if(!"SYS1704".equals(pojo.getBusiLevelCode())){
			busiDistName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!NetworkUtils.checkNetState(LicenseinfoTableStatiActivity.this)) {
						// Without a network the table stays as it is.
						ToastUtil.makeText(LicenseinfoTableStatiActivity.this, R.string.app_netnotexist);
						return;
					}
					// The tag is set further down in this method, before any tap can happen, so it
					// holds this row's district id.
					mBusiDistId = busiDistName.getTag().toString();
					// Old views are removed first because showData appends to wr_areas.
					wr_areas.removeAllViews();
					initData();
				}
			});
		}
		
		TextView dealNUm = (TextView) llWashingRoomItem1.findViewById(R.id.tv_dealNUm);
		TextView closeNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_closeNum);

		busiDistName.setTag(pojo.getBusiDistId());

		busiDistName.setText(pojo.getBusiDistName());

		dealNUm.setText(pojo.getDealNUm());
		closeNum.setText(pojo.getCloseNum());

		// Zero width with weight 1 on each of the three cells splits the row into equal columns.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		busiDistName.setLayoutParams(lp);

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		dealNUm.setLayoutParams(lp1);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		closeNum.setLayoutParams(lp2);

		// Each row adds its counts to the totals that showData prints after its loop; parseInt
		// throws if a count is not a plain integer.
		accepttotal+= Integer.parseInt(pojo.getDealNUm());
		alreadytotal+= Integer.parseInt(pojo.getCloseNum());

		wr_areas.addView(llWashingRoomItem1);
	}
	
	/** 文本框时间选择回调 */
	@Override
	public void selectTimeCallBack(Date dateTime) {
		if (!NetworkUtils.checkNetState(this)) {
			// Without a network the table keeps its month, so the picked month is put back.
			tv_cktime.setTag(mCkTime.substring(0, 6));
			tv_cktime.setText(DateUtils.formatDate(mCkTime, "yyyyMMdd", "yyyy-MM"));
			ToastUtil.makeText(this, R.string.app_netnotexist);
			return;
		}
		// The tag is read as the chosen month in yyyyMM form; "01" is appended below so that
		// mCkTime returns to yyyyMMdd.
		mCkTime = (String) tv_cktime.getTag();

		String cktimetext = DateUtils.formatDate(mCkTime, "yyyyMM", "yyyy-MM");
		LicenseinfoTableStatiActivity test = new LicenseinfoTableStatiActivity();
		try {
			// The end day is worked out from the yyyy-MM form plus "-01", then converted to
			// yyyyMMdd like mCkTime.
			ckTimeEnd = test.getLastDay(cktimetext + "-01");
			ckTimeEnd = DateUtils.formatDate(ckTimeEnd, "yyyy-MM-dd", "yyyyMMdd");
			mCkTime = mCkTime + "01";
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_cktime.setText(cktimetext);
		wr_areas.removeAllViews();
		initData();
	}
	
	/**
	 * Parses a yyyy-MM-dd date and returns the last day of its month in the same form: it moves
	 * one month ahead, sets the day to 1, then steps back one day. Any day in April gives April
	 * 30, and a leap-year February gives the 29th. Input in another form throws a ParseException.
	 */
	public String getLastDay(String datadate) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Date d = f.parse(datadate);
		Calendar cal = Calendar.getInstance();

		cal.setTime(d);
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DATE, 1);
		cal.add(Calendar.DATE, -1);

		return f.format(cal.getTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cktime:
			String time = tv_cktime.getTag().toString();
			// The tag's yyyyMM value is the picker's starting point, and this activity is the
			// callback that receives the choice.
			selectTime.selectTime(time, "yyyyMM", tv_cktime, DateType.TYPE_YMD, this);
			break;
		default:
			break;
		}
	}

}
