/*
 * Builds a search form for check plans: the plan name is typed into an edit dialog, the department
 * is picked on another screen, and the start and end dates come from a date selector. Every click
 * is routed through onClick. The department reply comes back through onActivityResult and is
 * stored on tv_madeDeptName. On search, checkDate must pass before onFinishClick packs the values
 * into a result Intent under the same keys as the BUNDLE_ constants and closes the screen. For the
 * department and date fields, the tag holds the value sent in the query and the text holds what
 * the user sees.
 */
package com.zensalio.safetygovhn.ui.checkplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查计划查询
 */
public class CheckplanSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	/** 计划名称 **/
	public static final String BUNDLE_CKPLANNAME = "ckPlanName";
	/** 制定部门 **/
	public static final String BUNDLE_MADEDEPTNAME = "madeDeptName";
	/**开始检查日期**/
	public static final String BUNDLE_STACHECKDATE = "staCheckDate";
	/**结束检查日期**/
	public static final String BUNDLE_ENDCHECKDATE = "endCheckDate";

	// 选择日期
	private SelectTime mSelectTime;
	// 选择
	private ExpandSelect mExpandSelect;
	// 选择
	private WhellSelect mWhellSelect;
	/** 根View **/
	private View rootView;

	/** 计划名称 */
	private RelativeLayout rl_ckPlanName;
	private TextView tv_ckPlanName;

	/** 制定部门 */
	private RelativeLayout rl_madeDeptName;
	private TextView tv_madeDeptName;

	/** 开始检查时间 */
	private RelativeLayout rl_staCheckDate;
	private TextView tv_staCheckDate;
	
	/** 结束检查日期**/
	private RelativeLayout rl_endCheckDate;
	private TextView tv_endCheckDate;

	/** 选择部门 **/
	private static final int REQUEST_CHECKTYPE = 100;

	/** 查询按钮 */
	private Button btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		// The view is inflated without a parent and kept in rootView, because initView looks up
		// all child views through it rather than through the activity.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_checkplan_list_search, null);
		setContentView(rootView);
		initView();
	}

	public void initView() {

		/** 选择计划名称 **/
		rl_ckPlanName = (RelativeLayout) rootView.findViewById(R.id.rl_ckPlanName);
		tv_ckPlanName = (TextView) rootView.findViewById(R.id.tv_ckPlanName);
		rl_ckPlanName.setOnClickListener(this);

		/** 选择制定部门 **/
		rl_madeDeptName = (RelativeLayout) rootView.findViewById(R.id.rl_madeDeptName);
		tv_madeDeptName = (TextView) rootView.findViewById(R.id.tv_madeDeptName);
		// The tags start as "" so that getTag().toString() in onClick and onFinishClick does not
		// hit a null tag before the user has picked a value.
		tv_madeDeptName.setTag("");
		rl_madeDeptName.setOnClickListener(this);
		/** 选择开始检查日期 */
		rl_staCheckDate = (RelativeLayout) rootView.findViewById(R.id.rl_staCheckDate);
		tv_staCheckDate = (TextView) rootView.findViewById(R.id.tv_staCheckDate);
		tv_staCheckDate.setTag("");
		rl_staCheckDate.setOnClickListener(this);
		
		/** 选择结束检查日期 */
		rl_endCheckDate = (RelativeLayout) rootView.findViewById(R.id.rl_endCheckDate);
		tv_endCheckDate = (TextView) rootView.findViewById(R.id.tv_endCheckDate);
		tv_endCheckDate.setTag("");
		rl_endCheckDate.setOnClickListener(this);
		
		/** 查询按钮 **/
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		mSelectTime = new SelectTime(this);
		mWhellSelect = new WhellSelect(this, rootView);
		mExpandSelect = new ExpandSelect(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/*开始检查日期*/
		case R.id.rl_staCheckDate:
			// The current tag is passed as the starting value in yyyyMMdd form, together with the
			// TextView the selector is given.
			mSelectTime.selectTime(tv_staCheckDate.getTag().toString(), 
					"yyyyMMdd", tv_staCheckDate, DateType.TYPE_YMD);
			break;
		/*结束检查日期*/
		case R.id.rl_endCheckDate:
			mSelectTime.selectTime(tv_endCheckDate.getTag().toString(), 
					"yyyyMMdd", tv_endCheckDate, DateType.TYPE_YMD);
			break;
		case R.id.rl_madeDeptName:// 选择制定部门
			// The picker starts from the root company code, and its reply is handled in
			// onActivityResult with REQUEST_CHECKTYPE.
			mExpandSelect.expandSelectPCDept(Constant.DEPTCOMPANY_ROOT_CODE, "", REQUEST_CHECKTYPE);
			break;
		case R.id.btn_search:// 查询
			// The result is returned only when the date check passes; otherwise the screen stays
			// open and checkDate has already shown a toast.
			if(checkDate(tv_staCheckDate,tv_endCheckDate)){
				onFinishClick();
			}
			
			break;
		case R.id.rl_ckPlanName:// 搜索企业名称输入框
			// The current plan name is passed as the dialog's starting text, and the TextView is
			// handed over with it.
			DialogUtils.showEditDialog(this, R.string.check_plan_search_entName, R.string.check_plan_search_entName_hint,
					tv_ckPlanName.getText().toString(), tv_ckPlanName);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three conditions must hold, so a cancelled picker or any other request code leaves
		// the department unchanged.
		if (requestCode == REQUEST_CHECKTYPE && resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			// The department code goes into the tag, which is what the search sends, and the name
			// goes into the visible text. A missing extra falls back to "".
			tv_madeDeptName.setTag(bundle.getString("bundle_dept_code", ""));
			tv_madeDeptName.setText(bundle.getString("bundle_dept_name", ""));
		}
	}

	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee) {
		boolean b = true;
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();
		// When both dates are blank there is no date range to check, so the search is allowed.
		if (StringUtils.isEmpty(checkdates) && StringUtils.isEmpty(checkdatee)) {
			return true;
		}
		int state;
		// The displayed texts are compared in yyyy-MM-dd form. A negative result is reported as a
		// date error and blocks the search.
		state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
		if (state < 0) {
			ToastUtil.makeText(this, R.string.app_date_error);
			b = false;
		}
		return b;
	}

	/**
	 * 完成
	 */
	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		String ckPlanName		=tv_ckPlanName.getText().toString();//计划名称
		// The department is sent as its code from the tag, not as the displayed name. The dates
		// are also sent from their tags rather than their text.
		String madeDeptName		=tv_madeDeptName.getTag().toString();//制定部门
		String staCheckDate		=tv_staCheckDate.getTag().toString();//开始检查日期
		String endCheckDate		=tv_endCheckDate.getTag().toString();//结束检查日期
		
		bundle.putString("ckPlanName", ckPlanName);
		bundle.putString("madeDeptName", madeDeptName);
		bundle.putString("staCheckDate", staCheckDate);
		bundle.putString("endCheckDate", endCheckDate);
		

		data.putExtras(bundle);
		// The caller reads the four strings from the extras of this RESULT_OK Intent.
		setResult(RESULT_OK, data);
		finish();
	}

}
