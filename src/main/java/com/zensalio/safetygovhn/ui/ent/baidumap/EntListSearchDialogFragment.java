/*
 * Collects an enterprise search filter of name, administrative district and business type in a
 * dialog at the bottom of the screen, and returns it to the fragment that opened it. onStart binds
 * the rows and creates an ExpandSelect tied to this fragment. District and type picks come back
 * through onActivityResult under REQUEST_BUSIDIST and REQUEST_BUSITYPE and are kept in mBusiDistId
 * and mBusiTypeCode. The name is edited through DialogUtils.showEditDialog, which is given
 * tv_entName. The search button calls commitData, which sends the three strings to the target
 * fragment.
 */
package com.zensalio.safetygovhn.ui.ent.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.select.ExpandSelect;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;

public class EntListSearchDialogFragment extends DialogFragment implements View.OnClickListener{
	
	// UI start
	private RelativeLayout rl_entName;
	private TextView tv_entName;
	private RelativeLayout rl_busiDist;
	private TextView tv_busiDist;
	private RelativeLayout rl_busiType;
	private TextView tv_busiType;
	private Button btn_search;
	private ExpandSelect mExpandSelect;
	
	// result
	public static final String BUNDLE_ENTNAME = "entname"; // 设定bundle传递对应名称
	public static final String BUNDLE_BUSIDISTID ="busidistid"; // 设定bundle传递对应名称
	public static final String BUNDLE_BUSITYPECODE ="busitypecode"; // 设定bundle传递对应名称
	
	// 向导行政区划
	private static final int REQUEST_BUSIDIST = 201; 
	// 主营业务类型
	private static final int REQUEST_BUSITYPE = 200;
	/**
	 * Both codes start empty, so a filter that was never picked is sent as an empty string.
	 */
	private String mBusiDistId = "";
	private String mBusiTypeCode = "";
	
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		mView = inflater.inflate(R.layout.activity_ent_list_search, container,false);
		return mView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;     //显示于窗口底部  
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置对话框的宽度
		window.setBackgroundDrawable(new ColorDrawable(0));  //设置对话框背景透明
		
		// 企业名称
		rl_entName = (RelativeLayout) mView.findViewById(R.id.rl_entName);
		tv_entName = (TextView) mView.findViewById(R.id.tv_entName);

		// 行政区划
		rl_busiDist = (RelativeLayout) mView.findViewById(R.id.rl_busiDist);
		tv_busiDist = (TextView) mView.findViewById(R.id.tv_busiDist);
		tv_busiDist.setTag("");

		// 主营业务类型
		rl_busiType = (RelativeLayout) mView.findViewById(R.id.rl_busiType);
		tv_busiType = (TextView) mView.findViewById(R.id.tv_busiType);
		tv_busiType.setTag("");

		btn_search = (Button) mView.findViewById(R.id.btn_search);

		mExpandSelect = new ExpandSelect(getActivity(),this);

		rl_entName.setOnClickListener(this);
		rl_busiDist.setOnClickListener(this);
		rl_busiType.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		
		// The height is always 800 pixels here, whatever the content.
		layoutParams.height = 800;
		window.setAttributes(layoutParams);
	}
	
	
	private void commitData(){
		// The name is taken from the label's current text rather than from a separate field.
		String entName = (String) tv_entName.getText();
		if(this.getTargetFragment() != null){
			//intent传值      
			Intent intent = new Intent();
			Bundle bundle = new Bundle(); 
			bundle.putString(BUNDLE_ENTNAME, entName);
			bundle.putString(BUNDLE_BUSIDISTID,mBusiDistId);
			bundle.putString(BUNDLE_BUSITYPECODE,mBusiTypeCode);
			intent.putExtras(bundle);
			// Results go to the target fragment with request code REQUEST_BUSIDIST (201) and
			// RESULT_OK. With no target fragment, the search does nothing.
			this.getTargetFragment().onActivityResult(REQUEST_BUSIDIST, Activity.RESULT_OK, intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, which keeps the previous selection.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_BUSITYPE:
				if (data != null) {

					Bundle bundle = data.getExtras();

					String typeCode = bundle.getString("bundle_param_code");
					String typeName = bundle.getString("bundle_param_name");

					// An empty type code leaves the previous label and code in place.
					if (StringUtils.isNotEmpty(typeCode)) {
						tv_busiType.setText(typeName);
						mBusiTypeCode = typeCode;
					}
				}
				break;
			case REQUEST_BUSIDIST:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// Missing keys fall back to empty strings, and both values are stored
					// unconditionally, so an empty pick clears the district filter.
					String area_code = bundle.getString(
							"bundle_area_code", "");
					String area_name = bundle.getString(
							"bundle_area_name", "");

					mBusiDistId = area_code;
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
		switch(v.getId()){
		case R.id.rl_entName:
			String entName = tv_entName.getText().toString().trim();
			// The current trimmed name is passed in as the starting text, and tv_entName is the
			// view the dialog is given.
			DialogUtils.showEditDialog(getActivity(),R.string.ent_list_search_entName,R.string.ent_list_search_entName_hint,entName,tv_entName);
			break;
		case R.id.btn_search:
			commitData();
			break;
		case R.id.rl_busiDist:
			String tag = (String) tv_busiDist.getTag();
			mExpandSelect.guideSelectPCArea(false, REQUEST_BUSIDIST, true);
			break;
		case R.id.rl_busiType:
			// The current code is passed along with the business-type parameter code.
			mExpandSelect.expandSelectPCParam(SysParams.ent_busitype.getCode(),
					mBusiTypeCode, REQUEST_BUSITYPE);
			break;
		default:
			break;
		}
	}

}
