/*
 * Lets the user pick an enterprise and start either a comprehensive or a special check on it. The
 * enterprise list is a CommonCheckEntListFragment that reports taps back here, while a
 * BaiduLocation listener keeps the latest position in mLat and mLon. A tap opens a two-option
 * dialog, and either option requests a check uuid from the server along with the current position.
 * mHandler parses the reply. If the reply names only other departments, it shows who already
 * checked and stops; otherwise it closes this screen and opens the matching edit activity.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncCheckGetCkuuid;
import com.zensalio.safetygovhn.asynctask.AsyncItemCheckGetCkuuid;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.common.CommonCheckEntListFragment;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckEditActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CheckSelectEntActivity extends BaseFragmentActivity implements CommonCheckEntListFragment.ItemClickListener, BaiduLocation.BaiduLocationListener{

    private static final int MESSAGE_GETCKUUID = 100;
    private Handler mHandler;
    private Dialog mDialog;
	private String mLat;
	private String mLon;
	/**
	 * Set in the option dialog; the handler reads it to decide which edit activity to open.
	 */
	private boolean ifItemCheck = false;//检查方式
	private BaiduLocation baiduLocation;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.check_selectent_title);
        setContentView(R.layout.activity_common_fragment);

        initHandler();
        initView();
    }

    @Override
    public void onDestroy() {
        // Stops location updates before the activity is torn down.
        baiduLocation.stop();
        super.onDestroy();
        mDialog = null;
    }

    private void initView() {
        FragmentTransaction ftTransaction =
                getSupportFragmentManager().beginTransaction();

        CommonCheckEntListFragment f = new CommonCheckEntListFragment();
        f.setItemClickListener(this);
        // The fragment receives this activity's intent extras as its arguments.
        f.setArguments(getIntent().getExtras());

        ftTransaction.replace(R.id.container, f);
        ftTransaction.commit();
        
		baiduLocation = new BaiduLocation(this, this);
		// Location starts with the screen, and no check can be requested until the first fix sets
		// mLat and mLon.
		baiduLocation.start();
    }

    private void initHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case MESSAGE_GETCKUUID:
                        String result = (String)msg.obj;
                        // A null bean means the reply could not be parsed, and a toast reports it.
                        CheckBean bean = JSONUtils.parseObject(result, CheckBean.class);
                        if(bean != null){
                            Bundle bundle = new Bundle();
                            bundle.putString("checkuuid", bean.getCheckUuid());
                            
                            // Only replies that carry both a check uuid and a department list are
                            // checked against the current department; any other reply goes
                            // straight ahead.
                            if(StringUtils.isNotEmpty(bean.getCheckUuid()) && StringUtils.isNotEmpty(bean.getDepartmentId())){
                            	String[] deptIds = bean.getDepartmentId().split(",");
                            	boolean includeMe = false;
                            	for(int i=0;i<deptIds.length;i++){
                            		// Each comma-separated id is compared with
                            		// Constant.User.DEPARTMENT_ID, and the first match allows the
                            		// check.
                            		if(Constant.User.DEPARTMENT_ID.equals(deptIds[i])){
                            			includeMe = true;
                            			break;
                            		}
                            	}
                            	
                            	if(!includeMe){
                            		String[] deptNames = bean.getDepartmentName().split(",");
                            		// Department names are deduplicated through a HashSet and
                            		// joined with "、", and the last character is then cut to drop
                            		// the trailing separator. Example: "A,B,A" becomes "A、B" or
                            		// "B、A", since set order is not fixed.
                            		Set<String> set = new HashSet<String>(Arrays.asList(deptNames));
                            		String deptName = "";
                            		for(String string : set){
                            			deptName += string+"、";
                            		}
                            		deptName = deptName.substring(0, deptName.length()-1);
                            		// The start time is reformatted from yyyyMMddHHmmss into
                            		// month, day, hour and minute for the message.
                            		String mess = "该企业已于"+DateUtils.formatDate(bean.getStartCheckTime(), "yyyyMMddHHmmss", "MM月dd日 HH时mm分")+"被"+deptName+"检查，今日已无法对该企业再次进行检查！";
                            		DialogUtils.showDialog(CheckSelectEntActivity.this, mess);
                            		// Returning here keeps this screen open so another enterprise
                            		// can be picked.
                            		return;
                            	}
                            }
                            
                            // This screen closes before the edit activity starts, so going back
                            // does not return to it.
                            finish();
							
                            // ifItemCheck is set in the dialog just after the task starts, yet the
                            // handler still sees the right value: both run on the main thread, and
                            // this message is handled only after that click returns.
                            if(ifItemCheck){
								IntentUtils.startActivity(CheckSelectEntActivity.this, ItemCheckEditActivity.class, bundle);
							}else{
                                IntentUtils.startActivity(CheckSelectEntActivity.this, CheckEditActivity.class, bundle);
							}
                        }else{
                            ToastUtil.makeText(CheckSelectEntActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                }
            }
        };
    }

    private void testClick() {
        Bundle bundle = new Bundle();
        bundle.putString("checkuuid", "");
        finish();
        IntentUtils.startActivity(this, CheckEditActivity.class, bundle);
    }

    @Override
    public void onItemClick(final EnterpriseBean bean) {
		String[] items = new String[]{getString(R.string.administrateindex_gridview_check),
				getString(R.string.administrateindex_gridview_itemcheck)};
		final String entid = bean.getEntUuid();
		DialogUtils.showButtonDialog(this, items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = new Bundle();
				bundle.putString("bundle_entuuid",entid);
				switch(which){
				case 0://综合检查
					// Both options need a position; without one, no request is sent and a toast is
					// shown instead.
					if(StringUtils.isNotEmpty(mLat) && StringUtils.isNotEmpty(mLon)){
						mDialog = ProgressDialogUtils.showProgressDialog(CheckSelectEntActivity.this, R.string.progress_title, R.string.progress_message);
						AsyncCheckGetCkuuid asyncCheckGetCkuuid = new AsyncCheckGetCkuuid(CheckSelectEntActivity.this, mHandler, mDialog, MESSAGE_GETCKUUID, bean.getEntUuid(), mLat, mLon);
						asyncCheckGetCkuuid.execute();
						
						ifItemCheck = false;
					}else{
						ToastUtil.makeText(CheckSelectEntActivity.this, R.string.check_selectent_loc_empty);
					}
					break;
				case 1://专项检查
					if(StringUtils.isNotEmpty(mLat) && StringUtils.isNotEmpty(mLon)){
						mDialog = ProgressDialogUtils.showProgressDialog(CheckSelectEntActivity.this, R.string.progress_title, R.string.progress_message);
						// Same request as the comprehensive check, made through the special-check
						// task; only the task class and the flag differ.
						AsyncItemCheckGetCkuuid asyncCheckGetCkuuid = new AsyncItemCheckGetCkuuid(CheckSelectEntActivity.this, mHandler, mDialog, MESSAGE_GETCKUUID, bean.getEntUuid(), mLat, mLon);
						asyncCheckGetCkuuid.execute();
						
						ifItemCheck = true;
					}else{
						ToastUtil.makeText(CheckSelectEntActivity.this, R.string.check_selectent_loc_empty);
					}
					break;
				}
			}
		});
    }

    
	@Override
	public void locationCallBack(double longitude, double latitude) {
		// Converts the Baidu coordinate to GPS; a null result keeps the previous position. The
		// values are stored as strings, which is how the check requests receive them.
		LatLng point = BaiduLocation.baidu2gps(longitude, latitude);
		if(point != null){
			mLat = point.latitude+"";
			mLon = point.longitude+"";
		}
	}
}
