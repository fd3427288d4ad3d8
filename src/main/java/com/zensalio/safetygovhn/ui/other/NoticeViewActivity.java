/*
 * Displays one notice. Its id arrives in the launch extras, AsyncNoticeView fetches it, and the
 * reply comes back to the main thread as a MESSAGE_NOTICE_VIEW message. The handler parses the
 * reply into a NoticeBean, fills in the title, issuing organisation and send time, then loads the
 * body into the WebView from a server page. onCreate must set up the views, the id and the handler
 * before initData, because the task receives the handler and the id when it is created.
 */
package com.zensalio.safetygovhn.ui.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncNoticeView;
import com.zensalio.safetygovhn.bean.NoticeBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class NoticeViewActivity extends BaseFragmentActivity {
	/**
	 * The message code given to the task; handleMessage switches on it to recognise the reply.
	 */
	public static final int MESSAGE_NOTICE_VIEW = 100;
	/**
	 * Extra key that NoticeListActivity uses when starting this screen.
	 */
	public static final String BUNDLE_NOTICEID = "noticeid";
	private Handler mHandler;
	private Context mContext;
	private TextView tv_time,tv_org,tv_title;
	private WebView mwebview;
	private String mNoticeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.notice_list_title);
		setContentView(R.layout.activity_notice_view);
		mContext = this;
		initView();
		initBundle();
		initHandler();
		initData();
	}
	private void initView(){
		tv_time = (TextView) findViewById(R.id.tv_sendtime);
		tv_org = (TextView) findViewById(R.id.tv_sendorgname);
		tv_title = (TextView) findViewById(R.id.tv_title);
		mwebview = (WebView) findViewById(R.id.webView);
	}
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// A missing key gives an empty id; when there are no extras at all, mNoticeId stays
			// null.
			mNoticeId = bundle.getString(BUNDLE_NOTICEID,"");
		}
	}
	private void initHandler(){
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_NOTICE_VIEW:
					// The message's obj is turned into text and parsed as JSON. If parsing gives
					// no bean, the service-error dialog is shown instead of the content.
					String result = msg.obj.toString();
					NoticeBean bean = JSONUtils.parseObject(result, NoticeBean.class);
					if(bean != null){
						showData(bean);
					}else{
						DialogUtils.showDialog(NoticeViewActivity.this, R.string.app_serviceReturnError);
					}
					break;
				default:
					break;
				}
			}
		};
		
	}
	private void showData(NoticeBean bean){
		tv_title.setText(bean.getTitle());
		// The organisation and time labels are resource format patterns filled in with
		// String.format.
		tv_org.setText(String.format(mContext.getString(R.string.notice_item_dept), bean.getSendOrgName()));
		// The send time goes through DateUtils.formatDate with the patterns yyyyMMdd and
		// yyyy-MM-dd before being placed into the label.
		tv_time.setText(String.format(mContext.getString(R.string.notice_item_time), DateUtils.formatDate(bean.getSendTime(),"yyyyMMdd" , "yyyy-MM-dd")));
		WebView webView = (WebView) findViewById(R.id.webView);
		  webViewSetting(webView, this);
	      // The id sent to the page is the Base64 of the id received in the extras, encoded with
	      // the DEFAULT flags.
	      String base64 = Base64.encodeToString(mNoticeId.getBytes(), Base64.DEFAULT); 
	      // When the parsed bean has no id, a local no-content string is rendered as HTML instead
	      // of fetching the page.
	      if (bean.getNoticeId() != null) {  
	          webView.loadUrl(Constant.PC_HOST + "/notice.action?noticeId=" + base64);  
	      } else {  
	          webView.loadDataWithBaseURL(null, getString(R.string.notice_nocontent), "text/html", "utf-8",  
	                  null);  
	      } 
	}
	/**
	 * Enables JavaScript with a plain WebChromeClient, picks a default zoom from the screen
	 * density, and turns on zoom with built-in controls.
	 */
	private void webViewSetting(WebView webView,Context context){
		WebSettings settings = webView.getSettings();  
        settings.setJavaScriptEnabled(true);  
        webView.setWebChromeClient(new WebChromeClient());  
        DisplayMetrics dm = context.getResources().getDisplayMetrics();  
        int scale = dm.densityDpi;  
        // 240 and 160 are the Android high and medium density values. For example, a densityDpi of
        // 240 picks FAR, 160 picks MEDIUM, and any other value, such as 320 or 120, picks CLOSE.
        if (scale == 240) {//分辨率为240  
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);  
        } else if (scale == 160) {//分辨率为160
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);  
        } else {  
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);  
        }  
        // 滚动条  
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);  
        webView.setHorizontalScrollBarEnabled(false);  
        webView.getSettings().setSupportZoom(true);  
        webView.getSettings().setBuiltInZoomControls(true);  
        webView.setHorizontalScrollbarOverlay(true);  
	}
	private void initData(){
		// Without a network nothing is requested and no message is shown, so only the empty layout
		// remains.
		if(NetworkUtils.checkNetState(this)){
			Dialog dialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncNoticeView asyncnoticeview = new AsyncNoticeView(this,mHandler,MESSAGE_NOTICE_VIEW,dialog, mNoticeId);
			asyncnoticeview.execute();
		}
	}
}
