/*
 * Collects search filters for the danger-source list and returns them as a result. Enterprise and
 * source names are typed into edit dialogs and read back from the TextViews' text, while area and
 * level are codes held in the TextViews' tags, with the area filled in by onActivityResult and the
 * level by a wheel selector. onFinishClick packs all four into a Bundle under the public BUNDLE_
 * keys that DangersourceListActivity reads, sets RESULT_OK and closes the screen.
 */
package com.zensalio.safetygovhn.ui.dangersource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class DangersourceSearchActivity extends BaseFragmentActivity implements OnClickListener {
	private View rootView;
	private WhellSelect mWhellSelect;
	
	/**
	 * These keys must match the ones DangersourceListActivity uses when it unpacks the result.
	 */
	public static final String BUNDLE_ENTNAME = "entName";
	public static final String BUNDLE_DSNAME = "dsName";
	public static final String BUNDLE_AREA = "area";
	public static final String BUNDLE_DSLEVLE = "dsLevel";
	
	/**
	 * Request code for the area picker; onActivityResult matches it to take in the chosen area.
	 */
	private static final int REQUEST_BUSIDIST= 201 ;
	
	private RelativeLayout rl_entName;
	private TextView tv_entName;
	private RelativeLayout rl_dsName;
	private TextView tv_dsName;
	private RelativeLayout rl_area;
	private TextView tv_area;
	private RelativeLayout rl_dslevel;
	private TextView tv_dslevel;
	private Button btn_search;
	private ExpandSelect mExpandSelect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.law_search_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_danger_search, null);
		setContentView(rootView);
		initView();
	}

	public void initView() {
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_entName.setOnClickListener(this);
		
		rl_dsName = (RelativeLayout) rootView.findViewById(R.id.rl_dsName);
		tv_dsName = (TextView) rootView.findViewById(R.id.tv_dsName);
		rl_dsName.setOnClickListener(this);
		
		rl_area  = (RelativeLayout) rootView.findViewById(R.id.rl_area);
		tv_area = (TextView) rootView.findViewById(R.id.tv_area);
		rl_area.setOnClickListener(this);
		// Tag set to "" so onFinishClick can call getTag().toString() even if no area was chosen;
		// the tag holds the area code and the text holds its name.
		tv_area.setTag("");
		
		rl_dslevel = (RelativeLayout) rootView.findViewById(R.id.rl_dslevel);
		tv_dslevel = (TextView) rootView.findViewById(R.id.tv_dslevel);
		rl_dslevel.setOnClickListener(this);
		// Same default for the level code, which is also passed to the wheel selector as the
		// current value.
		tv_dslevel.setTag("");
		
		btn_search = (Button)rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		mExpandSelect = new ExpandSelect(this);
		mWhellSelect = new WhellSelect(this,rootView);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			// “输入对话框”
			DialogUtils.showEditDialog(this, R.string.dangersource_search_entName, R.string.dangersource_search_entName_hint, tv_entName.getText().toString(),
					tv_entName);
			break;
			
		// 选择行政区
		case R.id.rl_area:
			// The area picker's result is expected back in onActivityResult under
			// REQUEST_BUSIDIST.
			mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDIST, true);
			break;
			
		case R.id.btn_search:
			onFinishClick();
			break;
		case R.id.rl_dsName:
			DialogUtils.showEditDialog(this, R.string.dangersource_search_dsName, R.string.dangersource_search_dsName_hint, tv_dsName.getText().toString(),
					tv_dsName);
			break;
		case R.id.rl_dslevel:
			// 选择危险源级别
			String accTypeCode = (String) tv_dslevel.getTag();
			// The current level code from the tag is passed as the preselected value, and the
			// options come from the dslevel_C83 parameter code.
			mWhellSelect.selectLocalParam(SysParams.dslevel_C83.getCode(), accTypeCode, tv_dslevel);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, leaving the previous area in place.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_BUSIDIST:
				if (data != null) {
					Bundle bundle = data.getExtras();
					String area_code = bundle.getString("bundle_area_code", "");
					String area_name = bundle.getString("bundle_area_name", "");
					// The code goes into the tag, which is what gets returned, and the name only
					// into the visible text.
					tv_area.setTag(area_code);
					tv_area.setText(area_name);
				}
				break;
			
			default:
				break;
			}
		}
	}

	/**
	 * Names are returned from displayed text, area and level from tags; values never set come back
	 * as "".
	 */
	private void onFinishClick() {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		String entName = tv_entName.getText().toString();
		String dsName = tv_dsName.getText().toString();
		String area = tv_area.getTag().toString();
		String dslevel = tv_dslevel.getTag().toString();
		
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_DSNAME, dsName);
		bundle.putString(BUNDLE_AREA, area);
		bundle.putString(BUNDLE_DSLEVLE, dslevel);
		
		data.putExtras(bundle);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	
}
