/*
 * Collects a training name and a start and end date, checks that the dates are in order, and
 * returns them to the caller as RESULT_OK extras before finishing. The name is edited through
 * DialogUtils into tv_trainName, and the dates are picked with SelectTime into their text views.
 * commitData reads the dates from the views' tags, while checkDate reads their displayed text.
 */
package com.zensalio.safetygovhn.ui.ent;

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
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class EntTrainListSearchActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private View rootView;
	private RelativeLayout rl_trainName;
	private RelativeLayout rl_startTime;
	private RelativeLayout rl_endTime;
	private TextView tv_trainName;
	private TextView tv_startTime;
	private TextView tv_endTime;
	private Button btn_search;
	private WhellSelect mWhellSelect;
	private SelectTime mSelectTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_train_list_search, null);
		setTitle(R.string.ent_hdlist_search);
		setContentView(rootView);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		//初始化控件
		rl_trainName = (RelativeLayout) rootView.findViewById(R.id.rl_trainName);
		tv_trainName = (TextView) rootView.findViewById(R.id.tv_trainName);
		rl_trainName.setOnClickListener(this);
		rl_startTime = (RelativeLayout) rootView.findViewById(R.id.rl_startTime);
		tv_startTime = (TextView) rootView.findViewById(R.id.tv_startTime);
		rl_startTime.setOnClickListener(this);
		// The date tags start as empty strings, so selectTime and commitData receive "" rather
		// than null before any date is picked.
		tv_startTime.setTag("");
		rl_endTime = (RelativeLayout) rootView.findViewById(R.id.rl_endTime);
		tv_endTime = (TextView) rootView.findViewById(R.id.tv_endTime);
		rl_endTime.setOnClickListener(this);
		tv_endTime.setTag("");
		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		//设置监听
		btn_search.setOnClickListener(this);

		//初始化对象
		mWhellSelect = new WhellSelect(this, rootView);
		mSelectTime = new SelectTime(this);
	}

	/**
	 * 界面事件
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_search:
			{
				// Results are returned only when the date check passes. Otherwise a toast is shown
				// and the screen stays open.
				if (checkDate(tv_startTime, tv_endTime)){
					commitData();
				}
			}
			break;
			case R.id.rl_trainName:
			{
				// The edit dialog is prefilled with the trimmed current name and is given
				// tv_trainName as its target view.
				String entName = tv_trainName.getText().toString().trim();
				DialogUtils.showEditDialog(this, R.string.train_list_search_entName, R.string.train_list_search_entName_hint, entName, tv_trainName);
			}
			break;
			case R.id.rl_startTime:
			{
				String checkDateS = (String) tv_startTime.getTag();
				// The picker receives the current tag and the yyyyMMdd pattern.
				mSelectTime.selectTime(checkDateS, "yyyyMMdd", tv_startTime, DateType.TYPE_YMD);
			}
			break;
			case R.id.rl_endTime:
			{
				String checkDateE = (String) tv_endTime.getTag();
				mSelectTime.selectTime(checkDateE, "yyyyMMdd", tv_endTime, DateType.TYPE_YMD);
			}
			break;
		}
	}

	/**
	 * 验证开始、结束时间
	 *
	 * @param tv_checkdates
	 * @param tv_checkdatee
	 * @return
	 */
	private boolean checkDate(TextView tv_checkdates, TextView tv_checkdatee)
	{
		boolean result = true;
		String checkdates = tv_checkdates.getText().toString();
		String checkdatee = tv_checkdatee.getText().toString();
		// The order is checked only when both dates are present. If either is blank the check
		// passes, so an open-ended range is accepted.
		if (! StringUtils.isEmpty(checkdates) && ! StringUtils.isEmpty(checkdatee))
		{
			// The displayed text, not the tags, is compared using the yyyy-MM-dd pattern. A
			// negative state counts as an invalid range.
			int state = DateUtils.compareDate(checkdates, checkdatee, "yyyy-MM-dd");
			if (state < 0)
			{
				ToastUtil.makeText(this, R.string.app_date_error);
				result = false;
			}
		}
		return result;
	}

	/**
	 * 提交数据
	 */
	private void commitData()
	{
		String trainName = (String) tv_trainName.getText();
		String startTime = (String) tv_startTime.getTag();
		// An unset start date is sent as an empty string; the end date below is handled the same
		// way.
		if (StringUtils.isEmpty(startTime))
		{
			startTime = "";
		}
		String  endTime = (String) tv_endTime.getTag();
		if (StringUtils.isEmpty(endTime))
		{
			endTime = "";
		}

		//把查询条件返回给上一页面
		Intent data = new Intent();
		// These keys must match the ones read in EntTrainListActivity.onActivityResult.
		Bundle bundle = new Bundle();
		bundle.putString("trainName", trainName);
		bundle.putString("starttime", startTime);
		bundle.putString("endtime", endTime);
		data.putExtras(bundle);
		// The result is set before finish so that the caller receives it.
		this.setResult(RESULT_OK, data);

		//结束掉当前页面
		finish();
	}
}
