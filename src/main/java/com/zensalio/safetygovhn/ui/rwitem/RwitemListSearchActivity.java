/*
 * Gathers filters for a task list (enterprise name, a start and end inspection date, a feedback
 * value and an assignee name) and returns them to the calling screen. The date rows open
 * SelectTime, the feedback row opens a wheel over the local rwreslt parameters, and the assignee
 * row opens a text edit dialog; the enterprise name is typed directly. The search button runs
 * checkDate on the two displayed dates. If that passes, commitData puts every filter into the
 * result under the BUNDLE_ keys and finishes with RESULT_OK.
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

import com.zensalio.app.commons.dialog.DialogUtils;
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
 * 
 * <p>Title: RwitemListSearchActivity.java</p>
 * <p>Description: 任务查询页面</p>
 */
public class RwitemListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;
	
	/**
	 * Keys the caller reads from the result extras. The start and end keys hold the date tags, and
	 * BUNDLE_CHECK_RWRESLT holds the feedback code rather than its label.
	 */
	public static final String BUNDLE_ENTNAME="entName";//企业名称
	public static final String BUNDLE_START_CHECKTIME="bundle_start_checktime";//巡检日期
	public static final String BUNDLE_END_CHECKTIME = "bundle_end_checktime";
	public static final String BUNDLE_CHECK_RWRESLT = "bundle_check_rwreslt";//任务反馈
	public static final String BUNDLE_CHECK_RWPERSONNAME = "bundle_check_rwpersonname";//执行人
	
	private EditText et_search_entname;
	private RelativeLayout rl_check_starttime;
	private RelativeLayout rl_check_endtime;
	private RelativeLayout rl_check_checktypecode;
	private RelativeLayout rl_check_rwpersonname;
	private TextView tv_check_starttime;
	private TextView tv_check_endtime;
	private TextView tv_check_checktypecode;
	private TextView tv_check_rwpersonname;
	private Button btn_search;
	
	private WhellSelect mWhellSelect;
	private SelectTime mSelectTime; 

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_rwitem_search, null);
		setTitle(R.string.rwitem_rwckitemlist_search_title);
		setContentView(rootView);
		initView();
	}
	
	/**
	 * 初始化组件
	 */
	private void initView(){
		// Views are looked up on the activity rather than on rootView, which works only because
		// setContentView(rootView) runs before initView in onCreate.
		et_search_entname = (EditText) this.findViewById(R.id.et_search_entname);
		rl_check_starttime = (RelativeLayout) this.findViewById(R.id.rl_check_starttime);
		tv_check_starttime = (TextView) this.findViewById(R.id.tv_check_starttime);
		rl_check_starttime.setOnClickListener(this);
		// Tags start as "" so getTag().toString() in onClick and commitData does not hit a null
		// before a value is written.
		tv_check_starttime.setTag("");
		
		rl_check_endtime = (RelativeLayout) this.findViewById(R.id.rl_check_endtime);
		tv_check_endtime = (TextView) this.findViewById(R.id.tv_check_endtime);
		rl_check_endtime.setOnClickListener(this);
		tv_check_endtime.setTag("");
		
		rl_check_checktypecode = (RelativeLayout) this.findViewById(R.id.rl_check_checktypecode);
		tv_check_checktypecode = (TextView) this.findViewById(R.id.tv_check_checktypecode);
		rl_check_checktypecode.setOnClickListener(this);
		tv_check_checktypecode.setTag("");
		
		rl_check_rwpersonname = (RelativeLayout) this.findViewById(R.id.rl_check_rwpersonname);
		tv_check_rwpersonname = (TextView) this.findViewById(R.id.tv_check_rwpersonname);
		// This row gets no tag; only its text is ever read.
		rl_check_rwpersonname.setOnClickListener(this);
		
		
		
		btn_search = (Button) this.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		// WhellSelect takes rootView and SelectTime takes only the activity; each is created once
		// and reused on every click.
		mWhellSelect = new WhellSelect(this, rootView); 
		mSelectTime = new SelectTime(this); 
	}

	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.rl_check_starttime://巡检起始日期
			String value = tv_check_starttime.getTag().toString();
			mSelectTime.selectTime(value, "yyyyMMdd", tv_check_starttime,DateType.TYPE_YMD);
			break;
			
		case R.id.rl_check_endtime://巡检结束日期
			String datevalue = tv_check_endtime.getTag().toString();
			mSelectTime.selectTime(datevalue, "yyyyMMdd", tv_check_endtime,DateType.TYPE_YMD);
			break;
			
		case R.id.rl_check_checktypecode://任务反馈
			// The current feedback code from the tag is the wheel's starting selection.
			String CheckTypeCode = tv_check_checktypecode.getTag().toString();
			mWhellSelect.selectLocalParam(SysParams.rwreslt.getCode(), CheckTypeCode,tv_check_checktypecode);
			break;
			
		case R.id.rl_check_rwpersonname://执行人
			// Free text entered through the dialog becomes the assignee filter; the current text
			// is offered as the starting value.
			DialogUtils.showEditDialog(this, R.string.rwitem_rwckitemlist_search_rwpersonname, R.string.rw_check_view_rwpersonname_hint, this.tv_check_rwpersonname.getText().toString(), this.tv_check_rwpersonname);
			break;
		
			
		case R.id.btn_search:
			if(checkDate(tv_check_starttime,tv_check_endtime)){///验证日期通过
				commitData();
			}
			break;
		}

	}
	
	/**
	 * 效验日期
	 * @param tv_checkdates
	 * @param tv_checkdatee
	 * @return
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee){
		// Validates the displayed texts with the pattern yyyy-MM-dd. If both are empty the check
		// passes; if only one is filled, both strings still go to compareDate.
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();
		
		if(StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdatee)){
			return true;
		}
		
		int state = DateUtils.compareDate(checkdates,checkdatee,"yyyy-MM-dd");
		// A negative result shows a toast and returns false, so onClick does not call commitData.
		if (state < 0) {
			ToastUtil.makeText(this, R.string.app_date_error);
			return false;
		}
		
		return true;
	}
	
	/**
	 * 返回数据到调用页面
	 */
	private void commitData() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// Every key is always present; fields left unset come through as "" because of the initial
		// tags or empty text.
		bundle.putString(BUNDLE_ENTNAME, et_search_entname.getText().toString());
		bundle.putString(BUNDLE_START_CHECKTIME, tv_check_starttime.getTag().toString());
		bundle.putString(BUNDLE_END_CHECKTIME, tv_check_endtime.getTag().toString());
		// The feedback filter is sent as the code held in the tag, not the label shown on screen.
		bundle.putString(BUNDLE_CHECK_RWRESLT, tv_check_checktypecode.getTag().toString());
		bundle.putString(BUNDLE_CHECK_RWPERSONNAME, tv_check_rwpersonname.getText().toString());
		
		data.putExtras(bundle);
		setResult(RESULT_OK,data);
		finish();
	}
}
