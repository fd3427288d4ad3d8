/*
 * Opens the detail of one law or regulation, whose id comes from the launching Intent under
 * "bundle_lawid". onCreate sets up the views and WebView, reads the id, builds the Handler, and
 * then starts AsyncLawView. The JSON reply comes back on the main thread as MESSAGE_VIEW and is
 * parsed into a LawBean for showData. Tapping the file-name text passes the filenames and fileuuid
 * fields to FileCommon.multiFilesOpen.
 */
package com.zensalio.safetygovhn.ui.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncLawView;
import com.zensalio.safetygovhn.bean.LawBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 法律法规详细
 * 
 */
public class LawViewActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	
	// --指引声明常量 --
	public static final int MESSAGE_VIEW = 100 + 1;

	// --附件 --
	private String fileuuid = "";
	private String filenames = "";

	private View rootView;
	private Handler mHandler;
	private Dialog mDialog;

	/**
	 * Stays null when the Intent has no extras, and becomes "" when the extras lack the key.
	 * Either value is passed as is to AsyncLawView.
	 */
	private String mLawUuid;

	// 标题
	private TextView tv_title;

	// 发布时间
	private TextView tv_sendtime;

	// 发布单位
	private TextView tv_sendorgname;

	// 编辑内容
	private WebView mWebView;

	// 下载
	private LinearLayout ll_down;

	// 文件名称
	private TextView tv_filenames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.st_law_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_law_view, null);
		setContentView(rootView);
		initView();
		initBundle();
		initHandler();
		// initBundle and initHandler must come first, because AsyncLawView is constructed here
		// with mLawUuid and mHandler.
		initData();
	}

	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mLawUuid = bundle.getString("bundle_lawid", "");
		}
	}

	private void initView() {
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_sendtime = (TextView) rootView.findViewById(R.id.tv_sendtime);
		tv_sendorgname = (TextView) rootView.findViewById(R.id.tv_sendorgname);
		mWebView = (WebView) rootView.findViewById(R.id.webView);
		ll_down = (LinearLayout) rootView.findViewById(R.id.ll_down);

		// WebView设置
		webViewSetting(mWebView, this);

		tv_filenames = (TextView) rootView.findViewById(R.id.tv_filenames);
		tv_filenames.setOnClickListener(this);
	}

	private void initHandler() {
		// 初始化消息接收器
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_VIEW:
					// 查看成功，接收结果
					String result = (String) msg.obj;
					// A reply that does not parse into a LawBean shows the service-error toast
					// instead.
					LawBean bean = JSONUtils.parseObject(result,
							LawBean.class);
					if(bean!=null){
						showData(bean);
					}else{
						// 请求数据异常
						ToastUtil.makeText(LawViewActivity.this,
								R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}

		};
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void webViewSetting(WebView webView, Context context) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());

		// 根据分辨率设置窗口
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int scale = dm.densityDpi;
		// Zoom level follows screen density. For example, 240 dpi gives FAR, 160 gives MEDIUM, and
		// any other value, such as 320 or 480, gives CLOSE.
		if (scale == 240) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (scale == 160) {
			webView.getSettings()
					.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}

		// 滚动条显示在内容区域外
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		webView.setHorizontalScrollBarEnabled(false);
		// 设置支持缩放
		webView.getSettings().setSupportZoom(true);
		// 显示缩放工具条
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setHorizontalScrollbarOverlay(true);

	}

	private void initData() {
		// Without a network only a toast is shown and no request is made.
		if (NetworkUtils.checkNetState(this)) {
			mDialog = ProgressDialogUtils.showProgressDialog(
					this,
					getString(R.string.progress_title),
					getString(R.string.progress_message));
			// The reply comes back on mHandler with what set to MESSAGE_VIEW (101).
			AsyncLawView asyncLawView = new AsyncLawView(this, mHandler,
					MESSAGE_VIEW, mDialog, mLawUuid);
			asyncLawView.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_serviceError);
		}

	}

	private void showData(LawBean bean) {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The current filenames and fileuuid values are passed together to
		// FileCommon.multiFilesOpen.
		case R.id.tv_filenames:
			FileCommon.multiFilesOpen(LawViewActivity.this, filenames,
					fileuuid);

			break;
		default:
			break;
		}
	}

}
