/*
 * Collects search criteria for enterprises and returns them to the calling screen as an activity
 * result. The user types a company name through an edit dialog that is given tv_entName. Region
 * and industry type are picked on separate screens that ExpandSelect launches with their own
 * request codes, and those choices come back through onActivityResult. Each choice is stored twice
 * on its TextView: the readable name as its text and the code as its tag. Pressing search makes
 * commitData read the name text and the two tags, put them in the result under the BUNDLE_ keys
 * and finish. Because both tags start as empty strings, any criterion left unpicked comes back as
 * "".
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
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**查询页面**/
public class EntListSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * 根布局
	 */
	private View rootView;
	
	/**选择组件**/
	private ExpandSelect mExpandSelect;
	
	/**布局控件**/
	private RelativeLayout
	rl_entName,
	rl_busiDist,
	rl_busiType;
	
	/**
	 * Display fields: tv_entName keeps the typed name, while the tags on tv_busiDist and
	 * tv_busiType keep the selected codes and their text keeps the names.
	 */
	private TextView 
	tv_entName,
	tv_busiDist,
	tv_busiType;
	
	private Button btn_search;
	
	/**行业类别、所属区域的选择请求**/
	private static final int REQUEST_BUSITYPE = 200;
	/**
	 * Request codes that let onActivityResult tell a region result from an industry-type result.
	 */
	private static final int REQUEST_BUSIDIST = 201;
	
	/**
	 * Result keys the caller reads the name, region code and industry code from.
	 */
	public static final String BUNDLE_ENTNAME = "entname";
	public static final String BUNDLE_BUSIDISTID = "busidistid";
	public static final String BUNDLE_BUSITYPECODE = "busitypecode";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_list_search, null);
		setTitle(R.string.search_title);
		setContentView(rootView);
		initView();
	}
	
	private void initView(){
		rl_entName = (RelativeLayout)rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView)rootView.findViewById(R.id.tv_entName);
		
		rl_busiDist = (RelativeLayout)rootView.findViewById(R.id.rl_busiDist);
		tv_busiDist = (TextView)rootView.findViewById(R.id.tv_busiDist);
		// Setting "" here means commitData's String cast gets an empty value instead of null when
		// no region is chosen.
		tv_busiDist.setTag("");
		
		rl_busiType = (RelativeLayout)rootView.findViewById(R.id.rl_busiType);
		tv_busiType = (TextView)rootView.findViewById(R.id.tv_busiType);
		tv_busiType.setTag("");
		
		btn_search = (Button)rootView.findViewById(R.id.btn_search);
		
		mExpandSelect = new ExpandSelect(this);
		
		rl_entName.setOnClickListener(this);
		rl_busiDist.setOnClickListener(this);
		rl_busiType.setOnClickListener(this);
		
		btn_search.setOnClickListener(this);
	}

	private void commitData(){
		String entName = (String) tv_entName.getText();
		String busiDist = (String) tv_busiDist.getTag();
		String busiType = (String) tv_busiType.getTag();
		
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_BUSIDISTID, busiDist);
		bundle.putString(BUNDLE_BUSITYPECODE, busiType);
		data.putExtras(bundle);
		
		// RESULT_OK together with the extras, then finish, hands the criteria back to whichever
		// activity started this one for a result.
		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQUEST_BUSIDIST: {
					if(data!=null){
						Bundle bundle = data.getExtras();
						// Missing keys default to "", so a result without a region clears the
						// previous region choice.
						String area_code = bundle.getString("bundle_area_code","");
						String area_name = bundle.getString("bundle_area_name","");
						tv_busiDist.setTag(area_code);
						tv_busiDist.setText(area_name);
					}
					break;
				}
				case REQUEST_BUSITYPE: {
					if (data != null) {
						Bundle bundle = data.getExtras();
						String typeCode = bundle.getString("bundle_param_code");
						String typeName = bundle.getString("bundle_param_name");
						// The industry type is only replaced when a non-empty code comes back, so
						// an empty pick keeps the earlier selection; the region case has no such
						// check.
						if(StringUtils.isNotEmpty(typeCode)){
							tv_busiType.setText(typeName);
							tv_busiType.setTag(typeCode);
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName:
			//企业名称
			String entName = tv_entName.getText().toString().trim();
			// The current trimmed name is passed as the dialog's starting text, and tv_entName as
			// its target; nothing else in this class sets that text.
			DialogUtils.showEditDialog(this, R.string.ent_list_search_entName, R.string.ent_list_search_entName_hint, entName, tv_entName);
			break;
		case R.id.btn_search://提交点击
			commitData();
			break;
		case R.id.rl_busiDist://点击所属区域
		{
			String tag = (String) tv_busiDist.getTag();
			// The picked region comes back through onActivityResult under REQUEST_BUSIDIST.
			mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDIST, true);
			break;
		}
		case R.id.rl_busiType://点击行业类别
		{
			String busiType = (String) tv_busiType.getTag();// 行业类别ID
			// Passes the industry parameter category from SysParams and the currently selected
			// code, which is empty until a type is picked.
			mExpandSelect.expandSelectPCParam(SysParams.ent_busitype.getCode(), busiType, REQUEST_BUSITYPE);
			break;
		}
		default:
			break;
		}
	}

}
