/*
 * Collects search filters for the abnormal-operation credit list (company name, region, and start
 * and end assessment dates) and hands them back to the caller as a result. Each row opens its own
 * picker: an edit dialog for the name, ExpandSelect for the region, whose answer arrives through
 * onActivityResult, and SelectTime for each date. The region code and both dates are read from the
 * text views' tags rather than their text, while the name is read from its text. Pressing search
 * runs checkDate; if that passes, onFinishClick packs the four values under the BUNDLE_ keys, sets
 * RESULT_OK and closes.
 */
package com.zensalio.safetygovhn.ui.credinfo;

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
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 *
 *经营异常名录检索界面
 */
public class EibadactEntSearchActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/**
	 * EibadactEntListActivity reads these same key strings; renaming one here without changing it
	 * there makes that filter arrive as an empty string.
	 */
	public static final String BUNDLE_ENTNAME = "entName";
	public static final String BUNDLE_BUSIDISTID = "busiDistId";
	public static final String BUNDLE_ASSESSDATES = "assessDateS";
	public static final String BUNDLE_ASSESSDATEE = "assessDateE";
	
	public static final int REQUEST_BUSIDISTID = 110;
	
	
	private View rootView;
	private Button btn_search;
	
	private RelativeLayout rl_entName,rl_busiDistId,rl_assessDateS,rl_assessDateE;
	
	private TextView tv_entName,tv_busiDistId,tv_assessDateS,tv_assessDateE;
	
	private WhellSelect mWhellSelect;
	private SelectTime mSelectTime;
	private ExpandSelect mExpandSelect;
	
	/** 选择地区地址 */
	private static final int REQUEST_BUSIDIST = 201;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_eibadact_ent_search, null);
		setContentView(rootView);
		initView();
	}
	
	/**
	 * 控件初始化
	 */
	public void initView()
	{
		rl_entName=(RelativeLayout)rootView.findViewById(R.id.rl_entName);
		tv_entName=(TextView)rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		
		rl_busiDistId=(RelativeLayout)rootView.findViewById(R.id.rl_busiDistId);
		tv_busiDistId=(TextView)rootView.findViewById(R.id.tv_busiDistId);
		// The tag starts as "" so that getTag().toString() has a value before anything is picked;
		// an unpicked region is returned as an empty filter.
		tv_busiDistId.setTag("");
		rl_busiDistId.setOnClickListener(this);
		
		rl_assessDateS=(RelativeLayout)rootView.findViewById(R.id.rl_assessDateS);
		tv_assessDateS=(TextView)rootView.findViewById(R.id.tv_assessDateS);
		// Both date tags also start empty. The tag is passed to SelectTime as the current value
		// and is what onFinishClick sends back.
		tv_assessDateS.setTag("");
		rl_assessDateS.setOnClickListener(this);
		
		rl_assessDateE=(RelativeLayout)rootView.findViewById(R.id.rl_assessDateE);
		tv_assessDateE=(TextView)rootView.findViewById(R.id.tv_assessDateE);
		tv_assessDateE.setTag("");
		rl_assessDateE.setOnClickListener(this);
		
		btn_search=(Button)rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		
		mWhellSelect=new WhellSelect(this,rootView);
		mSelectTime = new SelectTime(this);
		mExpandSelect=new ExpandSelect(this);
	}
	
	/**
	 * 跳回该界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results other than RESULT_OK are ignored, which leaves the current selection in place.
		if (RESULT_OK == resultCode)
		{
			switch (requestCode)
			{
				case REQUEST_BUSIDIST:
				{
					if (data != null)
					{
						Bundle bundle = data.getExtras();
						// Missing extras fall back to "", which clears the region.
						String area_code = bundle.getString("bundle_area_code", "");
						String area_name = bundle.getString("bundle_area_name", "");
						// The area code goes into the tag for the query, and the area name goes
						// into the text for display.
						tv_busiDistId.setTag(area_code);
						tv_busiDistId.setText(area_name);
					}
					break;
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.btn_search:
				// The screen closes only when checkDate passes; otherwise it stays open after the
				// toast.
				if(checkDate(tv_assessDateS,tv_assessDateE))
				onFinishClick();
				break;
			case R.id.rl_entName:
				// The current name is passed as the dialog's initial value, and tv_entName is
				// passed as the view it fills.
				DialogUtils.showEditDialog(this, R.string.eibadact_ent_search_entName, R.string.eibadact_ent_search_entName_hint,
						tv_entName.getText().toString(), tv_entName);
				break;
			case R.id.rl_busiDistId:
				// The chosen area comes back to onActivityResult under REQUEST_BUSIDIST.
				mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDIST, true);
				break;
			case R.id.rl_assessDateS:
				// The current tag value is passed together with the "yyyyMMdd" pattern, and the
				// start-date view is passed as the target.
				mSelectTime.selectTime(tv_assessDateS.getTag().toString(), "yyyyMMdd", tv_assessDateS, DateType.TYPE_YMD);
				break;
			case R.id.rl_assessDateE:
				mSelectTime.selectTime(tv_assessDateE.getTag().toString(), "yyyyMMdd", tv_assessDateE, DateType.TYPE_YMD);
				break;
		}
	}
	
	/**
	 * 检查开始时间是否大于结束时间
	 * @param tv_checkdates 开始时间
	 * @param tv_checkdatee 结束时间
	 * @return true 不大于
	 */
	private boolean checkDate(TextView tv_checkdates,TextView tv_checkdatee){
		boolean retVal = true;
		String  tv_checkdate_s=tv_checkdates.getText().toString();
		String  tv_checkdate_e=tv_checkdatee.getText().toString();
		// When both dates are blank, the search is allowed without any comparison.
		if(StringUtils.isEmpty(tv_checkdate_s) && StringUtils.isEmpty(tv_checkdate_e)){
			return retVal;
		}
		// The displayed texts, not the tags, are compared using the "yyyy-MM-dd" pattern; a
		// negative result shows the date-error toast and blocks the search.
		int state = DateUtils.compareDate(tv_checkdate_s, tv_checkdate_e, "yyyy-MM-dd");
		if (state < 0){
			ToastUtil.makeText(this, R.string.app_date_error);
			retVal = false;
		}
		return retVal;
	}
	
	private void onFinishClick()
	{
		Intent data=new Intent();
	    Bundle bundle=new Bundle();
	    
	    String entName=tv_entName.getText().toString();
	    // Region and dates come from the tags, so the query gets the picked code and picker values
	    // rather than the displayed text.
	    String busiDistId=tv_busiDistId.getTag().toString();
	    String assessDateS=tv_assessDateS.getTag().toString();
	    String assessDateE=tv_assessDateE.getTag().toString();
				
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_BUSIDISTID, busiDistId);
		bundle.putString(BUNDLE_ASSESSDATES, assessDateS);
		bundle.putString(BUNDLE_ASSESSDATEE, assessDateE);
		
		data.putExtras(bundle);
   	    // RESULT_OK with this bundle is what makes the list activity take the new filters and
   	    // reload from page one.
   	    setResult(RESULT_OK, data);
   	    finish();				
	}
	
}
