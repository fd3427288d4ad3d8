/*
 * Shows an enterprise count pie chart in a WebView that loads a page from the app's assets.
 * JSInterface receives the WebView and mHandler. Messages with code 304 are parsed into
 * EchartsBean items, and showData passes the names, the items and a title holding their total to
 * the page function echartsPieHyfl. initHandler must run before initView because JSInterface takes
 * mHandler when it is built.
 */
package com.zensalio.safetygovhn.ui.stati;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class StatiEntIndyActivity extends BaseFragmentActivity {

    private Handler mHandler;
    private WebView webView;
    private JSInterface jsInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statientindy);
        this.setTitle(R.string.Stati_EntIndy_title);

        initHandler();

        initView();
    }

    private void initView() {

        webView = (WebView) findViewById(R.id.sta_webview);
        webViewSetting(webView);
        // mHandler must already exist here, which is why onCreate calls initHandler first.
        jsInterface = new JSInterface(this, webView, mHandler);
        // Exposed to the page's JavaScript under the name JSInterface.
        webView.addJavascriptInterface(jsInterface, "JSInterface");

        String url = "file:///android_asset/html/stati_indy.html";
        webView.loadUrl(url);
    }

    //对WebView进行设置
    public void webViewSetting(WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // obj is cast to String before the switch, for every message code.
                String result = (String) msg.obj;

                switch (msg.what) {
                    case 304:
                        List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);
                        if (list != null) {
                            showData(list);
                        } else {
                            ToastUtil.makeText(StatiEntIndyActivity.this, R.string.app_serviceReturnError);
                        }
                        break;

                }

            }
        };
    }

    private void showData(List<EchartsBean> list) {
        List<String> name = new ArrayList<String>();
        int total = 0;
        if (list.size() > 0) {
            for (EchartsBean item : list) {
                name.add(item.getName());

                String val = item.getValue();
                // An empty value counts as 0: values "3", "" and "5" give a total of 8. Text that
                // is not an integer makes parseInt throw.
                if (StringUtils.isEmpty(val)) {
                    val = "0";
                }
                int num = Integer.parseInt(val);
                total += num;
            }
        }

        JSONArray names = (JSONArray) JSONArray.toJSON(name);
        JSONArray pieData = (JSONArray) JSONArray.toJSON(list);

        String title = "企业总数：" + total;
        // Both JSON arguments are escaped so that quotes and backslashes cannot end the
        // single-quoted JavaScript strings. The title is built only from fixed text and an int.
        webView.loadUrl("javascript:echartsPieHyfl('" + title + "'" + "," + "'" + escapeJs(names.toString()) + "'" + "," + "'" + escapeJs(pieData.toString()) + "')");
    }

    // 转义后放入JS单引号字符串
    private static String escapeJs(String s) {
        // Backslashes are doubled first so that the ones added before quotes are not doubled
        // again; for example, a'b becomes a\'b.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }
}
