/*
 * Collects enterprise search criteria and returns them to the caller as string extras under the
 * three BUNDLE_ keys. The name comes from an edit dialog; the district and the business type come
 * from ExpandSelect pickers. For the district and the type, the picker's code is kept in the
 * TextView tag and the readable name is shown as text, so commitData reads the tags for those two
 * and the text for the name. Picker results arrive in onActivityResult and are told apart by
 * REQUEST_BUSIDIST and REQUEST_BUSITYPE.
 */
package com.zensalio.safetygovhn.ui.sdouble;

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

public class DoubleRoundSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * DoubleRoundFragment reads these keys and falls back to "" for any key that is missing.
	 */
	public static final String BUNDLE_BUSIDISTID = "busidistid"; // 区县id
	public static final String BUNDLE_BUSITYPECODE = "busitypecode";// 经营类型
	public static final String BUNDLE_ENTNAME = "entname";// 企业名称
	private RelativeLayout rl_entName;
	private TextView tv_entName;
	private RelativeLayout rl_busiDist;
	private TextView tv_busiDist;
	private RelativeLayout rl_busiType;
	private TextView tv_busiType;

	private Button btn_search;
	private ExpandSelect mExpandSelect;
	/**
	 * Both codes are used only to tell the two picker results apart in onActivityResult.
	 */
	private static final int REQUEST_BUSITYPE = 200;// 经营类型
	private static final int REQUEST_BUSIDIST = 201;// 所属区县

	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ent_list_search, null);
		setTitle(R.string.search_title);
		setContentView(rootView);

		initView();
	}

	private void initView() {
		rl_entName = (RelativeLayout) rootView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		rl_busiDist = (RelativeLayout) rootView.findViewById(R.id.rl_busiDist);
		tv_busiDist = (TextView) rootView.findViewById(R.id.tv_busiDist);
		// Starting the tags at "" means commitData returns "" rather than null when nothing has
		// been picked.
		tv_busiDist.setTag("");
		rl_busiType = (RelativeLayout) rootView.findViewById(R.id.rl_busiType);
		tv_busiType = (TextView) rootView.findViewById(R.id.tv_busiType);
		tv_busiType.setTag("");
		btn_search = (Button) rootView.findViewById(R.id.btn_search);

		mExpandSelect = new ExpandSelect(this);

		rl_entName.setOnClickListener(this);
		rl_busiDist.setOnClickListener(this);
		rl_busiType.setOnClickListener(this);
		btn_search.setOnClickListener(this);
	}

	/**
	 * 提交查询数据
	 */
	private void commitData() {
		// The name is the displayed text of tv_entName, and tv_entName is the view passed to the
		// edit dialog in onClick.
		String entName = (String) tv_entName.getText();
		String busiDist = (String) tv_busiDist.getTag();
		String busiType = (String) tv_busiType.getTag();
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_ENTNAME, entName);
		bundle.putString(BUNDLE_BUSIDISTID, busiDist);
		bundle.putString(BUNDLE_BUSITYPECODE, busiType);
		data.putExtras(bundle);
		// The caller receives RESULT_OK together with the bundle, and this screen closes.
		setResult(RESULT_OK, data);
		finish();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the previous selection unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_BUSITYPE:
				if (data != null) {
					Bundle bundle = data.getExtras();
					String typeCode = bundle
							.getString("bundle_param_code");
					String typeName = bundle
							.getString("bundle_param_name");
					// The type is only replaced when the returned code is non-empty, so an empty
					// result keeps the earlier choice.
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_busiType.setText(typeName);
						tv_busiType.setTag(typeCode);
					}
				}
				break;
			case REQUEST_BUSIDIST:
				if (data != null) {
					Bundle bundle = data.getExtras();
					String area_code = bundle.getString(
							"bundle_area_code", "");
					String area_name = bundle.getString(
							"bundle_area_name", "");
					// The district is always overwritten, so a result without an area code resets
					// it to "".
					tv_busiDist.setTag(area_code);
					tv_busiDist.setText(area_name);
				}
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_entName://企业名称
			String entName = tv_entName.getText().toString().trim();
			DialogUtils.showEditDialog(DoubleRoundSearchActivity.this,
					R.string.ent_list_search_entName,
					R.string.ent_list_search_entName_hint, entName,
					tv_entName);
			break;
		case R.id.rl_busiDist:// 所属区县
			String tag = (String) tv_busiDist.getTag();
			// The picker's result comes back through onActivityResult under REQUEST_BUSIDIST.
			mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDIST, true);
			
			break;
		case R.id.rl_busiType:// 企业类型
			String busiType = (String) tv_busiType.getTag();
			// Passes the business-type parameter code and the current type code; the choice comes
			// back under REQUEST_BUSITYPE.
			mExpandSelect.expandSelectPCParam(
					SysParams.ent_busitype.getCode(), busiType,
					REQUEST_BUSITYPE);
			break;
		case R.id.btn_search:// 查询
			commitData();
			break;
		}
	}
}
