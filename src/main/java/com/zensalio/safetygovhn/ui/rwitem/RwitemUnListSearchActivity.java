/*
 * Search form that lets the user enter an enterprise name and pick start and end dates, then
 * returns them to the caller as a RESULT_OK Bundle and closes. Each date row opens SelectTime with
 * the text view's tag as the initial value and the yyyyMMdd pattern. checkDate compares the
 * visible texts with the yyyy-MM-dd pattern, while commitData sends the tags, which start as empty
 * strings. The check person key is always sent as an empty string.
 */
package com.zensalio.safetygovhn.ui.rwitem;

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
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class RwitemUnListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

	private View rootView;
	private EditText et_search_entname;
	private EditText et_search_checkPsnName;
	private RelativeLayout rl_check_starttime;
	private TextView tv_check_starttime;
	private RelativeLayout rl_check_endtime;
	private TextView tv_check_endtime;
	private Button btn_search;
	private SelectTime mSelectTime;
	/**企业名称*/
	public static final String BUNDLE_ENTNAME="entName";
	/**检查人*/
	public static final String BUNDLE_CHECKPSNNAME="checkPsnName";
	/**检查开始时间*/
	public static final String BUNDLE_START_CHECKTIME="bundle_start_checktime";
	/**检查结束时间*/
	public static final String BUNDLE_END_CHECKTIME="bundle_end_checktime";

	/**
	 * Inflates with no parent and sets the title before initView, which looks views up from the
	 * content view set here.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView=LayoutInflater.from(this).inflate(R.layout.activity_rwitemun_search, null);
		setTitle(R.string.rwitem_rwckitemlist_search_title);
		setContentView(rootView);
		initView();
	}
	private void initView() {
		et_search_entname=(EditText)findViewById(R.id.et_search_entname);//企业名称
		et_search_checkPsnName=(EditText)findViewById(R.id.et_search_checkPsnName);//检查人
		
		rl_check_starttime=(RelativeLayout)findViewById(R.id.rl_check_starttime);
		tv_check_starttime=(TextView)findViewById(R.id.tv_check_starttime);
		rl_check_starttime.setOnClickListener(this);
		// The empty tag is both the initial value passed to SelectTime and what commitData sends
		// when no start date is picked.
		tv_check_starttime.setTag("");
		
		rl_check_endtime=(RelativeLayout)findViewById(R.id.rl_check_endtime);
		tv_check_endtime=(TextView)findViewById(R.id.tv_check_endtime);
		rl_check_endtime.setOnClickListener(this);
		// Same rule for the end date: an empty tag means no end bound is sent.
		tv_check_endtime.setTag("");

		btn_search=(Button)findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		mSelectTime=new SelectTime(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// The result is returned only when the date check passes; otherwise the screen stays
			// open after the toast.
			if(checkDate(tv_check_starttime,tv_check_endtime)){
				commitData();
			}
			break;
		case R.id.rl_check_starttime:
			// The current tag is passed as the initial value, so reopening the picker starts from
			// the date chosen last.
			mSelectTime.selectTime(tv_check_starttime.getTag().toString(),"yyyyMMdd",tv_check_starttime,DateType.TYPE_YMD);
			break;
		case R.id.rl_check_endtime:
			mSelectTime.selectTime(tv_check_endtime.getTag().toString(),"yyyyMMdd",tv_check_endtime,DateType.TYPE_YMD);
			break;
		default:
			break;
		}
	}
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee){
		boolean valid=true;
		String checkdates=tv_checkdates.getText().toString();
		String checkdatee=tv_checkdatee.getText().toString();
		// The comparison runs when at least one date is set, so a lone start or end date also goes
		// through compareDate.
		if(!StringUtils.isEmpty(checkdates) || !StringUtils.isEmpty(checkdatee)){
			int state=DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
			if(state<0){//开始日期在结束日期之后，异常
				ToastUtil.makeText(this, R.string.app_date_error);
				valid=false;
			}
		}
		// With both dates empty no comparison is made and the search is allowed.
		return valid;
	}
	/**
	 * 查询
	 */
	private void commitData() {
		Intent data=new Intent();
		Bundle bundle=new Bundle();
		// The enterprise name is sent as typed, including an empty string when the field is blank.
		bundle.putString(BUNDLE_ENTNAME,et_search_entname.getText().toString());
		bundle.putString(BUNDLE_CHECKPSNNAME,"");
		bundle.putString(BUNDLE_START_CHECKTIME,tv_check_starttime.getTag().toString());
		bundle.putString(BUNDLE_END_CHECKTIME,tv_check_endtime.getTag().toString());
		data.putExtras(bundle);
		// RESULT_OK plus finish hands the Bundle back to the caller's onActivityResult.
		setResult(RESULT_OK,data);
		finish();
	}
}
