/*
 * Shows the details of one notice, fetched from the server by the id passed in the launching
 * intent. onCreate finds the views, reads the id, builds the Handler and then starts
 * AsyncNoticeView. The task gets the handler, MESSAGE_VIEW and the progress dialog, and its result
 * comes back to handleMessage as a JSON string. That string is parsed into a NoticeBean, which
 * showData writes into the title, time and organisation labels and the WebView body. A parse
 * failure shows an error toast instead.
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

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncNoticeView;
import com.zensalio.safetygovhn.bean.NoticeBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class NoticeViewActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View rootView;
	private Dialog mDialog;
	private Handler mHandler;
	/**
	 * This is the `what` code handed to AsyncNoticeView and matched in handleMessage. Messages
	 * with any other code are ignored.
	 */
	public static final int MESSAGE_VIEW = 101;
	/**
	 * This is the extras key that callers must set. With no extras at all, mNoticeUuid stays null;
	 * with extras but no key, it becomes "".
	 */
	public static final String BUNDLE_NOTICEID = "noticeid";
	
	private String mNoticeUuid;
	private TextView tv_title,tv_sendtime,tv_sendorgname;
	private WebView  mWebView;
	private LinearLayout ll_down;
	/**
	 * These are passed unchanged to FileCommon.multiFilesOpen when tv_filenames is tapped.
	 */
	private String fileuuid = "",filenames = "";
	private TextView tv_filenames;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.st_notice_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_notice_view, null);
		setContentView(rootView);
		
		// initData must come last: it passes mHandler and mNoticeUuid to the task, and the views
		// must exist before the result reaches showData.
		initView();
		initBundle();
		initHandler();
		initData();
	}
	
	private void initBundle()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mNoticeUuid = bundle.getString(BUNDLE_NOTICEID, "");
		}
	}
	
	private void initView() {
		//通知标题
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		//发文时间
		tv_sendtime = (TextView) rootView.findViewById(R.id.tv_sendtime);
		//发文机关  
		tv_sendorgname = (TextView) rootView.findViewById(R.id.tv_sendorgname);
		//发文内容
		mWebView = (WebView) rootView.findViewById(R.id.webView);
		ll_down = (LinearLayout) rootView.findViewById(R.id.ll_down);
		webViewSetting(mWebView, this);
		
		tv_filenames = (TextView) rootView.findViewById(R.id.tv_filenames);
		tv_filenames.setOnClickListener(this);
	}
	
	private void initHandler() {
		// The no-argument Handler binds to the looper of the creating thread. Because onCreate
		// runs on the main thread, handleMessage can touch views directly.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_VIEW:
					String result = (String) msg.obj;
					NoticeBean bean = (NoticeBean) JSONUtils.parseObject(result, NoticeBean.class);
					// A null bean means the result could not be parsed into a NoticeBean, so only
					// the service-error toast is shown and the views stay empty.
					if (bean!=null) {
						showData(bean);
					} else {
						ToastUtil.makeText(NoticeViewActivity.this, R.string.app_serviceReturnError);
					}
					break;
				}
			}
		};
	}
	
	private void initData() {
		// 通过uuid请求具体详情数据
		if (NetworkUtils.checkNetState(this)) {
			mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title),
					getString(R.string.progress_message));
			AsyncNoticeView asyncNoticeView = new AsyncNoticeView(this,mHandler,MESSAGE_VIEW,mDialog,mNoticeUuid);
			asyncNoticeView.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_serviceError);
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void webViewSetting(WebView webView, Context context) {
		// JavaScript is enabled so scripts inside the notice HTML can run. WebChromeClient lets
		// the page's JS dialogs and progress callbacks work.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());

		//设置缩放比例
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
	    int scale = dm.densityDpi;
	    // The default zoom depends on screen density: 240 dpi gives FAR, 160 dpi gives MEDIUM, and
	    // any other density, such as 320 or 120, gives CLOSE.
	    if (scale == 240) { //不同像素密度下设置不同的缩放比例
	        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
	    } else if (scale == 160) {
	        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
	    }else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
	    
		//设置滚动条样式
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		//隐藏滚动条
		webView.setHorizontalScrollBarEnabled(false);
		//设置是否支持缩放
		webView.getSettings().setSupportZoom(true);
		// setSupportZoom alone does not give the user a way to zoom; the built-in controls add
		// pinch and on-screen zoom.
		webView.getSettings().setBuiltInZoomControls(true);
		//overlay的方式显示水平滚动条
		webView.setHorizontalScrollbarOverlay(true);
	}
	
	private void showData(NoticeBean bean) {
		tv_title.setText(bean.getTitle());
		
		String sendTime = "";
		// The send time is expected as 8 digits in yyyyMMdd form and is reshaped to yyyy-MM-dd. An
		// empty or null value leaves "" in the formatted label.
		if (StringUtils.isNotEmpty(bean.getSendTime())) {
			sendTime = DateUtils.formatDate(bean.getSendTime(), "yyyyMMdd", "yyyy-MM-dd");
		}
		tv_sendtime.setText(String.format(getString(R.string.notice_list_sendtime_format), sendTime));
		tv_sendorgname.setText(String.format(getString(R.string.notice_list_sendorgname_format), bean.getSendOrgName()));
		
		// Only null falls back to the no-content message; an empty string is loaded as an empty
		// page.
		if(bean.getContent() != null) {
			// A null base URL loads the HTML as an about:blank document, so relative links and
			// images in the content have no host to resolve against.
			mWebView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
		} else {
			mWebView.loadDataWithBaseURL(null, getString(R.string.law_view_nocontent), "text/html", "utf-8", null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_filenames:
			FileCommon.multiFilesOpen(NoticeViewActivity.this, filenames, fileuuid);
			break;
		default:
			break;
		}
	}
}
