/*
 * Builds a daily inspection statistics table for one region over a date range of less than 30
 * days. initData starts AsyncStatiCheckDayView with mHandler and MESSAGE_CHECKVIEW. The handler
 * parses the JSON reply into CkNumBean rows, and showData appends a header and one row per
 * sub-region to wr_areas. Three fields hold the query state: mBusiDistId, mCkTime and mCkTimeEnd.
 * Date picks, a click on a region name, and the back menu item each change that state, clear
 * wr_areas and call initData again. The clear comes first because showData only appends.
 */
package com.zensalio.safetygovhn.ui.stati;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncStatiCheckDayView;
import com.zensalio.safetygovhn.bean.CkNumBean;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class StaticCheckDayFragment extends Fragment implements View.OnClickListener, SelectTime.SelectTimeCallBack {
	private Handler mHandler;
	private TextView tv_cktime;
	private TextView tv_ckTimeEnd;
	private View rootView;
	private SelectTime selectTime;
	private String ckTimeVal;
	/**
	 * Changed by a click on a region name and reset to "" by the back menu item. initData sends it
	 * with the dates.
	 */
	private String mBusiDistId = "";// 区域
	/**
	 * mCkTime and mCkTimeEnd hold the last accepted range as yyyyMMdd. The two tags are restored
	 * from them when a pick is rejected.
	 */
	private String mCkTime = "";// 日期
	private String mCkTimeEnd = "";// 日期
	/**
	 * The what code passed to the task and matched in handleMessage.
	 */
	private static final int MESSAGE_CHECKVIEW = 100;
	private TextView tv_caseNum;
	private TextView tv_checkNum;
	private TextView tv_province;// 省
	private TextView tv_city;// 市
	private TextView tv_county;// 县
	private TextView tv_docNum;
	private TextView tv_punishNum;
	private ArrayList<CkNumBean> list;// 检查数据统计
	private TextView tv_totaldocNum;// 检查数据统计
	private TextView tv_totalpunishNum;// 检查数据统计
	private TextView tv_totalcaseNum;// 检查数据统计
	private TextView tv_totalcheckNum;// 检查数据统计
	private LinearLayout wr_areas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_chack_table_day, null);
		setHasOptionsMenu(true);
		initHandler();
		initView();
		initData();
	}
	/**
	 * Builds one SYS1702 row and ten SYS1703 rows, all with counts of "100", and draws them. The
	 * totals show 1100, and the punish total shows 1100.00.
	 */
	public void test(){
		list = new ArrayList<CkNumBean>();
		for(int j=0;j<1;j++){
			CkNumBean bean1 =new CkNumBean();
			bean1.setBusiDistId("0");
			bean1.setBusiDistName("河南省");
			bean1.setBusiLevelCode("SYS1702");
			bean1.setCheckNum("100");
			bean1.setCaseNum("100");
			bean1.setDocNum("100");
			bean1.setPunishNum("100");
			list.add(bean1);
			
		}
		for(int i=0;i<10;i++){
			CkNumBean bean =new CkNumBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("驻马店市");
			bean.setBusiLevelCode("SYS1703");
			bean.setCheckNum("100");
			bean.setCaseNum("100");
			bean.setDocNum("100");
			bean.setPunishNum("100");
			list.add(bean);
		}
		showData(list);	 
	}
	
	/**
	 * The same as test, but one level lower: one SYS1703 row heads ten SYS1704 rows.
	 */
	public void test1(){
		list = new ArrayList<CkNumBean>();
		for(int j=0;j<1;j++){
			CkNumBean bean1 =new CkNumBean();
			bean1.setBusiLevelCode("SYS1703");
			bean1.setBusiDistId("0");
			bean1.setBusiDistName("郑州市");
			bean1.setCheckNum("100");
			bean1.setCaseNum("100");
			bean1.setDocNum("100");
			bean1.setPunishNum("100");
			list.add(bean1);
			
		}
		for(int i=0;i<10;i++){
			CkNumBean bean =new CkNumBean();
			bean.setBusiLevelCode("SYS1704");
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("郑州市");
			bean.setCheckNum("100");
			bean.setCaseNum("100");
			bean.setDocNum("100");
			bean.setPunishNum("100");
			list.add(bean);
		}
		showData(list);	 
	}
	
	
	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Replies can arrive after the fragment has been detached. Without a host activity
				// there is no context for the toast or the inflater, so the message is dropped.
				if (getActivity() == null) {
					return;
				}
				switch (msg.what) {
				case MESSAGE_CHECKVIEW:
					String result = (String) msg.obj;
					List<CkNumBean> list = JSONUtils.parseArray(result, CkNumBean.class);
					// A null parse result is shown as a service error. An empty list still draws a
					// header with zero totals.
					if (list != null) {
						showData(list);
					} else {
						ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
					}
					break;

				}
			}
		};
	}
	

	public void initView() {
		String ckTimeTxt = DateUtils.getCurrentDateFormat("yyyy-MM-dd");
		// Stored in the field, unlike a local, because it seeds the start and end tags and both
		// accepted dates with today.
		ckTimeVal = DateUtils.getCurrentDateFormat("yyyyMMdd");
		// 第一次进来默认显示当前时间
		mCkTime = ckTimeVal;
		mCkTimeEnd = ckTimeVal;
		tv_cktime = (TextView) rootView.findViewById(R.id.tv_cktime);
		tv_cktime.setTag(ckTimeVal);
		tv_cktime.setText(ckTimeTxt);

		tv_ckTimeEnd = (TextView) rootView.findViewById(R.id.tv_ckTimeEnd);
		tv_ckTimeEnd.setTag(ckTimeVal);
		tv_ckTimeEnd.setText(ckTimeTxt);

		tv_cktime.setOnClickListener(this);
		tv_ckTimeEnd.setOnClickListener(this);
		rootView.findViewById(R.id.rl_cktime).setOnClickListener(this);
		rootView.findViewById(R.id.rl_ckTimeEnd).setOnClickListener(this);
		// One picker serves both date fields. The view passed in each selectTime call decides
		// which field it targets.
		selectTime = new SelectTime(getActivity());

		wr_areas = (LinearLayout) rootView.findViewById(R.id.wr_areas);
	}

	public void initData() {
		// Without a network the table stays as it is; callers have already cleared it.
		if (NetworkUtils.checkNetState(getActivity())) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title,
					R.string.progress_message);
			AsyncStatiCheckDayView asyncEntHdList = new AsyncStatiCheckDayView(getActivity(), mDialog, mHandler,
					MESSAGE_CHECKVIEW, mBusiDistId, mCkTime, mCkTimeEnd);
			asyncEntHdList.execute();
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	/**
	 * 显示检查数据统计表
	 * 
	 * @param list
	 */
	public void showData(List<CkNumBean> list) {
		// llWashingRoomItems is not attached anywhere. Only the inflated header
		// llWashingRoomItems1 is added to wr_areas.
		LinearLayout llWashingRoomItems = new LinearLayout(rootView.getContext());
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		llWashingRoomItems.setLayoutParams(lps);
		LinearLayout llWashingRoomItems1 = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(R.layout.activity_chack_day_table, null);
		// The header fields are looked up again on every call, because each reload inflates a new
		// header.
		tv_province = (TextView) llWashingRoomItems1.findViewById(R.id.tv_province);
		tv_city = (TextView) llWashingRoomItems1.findViewById(R.id.tv_city);
		tv_county = (TextView) llWashingRoomItems1.findViewById(R.id.tv_county);
		tv_checkNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_checkNum);
		tv_caseNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_caseNum);
		tv_docNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_docNum);
		tv_punishNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_punishNum);
		tv_totalcheckNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_totalcheckNum);
		tv_totalcaseNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_totalcaseNum);
		tv_totaldocNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_totaldocNum);
		tv_totalpunishNum = (TextView) llWashingRoomItems1.findViewById(R.id.tv_totalpunishNum);
		// The header is added before any rows, so it sits at the top of wr_areas.
		wr_areas.addView(llWashingRoomItems1);

		int proto = 0;
		int city = 0;
		int county = 0;
		int totalcheckNum = 0;
		int totalcaseNum = 0;
		int totaldocNum = 0;
		BigDecimal totalBigDecimal = new BigDecimal(0);
		CkNumBean pojo;
		// First pass: counts rows per level code and sums the columns over every row, including
		// the header row. A null or non-numeric count makes Integer.parseInt throw.
		for (int i = 0; i < list.size(); i++) {
			pojo = list.get(i);
			if ("SYS1702".equals(pojo.getBusiLevelCode())) {
				proto++;
			} else if ("SYS1703".equals(pojo.getBusiLevelCode())) {
				city++;
			} else if ("SYS1704".equals(pojo.getBusiLevelCode())) {
				county++;
			}
			totalcheckNum += Integer.parseInt(pojo.getCheckNum());
			totalcaseNum += Integer.parseInt(pojo.getCaseNum());
			totaldocNum += Integer.parseInt(pojo.getDocNum());
			// Empty punish values are skipped rather than parsed. BigDecimal keeps decimal amounts
			// exact while summing.
			if (StringUtils.isNotEmpty(pojo.getPunishNum())) {
				BigDecimal bigDecimalnew = new BigDecimal(pojo.getPunishNum());
				totalBigDecimal = totalBigDecimal.add(bigDecimalnew);
			}

		}

		// HALF_UP to two places: "1.005" plus "2" sums to 3.005 and is shown as 3.01.
		totalBigDecimal = totalBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
		String numpu = String.valueOf(totalBigDecimal);

		tv_totalcheckNum.setText(totalcheckNum + "");
		tv_totalcaseNum.setText(totalcaseNum + "");
		tv_totaldocNum.setText(totaldocNum + "");
		tv_totalpunishNum.setText(numpu);

		// The branch is chosen by the first level with exactly one row, checked in the order
		// province, city, county. That single row fills the header, and every other row becomes a
		// table row. If no level has exactly one row, only the totals are shown.
		if (proto == 1) {
			tv_province.setVisibility(View.VISIBLE);
			tv_city.setVisibility(View.GONE);
			tv_county.setVisibility(View.GONE);
			for (int i = 0; i < list.size(); i++) {
				pojo = list.get(i);
				if (!"SYS1702".equals(pojo.getBusiLevelCode())) {
					// The list index i is passed on for striping, so the first row after a leading
					// header has i = 1 and gets bg_backtab.
					linearLayout(pojo, i);
				} else {
					tv_province.setTag(pojo.getBusiDistId());
					tv_checkNum.setText(pojo.getCheckNum());
					tv_caseNum.setText(pojo.getCaseNum());
					tv_docNum.setText(pojo.getDocNum());
					tv_punishNum.setText(pojo.getPunishNum());
				}
			}
		} else if (city == 1) {
			tv_province.setVisibility(View.GONE);
			tv_city.setVisibility(View.VISIBLE);
			tv_county.setVisibility(View.GONE);
			for (int i = 0; i < list.size(); i++) {
				pojo = list.get(i);
				if (!"SYS1703".equals(pojo.getBusiLevelCode())) {
					linearLayout(pojo, i);
				} else {
					tv_city.setTag(pojo.getBusiDistId());
					tv_checkNum.setText(pojo.getCheckNum());
					tv_caseNum.setText(pojo.getCaseNum());
					tv_docNum.setText(pojo.getDocNum());
					tv_punishNum.setText(pojo.getPunishNum());
				}
			}
		} else if (county == 1) {
			tv_province.setVisibility(View.GONE);
			tv_city.setVisibility(View.GONE);
			tv_county.setVisibility(View.VISIBLE);
			// On the county level every row writes into the header, so the values of the last row
			// remain.
			for (int i = 0; i < list.size(); i++) {
				pojo = list.get(i);
				tv_county.setTag(pojo.getBusiDistId());
				tv_county.setText(pojo.getBusiDistName());
				tv_checkNum.setText(pojo.getCheckNum());
				tv_caseNum.setText(pojo.getCaseNum());
				tv_docNum.setText(pojo.getDocNum());
				tv_punishNum.setText(pojo.getPunishNum());
			}
		}

	}

	/**
	 * 创建动态布局
	 */
	public void linearLayout(CkNumBean pojo, int i) {
		LinearLayout llWashingRoomItem = new LinearLayout(rootView.getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		llWashingRoomItem.setLayoutParams(lp);

		LinearLayout llWashingRoomItem1 = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(R.layout.activity_checkedfcrecord_day, null);
		LinearLayout ly_backbg = (LinearLayout) llWashingRoomItem1.findViewById(R.id.ly_backbg);
		// 设置背景颜色
		if (i % 2 == 1) {
			// Odd list indexes use bg_backtab and even ones use bg_edit_item_unpress, which gives
			// alternate shading.
			ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_backtab));
		} else {
			ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_edit_item_unpress));
		}

		final TextView busiDistName = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_busiDistName);
		// SYS1704 names get no listener, so county is the deepest level a click can open.
		if (!"SYS1704".equals(pojo.getBusiLevelCode())) {
			busiDistName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is read at click time, so it holds the BusiDistId set further below.
					mBusiDistId = busiDistName.getTag().toString();
					wr_areas.removeAllViews();
					initData();
				}
			});
		}
		TextView checkNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_checkNum);
		TextView caseNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_caseNum);
		TextView docNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_docNum);
		TextView punishNum = (TextView) llWashingRoomItem1.findViewById(R.id.tv_wr_punishNum);

		busiDistName.setTag(pojo.getBusiDistId());
		busiDistName.setText(pojo.getBusiDistName());
		checkNum.setText(pojo.getCheckNum());
		caseNum.setText(pojo.getCaseNum());
		docNum.setText(pojo.getDocNum());
		punishNum.setText(pojo.getPunishNum());

		// Width 0 with weight 1 splits the row into five equal columns.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		busiDistName.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		checkNum.setLayoutParams(lp2);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		caseNum.setLayoutParams(lp3);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		docNum.setLayoutParams(lp4);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		punishNum.setLayoutParams(lp5);

		wr_areas.addView(llWashingRoomItem1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cktime:
		// A tap on either the row container or the text opens the picker for the same field.
		case R.id.tv_cktime:
			String time = tv_cktime.getTag().toString();
			selectTime.selectTime(time, "yyyyMMdd", tv_cktime, DateType.TYPE_YMD, this);
			break;
		case R.id.rl_ckTimeEnd:
		case R.id.tv_ckTimeEnd:
			String ckTimeEnd = tv_ckTimeEnd.getTag().toString();
			selectTime.selectTime(ckTimeEnd, "yyyyMMdd", tv_ckTimeEnd, DateType.TYPE_YMD, this);
			break;
		}
	}

	// 选择日期确定
	@Override
	public void selectTimeCallBack(Date dateTime) {
		// Both dates are read from the tags, not from dateTime, so the check works on the start
		// and end pair together.
		String startTag = (String) tv_cktime.getTag();
		String endTag = (String) tv_ckTimeEnd.getTag();

		int ckTime = daysBetween(startTag, endTag);

		// Spans of 30 days or more are rejected: a start on day 1 and an end on day 31 of the same
		// month gives 30. The previous range is then restored and nothing is reloaded.
		if (ckTime >= 30) {
			ToastUtil.makeText(getActivity(), "日期跨度大于30天");
			tv_cktime.setTag(mCkTime);
			tv_ckTimeEnd.setTag(mCkTimeEnd);
			tv_cktime.setText(DateUtils.formatDate(mCkTime, "yyyyMMdd", "yyyy-MM-dd"));
			tv_ckTimeEnd.setText(DateUtils.formatDate(mCkTimeEnd, "yyyyMMdd", "yyyy-MM-dd"));
		} else {
			// An accepted range becomes the new query state before the table is cleared and
			// reloaded.
			mCkTime = startTag;
			mCkTimeEnd = endTag;
			String cktimetext = DateUtils.formatDate(mCkTime, "yyyyMMdd", "yyyy-MM-dd");
			String cktiend = DateUtils.formatDate(mCkTimeEnd, "yyyyMMdd", "yyyy-MM-dd");
			tv_cktime.setText(cktimetext);
			tv_ckTimeEnd.setText(cktiend);
			wr_areas.removeAllViews();
			initData();
		}
	}

	/**
	 * 计算两个yyyyMMdd日期之间相差的天数
	 */
	private int daysBetween(String start, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// UTC avoids daylight-saving days of 23 or 25 hours, which would skew the truncating
		// division by 86,400,000 ms.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long diff = format.parse(end).getTime() - format.parse(start).getTime();
			return (int) (diff / (24L * 60 * 60 * 1000));
		} catch (ParseException e) {
			// If a string cannot be parsed, the fallback subtracts the yyyyMMdd strings as
			// integers, and parseInt may itself throw.
			return Integer.parseInt(end) - Integer.parseInt(start);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// rootView is inflated once in onCreate, so every onCreateView returns the same view with
		// its table as it was.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			// Detaches the reused rootView from its previous container before returning it, since
			// a view that still has a parent cannot be added again.
			perentView.removeView(rootView);
		}
		return rootView;
	}

	// 添加菜单
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_back, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case R.id.menu_back:
			// Clearing the region makes initData send "" again, so the table reloads at the level
			// it first opened with.
			mBusiDistId = "";
			wr_areas.removeAllViews();
			initData();
			// Returning true marks the item as handled; all other items go to the superclass.
			flag = true;
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

}
