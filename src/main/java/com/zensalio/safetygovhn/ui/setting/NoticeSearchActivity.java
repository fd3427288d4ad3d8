/*
 * Lets the user enter a notice title in an edit dialog and pick a start and an end date with
 * SelectTime, then returns all three to the caller in a RESULT_OK bundle. Each date row uses two
 * values: the TextView text, which checkDate compares, and the TextView tag. The tag starts empty,
 * is passed to SelectTime as the current value with the "yyyyMMdd" pattern, and is what the result
 * carries. The search button returns a result only if checkDate passes.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class NoticeSearchActivity extends BaseFragmentActivity implements View.OnClickListener  {
	private View rootView;

	private Button btn_search;
	
	/**
	 * A single picker, created in initView, serves both date rows.
	 */
	private SelectTime mSelectTime;
	
	private RelativeLayout rl_title;
	private RelativeLayout rl_sendorgnames;
	private RelativeLayout rl_sendorgnamee;
	private TextView tv_title;
	private TextView tv_sendorgnames;
	private TextView tv_sendorgnamee;
	
	/**
	 * 返回信息
	 */
	public static final String BUNDLE_TITLE = "title";
	public static final String BUNDLE_SENDORGNAMES = "sendOrgNameS";
	public static final String BUNDLE_SENDORGNAMEE = "sendOrgNameE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.msds_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_notice_search, null);
		setContentView(rootView);
		initView();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_title.setOnClickListener(this);
		
		rl_sendorgnames = (RelativeLayout) findViewById(R.id.rl_sendorgnames);
		tv_sendorgnames = (TextView) findViewById(R.id.tv_sendorgnames);
		// Tags start as "" so the String casts in onClick and onFinishClick read a value before
		// any date is picked.
		tv_sendorgnames.setTag("");
		rl_sendorgnames.setOnClickListener(this);
		
		rl_sendorgnamee = (RelativeLayout) findViewById(R.id.rl_sendorgnamee);
		tv_sendorgnamee = (TextView) findViewById(R.id.tv_sendorgnamee);
		// Same setup as the start row, for the end date.
		tv_sendorgnamee.setTag("");
		rl_sendorgnamee.setOnClickListener(this);
		
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		mSelectTime = new SelectTime(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// If checkDate fails, it shows a toast and the screen stays open with no result.
			if(checkDate(tv_sendorgnames,tv_sendorgnamee)){
				onFinishClick();
			}
			break;
		case R.id.rl_title:
			// The dialog gets the current title as its starting text and tv_title as the view it
			// works with.
			DialogUtils.showEditDialog(this, 
					R.string.notice_title_title, 
					R.string.notice_title_hint, 
					tv_title.getText().toString(), 
					tv_title);
			break;
		case R.id.rl_sendorgnames:
			String checkDateS = (String) tv_sendorgnames.getTag();
			// The row's stored tag is passed as the current value, together with the "yyyyMMdd"
			// pattern and the TextView to update.
			mSelectTime.selectTime(checkDateS, "yyyyMMdd", tv_sendorgnames, DateType.TYPE_YMD);
			break;
		case R.id.rl_sendorgnamee:
			String checkDateE = (String) tv_sendorgnamee.getTag();
			mSelectTime.selectTime(checkDateE, "yyyyMMdd", tv_sendorgnamee, DateType.TYPE_YMD);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 验证日期
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee){
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();
		boolean isOk = true;
		// The comparison runs only when both dates are filled in; if either is empty, the check
		// passes.
		if(StringUtils.isNotEmpty(checkdates) && StringUtils.isNotEmpty(checkdatee)){
			// Both texts are parsed with the "yyyy-MM-dd" pattern; a negative result blocks the
			// search.
			int state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
			if(state < 0){
				ToastUtil.makeText(this, R.string.app_date_error);
				isOk = false;
			}
		}
		return isOk;
	}
	
	private void onFinishClick(){
		String title = (String) tv_title.getText();
		if(StringUtils.isEmpty(title)){
			title = "";
		}
		
		// The dates returned are the tags, not the shown text, and an empty tag becomes "".
		String checkDateS = (String) tv_sendorgnames.getTag();
		if(StringUtils.isEmpty(checkDateS)){
			checkDateS = "";
		}
		String checkDateE = (String) tv_sendorgnamee.getTag();
		if(StringUtils.isEmpty(checkDateE)){
			checkDateE = "";
		}
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_TITLE, title);
		// The dates go out under the sendOrgName keys, which NoticeListActivity reads into
		// mSendOrgNameS and mSendOrgNameE.
		bundle.putString(BUNDLE_SENDORGNAMES, checkDateS);
		bundle.putString(BUNDLE_SENDORGNAMEE, checkDateE);
		data.putExtras(bundle);
		// The caller acts only on RESULT_OK with data, which is set here before finish closes the
		// screen.
		setResult(RESULT_OK, data);
		finish();
	}
}
