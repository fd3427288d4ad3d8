/*
 * Shows enterprise bar charts in a WebView that loads a page from the app's assets. JSInterface
 * receives the WebView and mHandler, so initHandler runs before initView. The handler parses
 * message codes 301 and 303 into EchartsBean lists and routes them to showDataBz and showDataGm.
 * Each of these flattens its list into parallel name and value arrays with handleData, then calls
 * a page function with both arrays as escaped JSON strings.
 */
package com.zensalio.safetygovhn.ui.stati;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class StatiEntLevelActivity extends BaseFragmentActivity {

    private Handler mHandler;
    private WebView webView;
    private JSInterface jsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statientlevel);
        this.setTitle(R.string.Stati_EntLevel_title);

        initHandler();

        initView();
    }

    private void initView() {

        webView = (WebView) findViewById(R.id.sta_webview);
        webViewSetting(webView);
        // mHandler must already exist here because JSInterface receives it when it is built.
        jsInterface = new JSInterface(this, webView, mHandler);
        webView.addJavascriptInterface(jsInterface, "JSInterface");

        String url = "file:///android_asset/html/stati_entleve.html";
        webView.loadUrl(url);

    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // obj is cast to String before the switch for every code, and codes other than 301
                // and 303 are ignored.
                String result = (String) msg.obj;

                switch (msg.what) {
                    case 301:
                        // A null parse result means the service reply could not be read, so a
                        // toast is shown instead of a chart.
                        List<EchartsBean> bzList = JSONUtils.parseArray(result, EchartsBean.class);
                        if (bzList != null) {
                            showDataBz(bzList);
                        } else {
                            ToastUtil.makeText(StatiEntLevelActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    case 303:
                        List<EchartsBean> gmList = JSONUtils.parseArray(result, EchartsBean.class);
                        if (gmList != null) {
                            showDataGm(gmList);
                        } else {
                            ToastUtil.makeText(StatiEntLevelActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                }

            }
        };
    }

    private void showDataBz(List<EchartsBean> list) {

        List<String> name = new ArrayList<String>();
        List<String> value = new ArrayList<String>();
        handleData(name, value, list);
        // The two arrays line up by index: items A=3 and B=5 give ["A","B"] and ["3","5"], with
        // the values sent as strings.
        JSONArray names = (JSONArray) JSONArray.toJSON(name);
        JSONArray values = (JSONArray) JSONArray.toJSON(value);
        // The JSON is escaped so that quotes or backslashes in names cannot end the single-quoted
        // JavaScript arguments.
        webView.loadUrl("javascript:echartsBarBz('" + escapeJs(names.toString()) + "'" + "," + "'" + escapeJs(values.toString()) + "')");
    }

    private void showDataCx(List<EchartsBean> list) {

        List<String> name = new ArrayList<String>();
        List<String> value = new ArrayList<String>();
        handleData(name, value, list);
        JSONArray names = (JSONArray) JSONArray.toJSON(name);
        JSONArray values = (JSONArray) JSONArray.toJSON(value);
        webView.loadUrl("javascript:echartsBarCx('" + escapeJs(names.toString()) + "'," + "'" + escapeJs(values.toString()) + "')");
    }

    private void showDataGm(List<EchartsBean> list) {
        List<String> name = new ArrayList<String>();
        List<String> value = new ArrayList<String>();
        handleData(name, value, list);
        JSONArray names = (JSONArray) JSONArray.toJSON(name);
        JSONArray values = (JSONArray) JSONArray.toJSON(value);
        webView.loadUrl("javascript:echartsBarGm('" + escapeJs(names.toString()) + "'," + "'" + escapeJs(values.toString()) + "')");
    }

    // 转义后放入JS单引号字符串
    private static String escapeJs(String s) {
        // Backslashes are doubled before quotes are escaped so that the added backslashes are not
        // doubled again.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Fills the caller's lists in place and in list order. An empty list leaves both lists empty,
     * so the page receives two empty arrays.
     */
    private void handleData(List<String> name, List<String> value, List<EchartsBean> list) {
        if (list.size() > 0) {
            for (EchartsBean item : list) {
                name.add(item.getName());
                value.add(item.getValue());
            }
        }
    }

    //对WebView进行设置
    public void webViewSetting(WebView webView) {
        WebSettings setting = webView.getSettings();
        // JavaScript must be enabled for the javascript: calls and the JSInterface bridge to run,
        // and DOM storage is turned on for the page's scripts.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
    }
}
