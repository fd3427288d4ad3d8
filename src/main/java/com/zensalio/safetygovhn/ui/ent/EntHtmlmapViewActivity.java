/*
 * Shows one enterprise, passed in the intent extras under "bundle_entbean", on a map page in a
 * WebView. After the page loads, an entry with both coordinates is centred and drawn as a single
 * marker with id 0. Otherwise device location starts, and the map is centred on each fix. Message
 * 904 on the Handler, which is also given to JSInterface, carries a marker id and opens the detail
 * dialog for that index of mEntlist.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntViewDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class EntHtmlmapViewActivity extends BaseFragmentActivity implements BaiduLocation.BaiduLocationListener {
	private Handler mHandler;
	/**
	 * Holds the one shown enterprise so marker id 0 resolves to it; stays null when the entry
	 * lacks coordinates.
	 */
	private ArrayList<EnterpriseBean> mEntlist;

	private JSInterface jsInterface;
	private WebView webview;
	private View rootView;
	private BaiduLocation mBaiduLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_ent_htmlmapview, null);
		setTitle(R.string.ent_map_title);
		setContentView(rootView);
		
		initHandler();
		initWebView();
	}
	/**
	 * 初始化消息处理
	 */
	private void initHandler() {

		mHandler = new Handler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {

				String result = (String) msg.obj;
				switch (msg.what) {
					case 904://Maker事件
						if (StringUtils.isNotEmpty(result)) {
							int i=Integer.valueOf(result);
							onMarkerClick(i);
						}

						break;

				}
			}
		};
	}
	
	private void initTest(){
		EnterpriseBean bean=new EnterpriseBean();
		bean.setEntName("示例单位甲");
		bean.setLongitude("120.000000");
		bean.setLatitude("30.000000");
		bean.setLeadPsnTel("5550100000");
		bean.setLeadPsnName("测试人员");
		bean.setProAddress("dasdaqdsadasdas");
		List<EnterpriseBean> list=new ArrayList<EnterpriseBean>();
		list.add(bean);
	}

	/**
	 * Runs from onPageFinished, so the page's functions exist. Both latitude and longitude must be
	 * non-empty; if either is missing, location starts instead and no marker is drawn. Without
	 * extras nothing happens.
	 */
	private void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			EnterpriseBean bean = (EnterpriseBean) bundle.getSerializable("bundle_entbean");

			if (StringUtils.isNotEmpty(bean.getLatitude()) && StringUtils.isNotEmpty(bean.getLongitude())) {

				mEntlist = new ArrayList<EnterpriseBean>();
				mEntlist.add(bean);

				webview.loadUrl("javascript:locBack('" + escapeJs(bean.getLatitude()) + "','" + escapeJs(bean.getLongitude()) + "')");
				webview.loadUrl("javascript:clearMarkersEntSingle()");
				webview.loadUrl("javascript:addEntSingleMaker('" + escapeJs(bean.getLatitude()) + "','" + escapeJs(bean.getLongitude()) + "','0')");


			} else {
				mBaiduLocation.start();
			}

		}
	}

	private static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if ((c < 128 && Character.isLetterOrDigit(c)) || c == '.' || c == '-' || c == '_' || c == ' ') {
				sb.append(c);
			} else {
				sb.append("\\u").append(String.format("%04x", (int) c));
			}
		}
		return sb.toString();
	}

    private void initWebView() {
    	// Created before the page loads because initBundle, which runs after loading, may start
    	// it.
    	mBaiduLocation = new BaiduLocation(this, EntHtmlmapViewActivity.this);

		webview = (WebView)rootView.findViewById(R.id.webview);
		  webViewSetting(webview);
		  webview.loadUrl("file:///android_asset/html/indexmap/entview.html");
		  jsInterface = new JSInterface(this, webview,mHandler );
		  webview.addJavascriptInterface(jsInterface, "JSInterface");
		  webview.setWebViewClient(new MyWebViewClient());
    }

    
    /**
     * i is the marker id from the page and must index mEntlist, which exists only when the entry
     * had coordinates.
     */
    public void onMarkerClick(int i) {

		int po=i;
    	EnterpriseBean bean=mEntlist.get(po);
    	if (bean!=null) {
    		String title = bean.getEntName();
    		if (StringUtils.isNotEmpty(title)) {
    			Bundle bundle = new Bundle();
    			bundle.putSerializable("bundle_entbean", bean);
    			EntViewDialogFragment dialogFP = new EntViewDialogFragment();
    			dialogFP.setArguments(bundle);
    			dialogFP.show(getFragmentManager(),
    					"entViewDialogFragment");
    		}
    	}
    }
    public void webViewSetting(WebView webView) {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);// 设置支持JS
		setting.setDomStorageEnabled(true);// 设置DOM存储
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void locationCallBack(double longitude, double latitude) {
		// Centres the map on the converted fix without adding a marker or changing mEntlist.
		LatLng ll1 = BaiduLocation.baidu2gps(longitude, latitude);
        
        String	mEntLat = ll1.latitude + "";
        String	mEntLon = ll1.longitude + "";
        webview.loadUrl("javascript:locBack('"+mEntLat+"','"+mEntLon+"')");
	}

    private class MyWebViewClient extends WebViewClient{

		@Override
		public void onPageFinished(WebView view, String url) {
			initBundle();
		}
    	
    }


}
