/*
 * Starts the app's selection screens for a result. Each public method packs its arguments into a
 * Bundle under the key constants below and launches one screen class with the caller's request
 * code. It then applies the push-left slide animation. The result comes back through
 * onActivityResult of the fragment when one was given to the constructor, otherwise through the
 * activity's. The activity is needed in both cases, because it builds every Intent and runs the
 * transition.
 */
package com.zensalio.app.commons.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zensalio.app.commons.select.ui.ExpandSelectAreaActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectDeptUserActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectPCAreaActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectPCDeptActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectPCParamActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectParamActivity;
import com.zensalio.app.commons.select.ui.ExpandSelectParamActivity2;
import com.zensalio.app.commons.select.ui.GuideSelectPCAreaActivity;
import com.zensalio.app.commons.select.ui.SelectMultiContactOnlineActivity;
import com.zensalio.app.commons.select.ui.SelectMultiUserActivity;
import com.zensalio.app.commons.select.ui.SelectMultiUserOnlineActivity;
import com.zensalio.app.commons.select.ui.SelectSingleUserOnlineActivity;
import com.zensalio.safetygovhn.R;

/**
 * 扩展选择类
 *
 */
public class ExpandSelect{

	/**
	 * Dictionary-parameter keys: expandSelectParam, expandSelectParam2 and expandSelectPCParam all
	 * write the root code and code under these two, so their screens must read the same key
	 * strings.
	 */
	public static final String BUNDLE_PARAM_ROOTCODE = "bundle_param_rootcode";
	public static final String BUNDLE_PARAM_CODE = "bundle_param_code";
	public static final String BUNDLE_PARAM_NAME = "bundle_param_name";
	
	/**
	 * Area keys, written by expandSelectArea and expandSelectPCArea.
	 */
	public static final String BUNDLE_AREA_ROOTCODE = "bundle_area_rootcode";
	public static final String BUNDLE_AREA_CODE = "bundle_area_code";
	public static final String BUNDLE_AREA_NAME = "bundle_area_name";

	/**
	 * BUNDLE_DEPT_CODE also carries the department code for the online user and contact pickers
	 * and for expandSelectUserByDeparment. BUNDLE_DEPT_NAME carries the department name for every
	 * user and contact picker.
	 */
	public static final String BUNDLE_DEPT_ROOTCODE = "bundle_dept_rootcode";
	public static final String BUNDLE_DEPT_CODE = "bundle_dept_code";
	public static final String BUNDLE_DEPT_NAME = "bundle_dept_name";

	/**
	 * BUNDLE_USER_DEPTCODE is written only by expandSelectMultiUserOffline, which puts its
	 * department code there instead of under BUNDLE_DEPT_CODE.
	 */
	public static final String BUNDLE_USER_ID = "bundle_user_id";
	public static final String BUNDLE_USER_DEPTCODE = "bundle_user_deptcode";
	public static final String BUNDLE_USER_CODE = "bundle_user_code";
	public static final String BUNDLE_USER_NAME = "bundle_user_name";

	/**
	 * Phone key, written by expandSelectMultiContactOnline; refer to it by this exact constant
	 * name.
	 */
	public static final String BUNDL_USER_PHONE = "bundle_user_phone";
	public static final String BUNDLE_ONCLICK = "bundle_onclick";

	/**
	 * Boolean flag written by both online user pickers, together with BUNDLE_ALLORCURORG.
	 */
	public static final String BUNDLE_SELECTCARD = "bundle_selectcard";

	public static final String BUNDLE_ALLORCURORG = "bundle_allOrCurorg";
		

	/**
	 * Required even when a fragment launches, since it is the Intent context and runs
	 * overridePendingTransition.
	 */
	private Activity mActivity;
	/**
	 * Null after the one-argument constructor; when set, it launches the screens so that the
	 * fragment receives the result.
	 */
	private Fragment mFragment;
	
	
	/**
	 * Constructor.
	 * 
	 * @param activity the hosting activity.
	 */

