/*
 * Lets the user set filters for a search of enterprise misconduct records and hands them back to
 * the calling screen as an activity result. onCreate inflates the layout, and initView binds each
 * row, seeding the tags of the date, penalty and status labels with empty strings. onClick sends
 * each row tap to a date picker, an edit dialog or a wheel selector, and each one is given the
 * label it targets. The search button calls onFinishClick, which reads tags (text for the
 * enterprise name) into a Bundle under the BUNDLE_ keys and finishes.
 */
package com.zensalio.safetygovhn.ui.credinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 企业不良行为查询
 */
@SuppressLint("InflateParams")
public class EibadactSearchActivity extends BaseFragmentActivity implements
		OnClickListener {
	
	/** 违法开始日期Bundle*/
	public static final String BUNDLE_ILLEGALDATESTART="illegalDateStart";
	/** 违法结束日期Bundle*/
	public static final String BUNDLE_ILLEGALDATEEND="illegalDateEnd";
	/** 企业名称Bundle*/
	public static final String BUNDLE_ENTERPRISENAME="enterpriseName";
	/** 违法名称Bundle*/
	public static final String BUNDLE_PUNISH="punish";
	/** 状态Bundle*/
	public static final String BUNDLE_STATUS="status";
	
	/**
	 * Inflated layout, kept so that initView and WhellSelect can look up child views in it.
	 */
	private View rootView;
	private RelativeLayout rl_illegalDateStart;
	private TextView tv_illegalDateStart;
	private RelativeLayout rl_illegalDateEnd;
	private TextView tv_illegalDateEnd;
	private RelativeLayout rl_enterpriseName;
	private TextView tv_enterpriseName;
	private RelativeLayout rl_punish;
	private TextView tv_punish;
	private RelativeLayout rl_status;
	private TextView tv_status;
	private Button btn_search;
	
	private WhellSelect mWhellSelect;//下拉框选择
	private SelectTime mSelectTime;//时间选择

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		// Inflated with no parent, so root layout params from the XML are not applied; the view is
		// kept in rootView for lookups.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_eibadact_search, null);
		setContentView(rootView);
		// Must follow the inflate above, because initView reads every view through rootView.
		initView();
	}
	
	/**
	 * 页面初始化
	 */
	public void initView() {
		rl_illegalDateStart = (RelativeLayout) rootView.findViewById(R.id.rl_illegalDateStart);
		tv_illegalDateStart = (TextView) rootView.findViewById(R.id.tv_illegalDateStart);
		// Seeding the tag with an empty string keeps getTag().toString() in onClick and
		// onFinishClick from failing on a null tag when no date has been chosen. The end date,
		// penalty and status tags below are seeded for the same reason.
		tv_illegalDateStart.setTag("");
		rl_illegalDateStart.setOnClickListener(this);
		
		rl_illegalDateEnd = (RelativeLayout) rootView.findViewById(R.id.rl_illegalDateEnd);
		tv_illegalDateEnd = (TextView) rootView.findViewById(R.id.tv_illegalDateEnd);
		tv_illegalDateEnd.setTag("");
		rl_illegalDateEnd.setOnClickListener(this);
		
		rl_enterpriseName = (RelativeLayout) rootView.findViewById(R.id.rl_enterpriseName);
		tv_enterpriseName = (TextView) rootView.findViewById(R.id.tv_enterpriseName);
		// No tag is seeded here, because the enterprise name is read from the label's text and not
		// from its tag.
		rl_enterpriseName.setOnClickListener(this);
		
		rl_punish = (RelativeLayout) rootView.findViewById(R.id.rl_punish);
		tv_punish = (TextView) rootView.findViewById(R.id.tv_punish);
		tv_punish.setTag("");
		rl_punish.setOnClickListener(this);
		
		rl_status = (RelativeLayout) rootView.findViewById(R.id.rl_status);
		tv_status = (TextView) rootView.findViewById(R.id.tv_status);
		tv_status.setTag("");
		rl_status.setOnClickListener(this);
		
		
		
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		// Both helpers are created once per screen and reused by every row tap in onClick.
		mWhellSelect=new WhellSelect(this,rootView);
		mSelectTime=new SelectTime(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			onFinishClick();
			break;
		case R.id.rl_illegalDateStart://违法开始时间
			// The current tag is passed as the starting value with the pattern yyyyMMdd, and the
			// label is handed over as the target of the choice.
			mSelectTime.selectTime(tv_illegalDateStart.getTag().toString(), 
					"yyyyMMdd", tv_illegalDateStart, DateType.TYPE_YMD);
			break;
		case R.id.rl_illegalDateEnd://违法结束时间
			mSelectTime.selectTime(tv_illegalDateEnd.getTag().toString(), 
					"yyyyMMdd", tv_illegalDateEnd, DateType.TYPE_YMD);
			break;
		case R.id.rl_enterpriseName://企业名称
			// Opens an edit dialog prefilled with the label's current text, with the label passed
			// as its target.
			DialogUtils.showEditDialog(this, R.string.dangersource_search_entName, R.string.dangersource_search_entName_hint, tv_enterpriseName.getText().toString(), tv_enterpriseName);
			break;
		case R.id.rl_punish://违法名称
			// Offers the local parameter list identified by the penalty code and targets
			// tv_punish; the status row below works the same way with its own code.
			mWhellSelect.selectLocalParam(SysParams.hl_punish.getCode(), null, tv_punish);
			break;
		case R.id.rl_status://状态
			mWhellSelect.selectLocalParam(SysParams.hl_status.getCode(), null, tv_status);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 确定
	 */
	private void onFinishClick(){
		Intent data = new Intent();
		Bundle bundle=new Bundle();
		
		//获取界面数据
		String illegalDateStart = tv_illegalDateStart.getTag().toString(); 		//违法开始日期
		String illegalDateEnd = tv_illegalDateEnd.getTag().toString(); 			//违法结束日期
		String enterpriseName = tv_enterpriseName.getText().toString(); 		//企业名称
		String punish = tv_punish.getTag().toString(); 							//违法类型
		String status = tv_status.getTag().toString(); 							//状态
		
		//传值
		bundle.putString(BUNDLE_ILLEGALDATESTART, illegalDateStart);
		bundle.putString(BUNDLE_ILLEGALDATEEND, illegalDateEnd);
		bundle.putString(BUNDLE_ENTERPRISENAME, enterpriseName);
		bundle.putString(BUNDLE_PUNISH, punish);
		bundle.putString(BUNDLE_STATUS, status);
		
		data.putExtras(bundle);
		// The Bundle goes back with RESULT_OK, so the caller's activity result receives the five
		// filters under the BUNDLE_ keys; finish then closes this screen.
		setResult(RESULT_OK, data);
		finish();
	}

}
