/*
 * Collects list filters and returns them to the caller as a result Intent. Each row opens a
 * picker: an edit dialog for the enterprise name, an area chooser that answers through
 * onActivityResult, a wheel for the report type, and date pickers for the start and end dates.
 * commitData reads the name from the visible text and the other four values from view tags, puts
 * them under the BUNDLE_ keys, sets RESULT_OK and finishes. The search button commits only after
 * checkDate accepts the date pair.
 */
package com.zensalio.safetygovhn.ui.occdh;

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
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 查询条件搜索界面
 */
public class OccdDiseasetListSearchActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	/**
	 * Keys of the returned bundle; OccdDiseasetListActivity reads them through these same
	 * constants.
	 */
	public static final String BUNDLE_ENTNAME = "entname";
	public static final String BUNDLE_BUSIDISTID = "busidistid";
	public static final String BUNDLE_REPORTTYPE = "reporttype";
	public static final String BUNDLE_REPORTDATES = "reportdates";
	public static final String BUNDLE_REPORTDATEE = "reportdatee";
	/**
	 * Passed to guideSelectPCArea and matched again in onActivityResult.
	 */
	private static final int REQUEST_BUSIDIST = 200;//所属辖区
	private View rootView;
	private TextView tv_entName;
	private RelativeLayout rl_entName;
	private RelativeLayout rl_busiDist;
	private TextView tv_busiDist;
	private RelativeLayout rl_reportType;
	private TextView tv_reportType;
	private RelativeLayout rl_reportDateS;
	private TextView tv_reportDateS;
	private RelativeLayout rl_reportDateE;
	private TextView tv_reportDateE;
	private Button btn_search;
	private WhellSelect mWhellSelect;
	private ExpandSelect mExpandSelect;
	private SelectTime mSelectTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(OccdDiseasetListSearchActivity.this)
				.inflate(R.layout.activity_occd_disease_list_search, null);
		setTitle(R.string.search_titles);
		setContentView(rootView);
		initView();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_busiDist = (RelativeLayout) rootView.findViewById(R.id.rl_busiDist);
		tv_busiDist = (TextView) rootView.findViewById(R.id.tv_busiDist);
		// Tags start as empty strings, so an untouched field gives "" in commitData and an empty
		// current value to its picker.
		tv_busiDist.setTag("");
		rl_reportType = (RelativeLayout) rootView.findViewById(R.id.rl_reportType);
		tv_reportType = (TextView) rootView.findViewById(R.id.tv_reportType);
		tv_reportType.setTag("");
		rl_reportDateS = (RelativeLayout) rootView.findViewById(R.id.rl_reportDateS);
		tv_reportDateS = (TextView) rootView.findViewById(R.id.tv_reportDateS);
		tv_reportDateS.setTag("");
		rl_reportDateE = (RelativeLayout) rootView.findViewById(R.id.rl_reportDateE);
		tv_reportDateE = (TextView) rootView.findViewById(R.id.tv_reportDateE);
		tv_reportDateE.setTag("");
		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		mExpandSelect = new ExpandSelect(this);
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);

		rl_entName.setOnClickListener(this);
		rl_busiDist.setOnClickListener(this);
		rl_reportType.setOnClickListener(this);
		rl_reportDateS.setOnClickListener(this);
		rl_reportDateE.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}

	/**
	 * 点击查询，提交至列表更新数据
	 */
	private void commitData() {
		// The enterprise name is taken from the visible text, where the edit dialog writes it; the
		// other values are read from tags.
		String entName = (String) tv_entName.getText();
		String busiDist = (String) tv_busiDist.getTag();
		String reportType = (String) tv_reportType.getTag();
		String reportDateS = (String) tv_reportDateS.getTag();
		String reportDateE = (String) tv_reportDateE.getTag();

		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_BUSIDISTID, busiDist);
		bundle.putString(BUNDLE_REPORTTYPE, reportType);
		bundle.putString(BUNDLE_REPORTDATES, reportDateS);
		bundle.putString(BUNDLE_REPORTDATEE, reportDateE);
		data.putExtras(bundle);
		// Finishing with RESULT_OK makes the list reset to page 1 and reload with these values.
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 判断时间是否合规 ,开始时间必须小于结束时间
	 * @return
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee) {
		boolean flag = true;// 初始化正确
		String checkdates = tv_checkdates.getText()
				.toString();
		String checkdatee = tv_checkdatee.getText()
				.toString();
		if (!StringUtils.isEmpty(checkdates) || !StringUtils.isEmpty(checkdatee)) {
			int state = DateUtils.compareDate(checkdates, checkdatee,
					"yyyy-MM-dd");
			if (state < 0) {
				ToastUtil
						.makeText(OccdDiseasetListSearchActivity.this, R.string.app_date_error);
				flag = false;// 日期不合规
			}
		}
		return flag;
	}

	/**
	 * 跳转后返回参数
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_BUSIDIST:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// The area code goes into the tag for commitData and the area name into the
					// text; missing keys give empty strings.
					String area_code = bundle.getString("bundle_area_code", "");
					String area_name = bundle.getString("bundle_area_name", "");
					tv_busiDist.setTag(area_code);
					tv_busiDist.setText(area_name);
				}
				break;

			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			// The current trimmed name is the dialog's initial value, and tv_entName is the view
			// the dialog is given to update.
			String entName = tv_entName.getText().toString().trim();
			// 输入框
			DialogUtils.showEditDialog(OccdDiseasetListSearchActivity.this,
					R.string.ent_list_search_entName,R.string.ent_list_search_entName_hint, entName, tv_entName);
			break;
		case R.id.rl_busiDist:
			// Starts the area chooser from the user's AREA_ID; its answer comes back to
			// onActivityResult under REQUEST_BUSIDIST.
			mExpandSelect.guideSelectPCArea(Constant.User.AREA_ID,
					REQUEST_BUSIDIST,false);
			break;
		case R.id.rl_reportType:
			// The current tag is passed as the present value, with tv_reportType as the view the
			// wheel is given.
			String reportType = (String) tv_reportType.getTag();
			// 单选申报类型
			mWhellSelect.selectLocalParam(SysParams.REPORT_TYPE.getCode(), reportType,
					tv_reportType);
			break;
		case R.id.rl_reportDateS:
			String reportDateS = (String) tv_reportDateS.getTag();
			// The tag is passed as the current value with the pattern yyyyMMdd, while checkDate
			// later reads the displayed text as yyyy-MM-dd.
			mSelectTime.selectTime(reportDateS, "yyyyMMdd",
					tv_reportDateS, DateType.TYPE_YMD);
			break;
		case R.id.rl_reportDateE:
			String reportDateE = (String) tv_reportDateE.getTag();
			mSelectTime.selectTime(reportDateE, "yyyyMMdd",
					tv_reportDateE, DateType.TYPE_YMD);
			break;
		// commitData runs only if checkDate accepts; otherwise the screen stays open with its
		// values.
		case R.id.btn_search:
			// 查询
			if (checkDate(tv_reportDateS,tv_reportDateE)) {
				//结束日期大于开始日期
				commitData();
			}
			break;

		}
	}
}