	public ExpandSelect(Activity activity) {
		// Leaves mFragment null, so every result is delivered to this activity.
		this.mActivity = activity; 
	}
	/**
	 * Pass the fragment's host activity with the fragment; a null fragment behaves like the
	 * one-argument constructor.
	 */
	public ExpandSelect(Activity activity, Fragment fragment) {
		this.mActivity = activity;
		this.mFragment = fragment;
	}
	
	
	/**
	 * 选择字典库选项
	 * @param rootCode
	 * @param code
	 * @param requestCode
	 */
	public void expandSelectParam(String rootCode,String code,int requestCode){

			// Writes only the root code and code; no name key is sent.
			Intent intent = new Intent(mActivity, ExpandSelectParamActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(BUNDLE_PARAM_ROOTCODE, rootCode);
			bundle.putString(BUNDLE_PARAM_CODE, code);
			intent.putExtras(bundle);
			// The launcher decides who receives onActivityResult. Through a support Fragment the
			// request code must fit in the low 16 bits; on an activity, a negative code returns no
			// result.
			if (mFragment == null){
				mActivity.startActivityForResult(intent, requestCode);
			}else{
				mFragment.startActivityForResult(intent, requestCode);
			}
			// Must come right after the start call so the slide applies to the activity change
			// just requested.
			mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}


    /**
     * 选择字典库选项
     * @param rootCode:业务机构根ID
     * @param code:字典项ParamCode
     * @param requestCode:返回编码
     */
    public void expandSelectParam2(String rootCode, String code, int requestCode) {
        // Same extras as expandSelectParam, but opens ExpandSelectParamActivity2; the method
        // choice alone picks the screen.
        Intent intent = new Intent(mActivity, ExpandSelectParamActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PARAM_ROOTCODE, rootCode);
        bundle.putString(BUNDLE_PARAM_CODE, code);
        intent.putExtras(bundle);
        if (mFragment == null) {
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

	/**
	 * 选择行政区域
	 * @param rootCode
	 * @param code
	 * @param requestCode
	 */
	public void expandSelectArea(String rootCode,String code,int requestCode){

		// Uses the area keys rather than the parameter keys.
		Intent intent = new Intent(mActivity, ExpandSelectAreaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_AREA_ROOTCODE, rootCode);
		bundle.putString(BUNDLE_AREA_CODE, code);
		intent.putExtras(bundle);
		if (mFragment == null){
			mActivity.startActivityForResult(intent, requestCode);
		}else{
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	
	/**
	 * 选择字典库选项 PC
	 * @param rootCode:业务机构根ID
	 * @param code:字典项ParamCode
	 * @param requestCode:返回编码
	 *
	 */
	public void expandSelectPCParam(String rootCode,String code,int requestCode){

			// Same parameter keys as expandSelectParam, sent to the PC parameter screen.
			Intent intent = new Intent(mActivity, ExpandSelectPCParamActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(BUNDLE_PARAM_ROOTCODE, rootCode);
			bundle.putString(BUNDLE_PARAM_CODE, code);
			intent.putExtras(bundle);
			if (mFragment == null){
				mActivity.startActivityForResult(intent, requestCode);
			}else{
				mFragment.startActivityForResult(intent, requestCode);
			}
			mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * 选择行政机构
	 * @param rootCode
	 * @param code
	 * @param requestCode
	 */
	public void expandSelectPCDept(String rootCode, String code, int requestCode) {

		// Root and code go under the department keys.
		Intent intent = new Intent(mActivity, ExpandSelectPCDeptActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_DEPT_ROOTCODE, rootCode);
		bundle.putString(BUNDLE_DEPT_CODE, code);
		intent.putExtras(bundle);
		if (mFragment == null) {
			mActivity.startActivityForResult(intent, requestCode);
		} else {
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * 选择行政区域 PC
	 * @param rootCode 根区域ID
	 * @param code 区域ID
	 * @param requestCode
	 */
	public void expandSelectPCArea(String rootCode, String code, int requestCode) {

		// Shares its keys with expandSelectArea; only the target screen differs.
		Intent intent = new Intent(mActivity, ExpandSelectPCAreaActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_AREA_ROOTCODE, rootCode);
		bundle.putString(BUNDLE_AREA_CODE, code);
		intent.putExtras(bundle);
		if (mFragment == null) {
			mActivity.startActivityForResult(intent, requestCode);
		} else {
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * 引导页选择行政区域
	 * @param rootSelect 是否根结点可选
	 * @param requestCode 返回标志
	 * @param onlyChildSelect  是否只能选择子结点
	 */
	public void guideSelectPCArea(boolean rootSelect,int requestCode,boolean onlyChildSelect){
		// Passes an empty root uuid and the caller's rootSelect.
		guideSelectPCArea("",rootSelect,requestCode,onlyChildSelect);
	}
	
	/**
	 * Passes the given root uuid; rootSelect is always false on this path.
	 */
	public void guideSelectPCArea(String rootAreaUuid,int requestCode,boolean onlyChildSelect){
		guideSelectPCArea(rootAreaUuid,false,requestCode,onlyChildSelect);
	}
	
	/**
	 * Both public overloads funnel here; the first argument's type (boolean or String) decides
	 * which overload a call binds to.
	 */
	private void guideSelectPCArea(String rootAreaUuid,boolean rootSelect,int requestCode,boolean onlyChildSelect){
		Intent intent = new Intent(mActivity, GuideSelectPCAreaActivity.class);
		Bundle bundle = new Bundle();
		// These three keys are literals, not class constants, so the reader must use exactly
		// "rootuuid", "rootselect" and "onlychildselect".
		bundle.putString("rootuuid", rootAreaUuid);
		bundle.putBoolean("rootselect", rootSelect);
		bundle.putBoolean("onlychildselect", onlyChildSelect);
		intent.putExtras(bundle);
		if (mFragment == null) {
			mActivity.startActivityForResult(intent, requestCode);
		} else {
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
   
	/**
	 * 选择用户(可多选) 离线版
     * @param deparmentCode
     * @param departmentName
     * @param userCode
     * @param userName
	 * @param requestCode
	 */
	public void expandSelectMultiUserOffline(String deparmentCode,String departmentName,
											 String userCode,String userName,int requestCode) {

		// Parameter order here is department first, then user, while the online variants take the
		// user first; switching methods means reordering the arguments.
		Intent intent = new Intent(mActivity, SelectMultiUserActivity.class);
		Bundle bundle = new Bundle();
		// The code goes under BUNDLE_USER_DEPTCODE while the name goes under BUNDLE_DEPT_NAME.
		bundle.putString(BUNDLE_USER_DEPTCODE, deparmentCode);
		bundle.putString(BUNDLE_DEPT_NAME, departmentName);
		bundle.putString(BUNDLE_USER_CODE, userCode);
		bundle.putString(BUNDLE_USER_NAME, userName);
        intent.putExtras(bundle);
		if (mFragment == null) {
			mActivity.startActivityForResult(intent, requestCode);
		} else {
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 选择用户(可多选) 在线版
	 * @param userCode
	 * @param userName
	 * @param deparmentCode
	 * @param departmentName
	 * @param selectCard
	 * @param requestCode
	 * @param allOrCurorg
	 */
	public void expandSelectMultiUserOnline(String userCode,String userName,String deparmentCode,String departmentName,
											boolean selectCard,int requestCode,boolean allOrCurorg) {

		// selectCard and allOrCurorg are stored with putBoolean, so readers must use getBoolean.
		Intent intent = new Intent(mActivity, SelectMultiUserOnlineActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_USER_CODE, userCode);
		bundle.putString(BUNDLE_USER_NAME, userName);
		bundle.putString(BUNDLE_DEPT_CODE, deparmentCode);
		bundle.putString(BUNDLE_DEPT_NAME, departmentName);
		bundle.putBoolean(BUNDLE_SELECTCARD,selectCard);
		bundle.putBoolean(BUNDLE_ALLORCURORG, allOrCurorg);
		intent.putExtras(bundle);
		if (mFragment == null) {
			mActivity.startActivityForResult(intent, requestCode);
		} else {
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 选择用户(单选) 在线版
	 * @param userCode
	 * @param userName
	 * @param deparmentCode
	 * @param departmentName
	 * @param selectCard
	 * @param requestCode
	 * @param allOrCurorg
	 */
	public void expandSelectSingleUserOnline(String userCode,String userName,String deparmentCode,String departmentName,
											 boolean selectCard,int requestCode,boolean allOrCurorg) {

		// Identical extras to expandSelectMultiUserOnline; only the target activity differs.
		Intent intent = new Intent(mActivity,SelectSingleUserOnlineActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_USER_CODE, userCode);
		bundle.putString(BUNDLE_USER_NAME, userName);
		bundle.putString(BUNDLE_DEPT_CODE, deparmentCode);
		bundle.putString(BUNDLE_DEPT_NAME, departmentName);
		bundle.putBoolean(BUNDLE_SELECTCARD,selectCard);
		bundle.putBoolean(BUNDLE_ALLORCURORG, allOrCurorg);
		intent.putExtras(bundle);
		if (mFragment == null) {
			mActivity.startActivityForResult(intent, requestCode);
		} else {
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * 按部门选择用户
	 * @param rootCode
	 * @param deptuuid
	 * @param userCode
	 * @param requestCode
	 */
	public void expandSelectUserByDeparment(String rootCode,String deptuuid,String userCode,int requestCode){
		// rootCode must be non-null because equals is called on it; a null deptuuid just fails the
		// comparison and is stored as is.
		Intent intent = new Intent(mActivity, ExpandSelectDeptUserActivity.class);
		Bundle bundle = new Bundle();
		// 选中根部门时不限定部门
		if (rootCode.equals(deptuuid)){
			bundle.putString(BUNDLE_DEPT_CODE,"");
		}else{
			bundle.putString(BUNDLE_DEPT_CODE,deptuuid);
		}
		bundle.putString(BUNDLE_USER_CODE, userCode);
		bundle.putString(BUNDLE_DEPT_ROOTCODE, rootCode);
		intent.putExtras(bundle);
		if (mFragment == null){
			mActivity.startActivityForResult(intent, requestCode);
		}else{
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 选择联系人(可多选) 在线版
	 * @param userCode
	 * @param userName
	 * @param deparmentCode
	 * @param departmentName
	 * @param userPhone
	 * @param requestCode
	 */
	public void expandSelectMultiContactOnline(String userCode,String userName,String deparmentCode,
											   String departmentName,String userPhone,int requestCode) {

		// Uses the same user and department keys as the online user pickers, plus the phone under
		// BUNDL_USER_PHONE, and sends no boolean flags.
		Intent intent = new Intent(mActivity, SelectMultiContactOnlineActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_USER_CODE, userCode);
		bundle.putString(BUNDLE_USER_NAME, userName);
		bundle.putString(BUNDLE_DEPT_CODE, deparmentCode);
		bundle.putString(BUNDLE_DEPT_NAME, departmentName);
		bundle.putString(BUNDL_USER_PHONE, userPhone);
		intent.putExtras(bundle);
		if (mFragment == null) {
			mActivity.startActivityForResult(intent, requestCode);
		} else {
			mFragment.startActivityForResult(intent, requestCode);
		}
		mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}


}
