/*
 * Same check content form as the online version, but it stores the item locally through
 * OfflineService instead of sending it to a server. Tapping save runs checkData, which requires
 * non-empty content and fills mBean, including the current user's uuid and a newly generated
 * content id. commitData then saves synchronously and finishes with RESULT_OK, with no network
 * check, dialog or handler. initView must run before a save because it creates both the bean and
 * the service.
 */
package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 检查内容添加窗口
 */
public class CkContentAddOfflineActivity extends BaseFragmentActivity {
	private View rootView;
	private EditText et_content, et_ckrule, et_law;
	private CkContentBean mBean;
	/**
	 * Defaults to "" so a missing "checkuuid" extra stores an empty check id.
	 */
	private String mCheckuuid = "";
	private OfflineService offlineService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.ckcontent_add_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ckcontent_add, null);
		setContentView(rootView);
		initView();
		initBundle();
	}

	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			mCheckuuid = bundle.getString("checkuuid", "");
		}
	}
	
	
	
	private void initView() {
		et_content = (EditText) rootView.findViewById(R.id.et_content);
		et_ckrule = (EditText) rootView.findViewById(R.id.et_ckrule);
		et_law = (EditText) rootView.findViewById(R.id.et_law);
		
		mBean = new CkContentBean();
		// This service gets the activity itself as its context.
		offlineService = new OfflineService(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_save, menu);
		return super.onCreateOptionsMenu(menu);
	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		// Returns true even when validation fails, so the save tap is always consumed here.
		if (R.id.menu_save == item.getItemId()) {
			if(checkData()){
				commitData();
			}
			flag = true;
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	};
	
	private void commitData(){
		// Runs on the main thread; RESULT_OK and finish follow directly after the save call.
		offlineService.saveContentItem(mBean);
		
		setResult(RESULT_OK);
		finish();
	}
	
	private boolean checkData(){
		boolean  isSucess = false;
		ActivityUtils.hideInputMethodByEditText(this, et_content);
		ActivityUtils.hideInputMethodByEditText(this, et_ckrule);
		String content = et_content.getText().toString();
		// Only content is required; empty rule and law are stored as empty strings.
		if(StringUtils.isEmpty(content)){
			ToastUtil.makeText(this, R.string.ckcontent_add_content_empty);
		}else{
			String checkrule= et_ckrule.getText().toString();
			String checklaw = et_law.getText().toString();
			
			mBean.setCheckUuid(mCheckuuid);
			// The owner is taken from the static Constant.User.UUID at save time.
			mBean.setUserUuid(Constant.User.UUID);
			mBean.setCheckRule(checkrule);
			mBean.setContent(content);
			mBean.setCheckLaw(checklaw);
			// A fresh id is generated on every validated save, so each stored item gets its own
			// key.
			mBean.setCkContentId(UUIDGenerator.create());
			
			isSucess=true;
		}
		
		return isSucess;
	}
	
	
}
