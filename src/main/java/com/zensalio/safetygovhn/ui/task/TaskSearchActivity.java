/*
 * Collects search filters, returns them to the calling screen and closes. The filters are a
 * company name and an optional start and end date. Each date row opens SelectTime with the text
 * view's tag as the current value in yyyyMMdd form. checkDate compares the displayed yyyy-MM-dd
 * texts, and commitData returns the tag values. Results are handed back only through
 * setResult(RESULT_OK), keyed by the three public BUNDLE_ constants.
 */
package com.zensalio.safetygovhn.ui.task;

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
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 描述：搜索
 * 
 *
 */
public class TaskSearchActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * The caller reads the returned extras under these keys. Dates are returned in the tag form,
	 * or as an empty string when no date was chosen.
	 */
	public static final String BUNDLE_PRODATESTART  = "bundle_prodatestart";
	public static final String BUNDLE_PRODATEEND  = "bundle_prodateend";
	public static final String BUNDLE_TASKNAME  = "bundle_taskname";
	
	private View rootView;
	private EditText et_taskName;//企业名称
	private RelativeLayout rl_proDateStart;//开始日期
	private TextView tv_proDateStart;//开始日期
	private RelativeLayout rl_proDateEnd;//截止日期
	private TextView tv_proDateEnd;//截止日期
	private Button btn_search;//搜索
	private WhellSelect mWhellSelect;//滚轮选择
	private SelectTime mSelectTime;		//选择时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_task_search_list, null);
		setTitle(R.string.task_list_search_title);
		setContentView(rootView);
		initView();
	}
	
	private void initView() {
	
		et_taskName = (EditText) rootView.findViewById(R.id.et_taskName);
		
		rl_proDateStart  = (RelativeLayout) rootView.findViewById(R.id.rl_proDateStart);
		tv_proDateStart = (TextView) rootView.findViewById(R.id.tv_proDateStart);
		rl_proDateStart.setOnClickListener(this);
		// The tag starts as an empty string, so the String casts in onClick and commitData give ""
		// rather than null before a date is picked.
		tv_proDateStart.setTag("");
		
		rl_proDateEnd  = (RelativeLayout) rootView.findViewById(R.id.rl_proDateEnd);
		tv_proDateEnd = (TextView) rootView.findViewById(R.id.tv_proDateEnd);
		rl_proDateEnd.setOnClickListener(this);
		tv_proDateEnd.setTag("");
		
		btn_search  = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		//滚轮选择
		mWhellSelect = new WhellSelect(this,rootView);
		//时间选择
		mSelectTime = new SelectTime(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// The result is returned only when the date range passes checkDate. Otherwise the
			// screen stays open after the toast.
			if(checkDate(tv_proDateStart,tv_proDateEnd))
				commitData();
			break;
		case R.id.rl_proDateStart:
			String proDateStart = (String) tv_proDateStart.getTag();
			// The current tag value and the "yyyyMMdd" pattern are passed along with
			// tv_proDateStart, so SelectTime works on that view directly.
			mSelectTime.selectTime(proDateStart,"yyyyMMdd",tv_proDateStart, DateType.TYPE_YMD);
			break;
		case R.id.rl_proDateEnd:
			String proDateEnd = (String) tv_proDateEnd.getTag();
			mSelectTime.selectTime(proDateEnd,"yyyyMMdd",tv_proDateEnd, DateType.TYPE_YMD);
			break;
		}
	}
	
	/**
	 * 判断日期是否正确（时间控件）
	 * @param tv_proDateStart
	 * @param tv_proDateEnd
	 * @return
	 */
	private boolean checkDate(TextView tv_proDateStart, TextView tv_proDateEnd) {
		// Defaults to true, so two empty dates skip the comparison and count as valid.
		boolean istrue = true;
		String startDate = tv_proDateStart.getText().toString();
		String endDate = tv_proDateEnd.getText().toString();
		
		// The comparison runs when at least one date is present, so one empty text can still be
		// passed to compareDate.
		if(!StringUtils.isEmpty(startDate)||!StringUtils.isEmpty(endDate)){
	    	int state = DateUtils.compareDate(startDate, endDate, "yyyy-MM-dd");
	    	// Any negative result from DateUtils.compareDate is treated as a bad range. It toasts
	    	// app_date_error and blocks the search.
	    	if(state < 0){
	    		//日期不正确
	    		ToastUtil.makeText(this, R.string.app_date_error);
	    		istrue = false;
	    	}
	    }
	    return istrue;
	}
	
	/**
	 * 提交信息
	 */
	private void commitData() {
		
		String proDateStart = (String) tv_proDateStart.getTag();
		// Whatever StringUtils.isEmpty treats as empty is replaced with "", so the extras always
		// hold a non-null string.
		if (StringUtils.isEmpty(proDateStart)){
			proDateStart = "";
		}
		String proDateEnd = (String) tv_proDateEnd.getTag();
		if (StringUtils.isEmpty(proDateEnd)){
			proDateEnd = "";
		}
		
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_PRODATESTART, proDateStart);
		bundle.putString(BUNDLE_PRODATEEND, proDateEnd);
		// The company name is returned exactly as typed, with no trimming or emptiness check.
		bundle.putString(BUNDLE_TASKNAME, et_taskName.getText().toString());//企业名称
        data.putExtras(bundle);
		// RESULT_OK with the bundle is set before finish(), so the caller's onActivityResult
		// receives the filters.
		setResult(RESULT_OK, data);
		finish();
	}
	
}
