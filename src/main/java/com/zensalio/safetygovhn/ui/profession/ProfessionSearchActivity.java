/*
 * Search-criteria form for the training list: job name, job type and a start/end range for the
 * last processing date. Tapping a row opens a text dialog, a wheel selector or a date picker that
 * writes its choice back into the row's TextView. The search button checks the date pair, then
 * returns all four values to the caller as an activity result and closes.
 */
package com.zensalio.safetygovhn.ui.profession;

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
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 职业高级培训列表:查询条件页
 */
public class ProfessionSearchActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Result bundle keys the caller reads from the returned intent.
	 */
	public static final String BUNDLE_ACTNAME = "bundle_actName";//岗位名称

	public static final String BUNDLE_ACTTYPECODE = "bundle_actTypeCode";//岗位代码

	public static final String BUNDLE_LASTPROCEESTIMES = "bundle_lastProceesTimeS";//最后处理时间开始
	
	public static final String BUNDLE_LASTPROCEESTIMEE = "bundle_lastProceesTimeE";//最后处理时间结束

	private static final int REQUEST_LICTYPE = 0xc9;// 证件类型
	
	private WhellSelect mWhellSelect;

	private SelectTime mSelectTime;

	private RelativeLayout rl_actName, rl_actTypeCode, rl_lastProceesTimeS,rl_lastProceesTimeE;//项组

	private TextView tv_actName, tv_actTypeCode, tv_lastProceesTimeS,tv_lastProceesTimeE;
	
	private View rootView;// 缓存View
	
	private Button btn_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into rootView first so that initView and WhellSelect can work
		// against it.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_profession_search_list, null);
		setTitle(R.string.task_list_search_title);
		setContentView(rootView);
		initView();
	}

	private void initView() {
		rl_actName = (RelativeLayout) rootView.findViewById(R.id.rl_actName);
		tv_actName = (TextView) rootView.findViewById(R.id.tv_actName);
		rl_actName.setOnClickListener(this);

		rl_actTypeCode = (RelativeLayout) rootView.findViewById(R.id.rl_actTypeCode);
		tv_actTypeCode = (TextView) rootView.findViewById(R.id.tv_actTypeCode);
		rl_actTypeCode.setOnClickListener(this);
		// Tags start as "" so commitData reads an empty string, not null, for rows never picked.
		tv_actTypeCode.setTag("");

		rl_lastProceesTimeS = (RelativeLayout) rootView.findViewById(R.id.rl_lastProceesTimeS);
		tv_lastProceesTimeS = (TextView) rootView.findViewById(R.id.tv_lastProceesTimeS);
		rl_lastProceesTimeS.setOnClickListener(this);
		tv_lastProceesTimeS.setTag("");

		rl_lastProceesTimeE = (RelativeLayout) rootView.findViewById(R.id.rl_lastProceesTimeE);
		tv_lastProceesTimeE = (TextView) rootView.findViewById(R.id.tv_lastProceesTimeE);
		rl_lastProceesTimeE.setOnClickListener(this);
		tv_lastProceesTimeE.setTag("");
		
		btn_search = (Button)rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		// The wheel selector is given the root view; the date picker needs only the activity.
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search: //查询
			// The form is returned only when the date check passes; otherwise the screen stays
			// open.
			if(checkDate(tv_lastProceesTimeS, tv_lastProceesTimeE)){
				commitData();
			}
			break;
		case R.id.rl_actName: //岗位名称
			// The current text is passed as the dialog's starting value, and the dialog targets
			// tv_actName.
			DialogUtils.showEditDialog(this, R.string.pos_search_actName,R.string.pos_search_actName_hint, tv_actName.getText().toString(), tv_actName);
			break;
		case R.id.rl_actTypeCode: //岗位类型
			// The previous job-type code is read from the tag and given to the selector along with
			// the view to update.
			String actTypeCode = (String) tv_actTypeCode.getTag();
			mWhellSelect.selectLocalParam(SysParams.pos_type.getCode(), actTypeCode, tv_actTypeCode);
			break;
		case R.id.rl_lastProceesTimeS: //最后处理时间开始
			String lastProceesTimeS = (String)tv_lastProceesTimeS.getTag();
			// The previous value in the tag is passed in with the pattern "yyyyMMdd" and
			// year-month-day mode.
			mSelectTime.selectTime(lastProceesTimeS, "yyyyMMdd", tv_lastProceesTimeS, DateType.TYPE_YMD);
			break;
		case R.id.rl_lastProceesTimeE: //最后处理时间结束
			String lastProceesTimeE = (String)tv_lastProceesTimeE.getTag();
			mSelectTime.selectTime(lastProceesTimeE, "yyyyMMdd", tv_lastProceesTimeE, DateType.TYPE_YMD);
			break;

		}

	}
	
	/**
	 * 判断日期是否合法
	 * 
	 * @return
	 */
	private boolean checkDate(TextView tv_proDateStart,TextView tv_proDateEnd) {
		// Valid unless a date is set and DateUtils.compareDate returns a negative value.
		boolean flag = true;
		String proDateStart = tv_proDateStart.getText().toString();
		String proDateEnd = tv_proDateEnd.getText().toString();

		// Comparison runs if either field has text; with both empty the check is skipped and
		// passes.
		if(!StringUtils.isEmpty(proDateStart) || !StringUtils.isEmpty(proDateEnd)){
			int state = DateUtils.compareDate(proDateStart, proDateEnd, "yyyy-MM-dd");
			if (state < 0) {
				ToastUtil.makeText(this, R.string.app_date_error);
				flag = false;
			}
		}
		return flag;
	}
	
	/**
	 * 提交数据,传回前一页参数数据
	 */
	private void commitData(){
		// The job name comes from the displayed text, while type and dates come from the tags.
		String actName = (String) tv_actName.getText();
		String actTypeCode = (String) tv_actTypeCode.getTag();
		String lastProceesTimeS = (String) tv_lastProceesTimeS.getTag();
		String lastProceesTimeE = (String) tv_lastProceesTimeE.getTag();

		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ACTNAME, actName);
		bundle.putString(BUNDLE_ACTTYPECODE,actTypeCode);
		bundle.putString(BUNDLE_LASTPROCEESTIMES,lastProceesTimeS);
		bundle.putString(BUNDLE_LASTPROCEESTIMEE,lastProceesTimeE);
		data.putExtras(bundle);
		// RESULT_OK plus the bundle reaches the launching screen through its activity-result
		// callback.
		setResult(RESULT_OK, data);
		finish();
	}
}
