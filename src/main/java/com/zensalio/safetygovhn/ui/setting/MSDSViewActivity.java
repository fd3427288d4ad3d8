/*
 * Shows the file names attached to one MSDS record whose uuid arrives in the launching intent
 * under MSDSBean.BUNDLE_UUID. initData starts AsyncMSDSView, whose JSON reply reaches mHandler
 * tagged MESSAGE_VIEW and is parsed into an MSDSBean. showData shows the names and keeps the names
 * and uuids. Tapping the name text passes them to FileCommon.multiFilesOpen. initBundle and
 * initHandler run before initData because the task needs both the uuid and the handler.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncMSDSView;
import com.zensalio.safetygovhn.bean.MSDSBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * MSDS查看页面
 */
public class MSDSViewActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;
	
	private TextView tv_filenames;
	private LinearLayout ll_down;
	
	/**
	 * Read from the intent in initBundle and handed to AsyncMSDSView as the record to fetch.
	 */
	private String mMSDSUuid;
	
	/**
	 * Both stay "" until a reply is shown, so a tap before then passes empty strings to
	 * multiFilesOpen.
	 */
	private String fileuuid = "";
	private String filenames = "";
	
	private Handler mHandler;
	
	/**
	 * 获取数据返回
	 */
	public static final int MESSAGE_VIEW = 101;
	
	/**
	 * Kept as a field and handed to the task together with the request.
	 */
	private Dialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_msds_view, null);
		setContentView(rootView);
		setTitle(R.string.st_msdsview_title);
		initView();
		//获取参数
		initBundle();
		initHandler();
		//初始化数据
		initData();
	}

	/**
	 * 获取参数信息
	 */
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		// Requires the launching intent to carry extras, because the bundle is used without a
		// check.
		mMSDSUuid = bundle.getString(MSDSBean.BUNDLE_UUID);
	}

	/**
	 * 初始化handler
	 */
	private void initHandler(){
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				//查看
				case MESSAGE_VIEW:
					String result = (String) msg.obj;
					// If parsing gives no bean, a toast is shown and the file fields keep their
					// previous values.
					MSDSBean bean = JSONUtils.parseObject(result,MSDSBean.class);
					if(bean != null){
						showData(bean);
					}else{
						ToastUtil.makeText(MSDSViewActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Without a network, only a toast is shown; no request is sent and no file names appear.
		if(NetworkUtils.checkNetState(this)){
			mDialog = ProgressDialogUtils.showProgressDialog(this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncMSDSView asyncMSDSView = new AsyncMSDSView(MSDSViewActivity.this,mHandler,MESSAGE_VIEW,mDialog,mMSDSUuid);
			asyncMSDSView.execute();
        }else{
        	ToastUtil.makeText(this, R.string.app_serviceError);
        }
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		tv_filenames = (TextView) rootView.findViewById(R.id.tv_filenames);
		tv_filenames.setOnClickListener(this);
	}

	/**
	 * 显示文件
	 */
	private void showData(MSDSBean bean){
		tv_filenames.setText(bean.getFileNames());
		
		// Names and uuids are stored as the two matching strings that multiFilesOpen takes
		// together.
		filenames = bean.getFileNames();
		fileuuid = bean.getFileUuids();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_filenames:
			// Opens whatever showData last stored; the list of files comes from the bean's paired
			// name and uuid strings.
			FileCommon.multiFilesOpen(this, filenames,fileuuid);
			break;
		default:
			break;
		}
	}
}
