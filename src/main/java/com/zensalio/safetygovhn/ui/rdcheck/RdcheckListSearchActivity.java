/*
 * Collects list filters and returns them to the caller as Intent extras: a company name typed into
 * an edit text, a check type from a wheel picker, and start and end dates from a date picker. The
 * picker targets are TextViews, and commitData reads the chosen values from those views' tags
 * rather than their text. initView sets every tag to "" so that getTag().toString() works even
 * when nothing was picked. Submitting runs checkDate first. Only if it passes does the activity
 * set RESULT_OK with the four extras and finish.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 随机执法查询页
 * @Title:RdcheckListSearchActivity.java
 * @Package: com.zensalio.safetygovhn.ui.rdcheck
 */
public class RdcheckListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Kept because WhellSelect is built with this root view in initView.
	 */
	private View rootView;
	/*定义widget*/
	private EditText et_search_entname;//企业名称
	private RelativeLayout rl_check_checktypecode;//检查类型
	private TextView tv_check_checktypecode;//检查类型
	private RelativeLayout rl_check_starttime;//检查开始时间
	private TextView tv_check_starttime;//检查开始时间
	private RelativeLayout rl_check_endtime;//检查结束时间
	private TextView tv_check_endtime;//检查结束时间
	private Button btn_search;
	/*定义工具类*/
	private WhellSelect mWhellSelect;//滚轮选择器
	private SelectTime mSelectTime;//时间选择器

	//定义Bundle常量
	public static final String BUNDLE_ENTNAME="entName";
	public static final String BUNDLE_CHECK_TYPECODE="bundle_check_typecode";
	public static final String BUNDLE_START_CHECKTIME="bundle_start_checktime";
	public static final String BUNDLE_END_CHECKTIME="bundle_end_checktime";
	
    @Override
    @SuppressLint("InflateParams") 
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	//加载布局，用于下面滚轮选择器
        rootView=LayoutInflater.from(this).inflate(R.layout.activity_rdchecklist_search, null);
        //设置界面标题
		setTitle(R.string.rdcheck_list_search_title);
        setContentView(rootView);
        
        initView();
    }
    
	/**
	 * 初始化页面详情
	 */
	private void initView() {
		//企业名称
		et_search_entname = (EditText) findViewById(R.id.et_search_entname);
		//检查开始时间
		rl_check_starttime=(RelativeLayout) findViewById(R.id.rl_check_starttime);
		tv_check_starttime=(TextView) findViewById(R.id.tv_check_starttime);
		rl_check_starttime.setOnClickListener(this);
		// Each picker tag starts as "". selectTime receives the tag as its first argument, and
		// commitData calls getTag().toString(), which would throw on a null tag.
		tv_check_starttime.setTag("");
		//检查结束时间
		rl_check_endtime=(RelativeLayout) findViewById(R.id.rl_check_endtime);
		tv_check_endtime=(TextView) findViewById(R.id.tv_check_endtime);
		rl_check_endtime.setOnClickListener(this);
		tv_check_endtime.setTag("");
		//检查类型
		rl_check_checktypecode=(RelativeLayout) findViewById(R.id.rl_check_checktypecode);
		tv_check_checktypecode=(TextView) findViewById(R.id.tv_check_checktypecode);
		rl_check_checktypecode.setOnClickListener(this);
		tv_check_checktypecode.setTag("");
		//提交按钮
		btn_search= (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		//初始化滚轮选择器
		mWhellSelect=new WhellSelect(this,rootView);
		mSelectTime=new SelectTime(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_check_checktypecode://检查类型
			// Hands the check-type parameter code and the target TextView to the wheel picker.
			// commitData later reads that view's tag.
			mWhellSelect.selectLocalParam(SysParams.checkType.getCode(), null,tv_check_checktypecode);
			break;
		
		case R.id.rl_check_starttime://检查开始时间
			// Passes the view's current tag, the pattern yyyyMMdd, the target view and the
			// year-month-day type to the time picker.
			mSelectTime.selectTime(tv_check_starttime.getTag().toString(), "yyyyMMdd",tv_check_starttime,DateType.TYPE_YMD);
			break;
			
		case R.id.rl_check_endtime://检查结束时间
			mSelectTime.selectTime(tv_check_endtime.getTag().toString(), "yyyyMMdd",tv_check_endtime,DateType.TYPE_YMD);
			break;

		case R.id.btn_search://提交
			// The filters are returned only when checkDate passes; otherwise the screen stays open
			// with its values.
			if(checkDate(tv_check_starttime,tv_check_endtime)){
				commitData();//查询条件提交
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 时间校验
	 * @param tv_checkdates
	 * @param tv_checkdatee
	 * @return
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee){
		// Starts true, so an empty start-date text skips the comparison and passes. Only a
		// compareDate result below zero turns it false and shows app_date_error.
		boolean mFlag=true;
		String mStartDate=tv_checkdates.getText().toString();
		String mEndDate=tv_checkdatee.getText().toString();
		if(StringUtils.isEmpty(mStartDate)&&StringUtils.isEmpty(mStartDate)){
			//开始时间为空，直接为true
		}else{
			// Compares the displayed texts, not the tags, parsed with the yyyy-MM-dd pattern.
			int state = DateUtils.compareDate(mStartDate, mEndDate,"yyyy-MM-dd");
			if(state<0){//开始时间大于结束时间
				ToastUtil.makeText(RdcheckListSearchActivity.this, R.string.app_date_error);
				mFlag=false;
			}
		}
		return mFlag;
	}
	
	/**
	 * 查询事件
	 */
	private void commitData() {
		Intent data = new Intent();
		Bundle bundle= new Bundle();
		// The company name is sent as typed. The other three extras come from the view tags.
		bundle.putString(BUNDLE_ENTNAME, et_search_entname.getText().toString());
		bundle.putString(BUNDLE_CHECK_TYPECODE, tv_check_checktypecode.getTag().toString());
		bundle.putString(BUNDLE_START_CHECKTIME, tv_check_starttime.getTag().toString());
		bundle.putString(BUNDLE_END_CHECKTIME, tv_check_endtime.getTag().toString());
		data.putExtras(bundle);
		// RdcheckListFragment applies the filters only when it receives RESULT_OK.
		setResult(RESULT_OK, data);
		
		finish();
	} 
}
