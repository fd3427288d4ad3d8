/*
 * Shows two bar charts in a WebView page loaded from the app assets, for a year the user picks
 * from a fixed list of 2013 through 2035. Picking a year updates the label, passes the year to
 * JSInterface and asks it for both data sets. Replies come back through mHandler as JSON strings
 * with code 801 or 802. They are turned into JSON arrays and passed to the page functions
 * showDateBar2 and showDateBar through javascript: URLs. onCreate must build the handler before
 * the WebView setup, because the handler goes into the JSInterface constructor.
 */
package com.zensalio.safetygovhn.ui.sdouble;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.whellselect.WheelSelectCallback;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 双随机统计
 */
public class DoubleHdEchartsActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Chart page; its scripts are fed data through loadUrl with javascript: URLs.
     */
    private WebView webview;
    /**
     * Bridge that holds the selected year, fetches chart data and is exposed to the page under the
     * name "JSInterface".
     */
    private JSInterface jsInterface;
    private static final int MESSAGE_INDEX = 100;
    // 年份
    private RelativeLayout rl_cktime;
    private TextView tv_cktime;
    private Handler mHandler;
    private View rootView;
    // 年份列表
    private List<SysParamsBean> listYear = new ArrayList<SysParamsBean>();
    private WhellSelect mWhellSelect;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.double_index_hdsta_title);
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_double_hdsta, null);
        setContentView(rootView);
        // The handler must exist before initWebView, which passes mHandler into the JSInterface
        // constructor.
        initHandler();
        initWebView();
    }

    private void test() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


                List<EchartsBean> list = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    EchartsBean bean = new EchartsBean();
                    bean.setName("郑州市" + i);
                    bean.setValue("10" + i);
                    bean.setType("1" + i);
                    list.add(bean);
                }

            }
        }, 1000);
    }

    private void initHandler() {
        // Created on the main thread with no explicit Looper, so handleMessage runs on the UI
        // thread, where the WebView calls in the show methods must happen.
        mHandler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                // obj is cast before the switch, so any message sent here, whatever its what, must
                // carry a String or null.
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 801:
                        // Code 801 feeds the three-series chart; a null parse result shows the
                        // service-error toast instead of drawing.
                        List<EchartsBean> list = JSONUtils.parseArray(result, EchartsBean.class);
                        if (list != null) {
                            showHddisData(list);
                        } else {
                            ToastUtil.makeText(DoubleHdEchartsActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    case 802:
                        // Code 802 feeds the single-series chart, with the same null handling as
                        // 801.
                        List<EchartsBean> listdt = JSONUtils.parseArray(result, EchartsBean.class);
                        if (listdt != null) {
                            showHdcgData(listdt);
                        } else {
                            ToastUtil.makeText(DoubleHdEchartsActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 转义后放入 JavaScript 单引号字符串
     */
    private static String escapeJs(String text) {
        // Backslashes are doubled first; if quotes went first, their added backslash would be
        // doubled too. For example, a'b becomes a\'b and a\b becomes a\\b, so the text cannot end
        // the single-quoted JS literal early.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    protected void showHddisData(List<EchartsBean> list) {
        List<String> name = new ArrayList<>();
        List<Integer> valueDatasrect = new ArrayList<>();
        List<Integer> valueDatasunrect = new ArrayList<>();
        List<Integer> valueDatasall = new ArrayList<>();
        // An empty list skips the loop, so every array serializes as [] and the page still gets
        // called.
        if (list.size() > 0) {
            for (EchartsBean item : list) {
                name.add(item.getName());
                // Parsing the value and remark2 strings to numbers throws NumberFormatException if
                // either is non-numeric or null.
                valueDatasrect.add(Integer.valueOf(item.getValue()));
                valueDatasunrect.add(Integer.valueOf(item.getRemark2()));
                // 两项合计
                valueDatasall.add(Integer.valueOf(item.getValue()) + Integer.valueOf(item.getRemark2()));
            }
        }
        // fastjson turns each list into a JSONArray. Its toString uses double quotes around names,
        // so only backslashes and single quotes need escaping inside the single-quoted argument.
        JSONArray names = (JSONArray) JSONArray.toJSON(name);
        JSONArray valueDatasrects = (JSONArray) JSONArray.toJSON(valueDatasrect);
        JSONArray valueDatasunrects = (JSONArray) JSONArray.toJSON(valueDatasunrect);
        JSONArray valueDatasalls = (JSONArray) JSONArray.toJSON(valueDatasall);
        // The four arguments go in as quoted JSON text in this order: names, value series, remark2
        // series, totals. Only names are escaped, since the numeric arrays hold just digits,
        // signs, commas and brackets.
        webview.loadUrl("javascript:showDateBar2('" + escapeJs(names.toString()) + "','" + valueDatasrects.toString() + "','" + valueDatasunrects.toString() + "','" + valueDatasalls.toString() + "')");
    }

    /**
     * Builds the name and value arrays and hands them to showDateBar. Values are parsed the same
     * way as in showHddisData, and an empty list also yields [].
     */
    protected void showHdcgData(List<EchartsBean> list) {
        List<String> name = new ArrayList<>();
        List<Integer> value = new ArrayList<>();
        if (list.size() > 0) {
            for (EchartsBean item : list) {
                name.add(item.getName());
                value.add(Integer.valueOf(item.getValue()));
            }
        }
        JSONArray names = (JSONArray) JSONArray.toJSON(name);
        JSONArray values = (JSONArray) JSONArray.toJSON(value);
        // Two-argument counterpart of the showDateBar2 call, with the same quoting rule.
        webview.loadUrl("javascript:showDateBar('" + escapeJs(names.toString()) + "','" + values.toString() + "')");
    }

    /**
     * Appends names and parsed values to the caller's lists in place, leaving existing entries
     * untouched.
     */
    private void handleData(List<String> name, List<Integer> value,List<EchartsBean> list) {
        if (list.size() > 0) {
            for (EchartsBean item : list) {
            name.add(item.getName());
            value.add(Integer.valueOf(item.getValue()));
        }
        }
    }


    /**
     * webview初始化设置
     */
    private void initWebView() {
        // The initial year label and the JSInterface year both come from this one formatted
        // string, so they start in step.
        String ckTimeTxt = DateUtils.getLastDateFormat("yyyy");
        // 年份
        rl_cktime = (RelativeLayout) findViewById(R.id.rl_cktime);
        rl_cktime.setOnClickListener(this);
        tv_cktime = (TextView) findViewById(R.id.tv_cktime);
        tv_cktime.setText(ckTimeTxt);
        // 年份的选择
        mWhellSelect = new WhellSelect(this, rootView);
        jsInterface = new JSInterface(this, webview, mHandler);
        jsInterface.setCkTime(ckTimeTxt);
        webview = (WebView) findViewById(R.id.webview);
        webViewSetting(webview);
        // The page loads asynchronously, so its script functions exist only after loading
        // finishes, not when this call returns.
        webview.loadUrl("file:///android_asset/html/double_hd_echarts.html");
        // 检查年份
        SysParamsBean mBean1 = new SysParamsBean();
        // Each year has an equal code and name, so the code returned by the picker callback is the
        // year text itself. The list holds 23 entries, 2013 through 2035, in order.
        mBean1.setParCode("2013");
        mBean1.setParName("2013");
        listYear.add(mBean1);
        SysParamsBean mBean2 = new SysParamsBean();
        mBean2.setParCode("2014");
        mBean2.setParName("2014");
        listYear.add(mBean2);

        SysParamsBean mBean3 = new SysParamsBean();
        mBean3.setParCode("2015");
        mBean3.setParName("2015");
        listYear.add(mBean3);

        SysParamsBean mBean4 = new SysParamsBean();
        mBean4.setParCode("2016");
        mBean4.setParName("2016");
        listYear.add(mBean4);

        SysParamsBean mBean5 = new SysParamsBean();
        mBean5.setParCode("2017");
        mBean5.setParName("2017");
        listYear.add(mBean5);

        SysParamsBean mBean6 = new SysParamsBean();
        mBean6.setParCode("2018");
        mBean6.setParName("2018");
        listYear.add(mBean6);

        SysParamsBean mBean7 = new SysParamsBean();
        mBean7.setParCode("2019");
        mBean7.setParName("2019");
        listYear.add(mBean7);

        SysParamsBean mBean8 = new SysParamsBean();
        mBean8.setParCode("2020");
        mBean8.setParName("2020");
        listYear.add(mBean8);

        SysParamsBean mBean9 = new SysParamsBean();
        mBean9.setParCode("2021");
        mBean9.setParName("2021");
        listYear.add(mBean9);

        SysParamsBean mBean10 = new SysParamsBean();
        mBean10.setParCode("2022");
        mBean10.setParName("2022");
        listYear.add(mBean10);

        SysParamsBean mBean11 = new SysParamsBean();
        mBean11.setParCode("2023");
        mBean11.setParName("2023");
        listYear.add(mBean11);

        SysParamsBean mBean12 = new SysParamsBean();
        mBean12.setParCode("2024");
        mBean12.setParName("2024");
        listYear.add(mBean12);

        SysParamsBean mBean13 = new SysParamsBean();
        mBean13.setParCode("2025");
        mBean13.setParName("2025");
        listYear.add(mBean13);

        SysParamsBean mBean14 = new SysParamsBean();
        mBean14.setParCode("2026");
        mBean14.setParName("2026");
        listYear.add(mBean14);

        SysParamsBean mBean15 = new SysParamsBean();
        mBean15.setParCode("2027");
        mBean15.setParName("2027");
        listYear.add(mBean15);

        SysParamsBean mBean16 = new SysParamsBean();
        mBean16.setParCode("2028");
        mBean16.setParName("2028");
        listYear.add(mBean16);

        SysParamsBean mBean17 = new SysParamsBean();
        mBean17.setParCode("2029");
        mBean17.setParName("2029");
        listYear.add(mBean17);

        SysParamsBean mBean18 = new SysParamsBean();
        mBean18.setParCode("2030");
        mBean18.setParName("2030");
        listYear.add(mBean18);

        SysParamsBean mBean19 = new SysParamsBean();
        mBean19.setParCode("2031");
        mBean19.setParName("2031");
        listYear.add(mBean19);

        SysParamsBean mBean20 = new SysParamsBean();
        mBean20.setParCode("2032");
        mBean20.setParName("2032");
        listYear.add(mBean20);

        SysParamsBean mBean21 = new SysParamsBean();
        mBean21.setParCode("2033");
        mBean21.setParName("2033");
        listYear.add(mBean21);

        SysParamsBean mBean22 = new SysParamsBean();
        mBean22.setParCode("2034");
        mBean22.setParName("2034");
        listYear.add(mBean22);

        SysParamsBean mBean23 = new SysParamsBean();
        mBean23.setParCode("2035");
        mBean23.setParName("2035");
        listYear.add(mBean23);

        // The bridge is exposed as "JSInterface", and page scripts must use that name to reach it.
        webview.addJavascriptInterface(jsInterface, "JSInterface");

    }

    public void webViewSetting(WebView webView) {
        WebSettings setting = webView.getSettings();
        // JavaScript must be on for the page scripts, the javascript: URL calls and the bridge.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cktime: // 年份
                // 时间年
                String cktime = tv_cktime.getText().toString();
                // The current label text and the year list go to the picker, and the chosen
                // entry's code comes back through the callback.
                mWhellSelect.selectNetParam("", cktime, tv_cktime, listYear, new WheelSelectCallback() {
                    @Override
                    public void onCallback(int position, String code) {
                        selectTimeCallBack(code);
                    }
                });

                break;

            default:
                break;
        }

    }

    /**
     * 选择年份回调
     *
     * @param dateTime 选择的年份
     */
    public void selectTimeCallBack(String dateTime) {
        // 设置选择的时间
        tv_cktime.setText(dateTime);
        // The year is stored before the two fetches so that both requests see the new value. Their
        // replies arrive as handler messages 801 and 802.
        jsInterface.setCkTime(dateTime);
        jsInterface.getHdhdstatiEcharts();
        jsInterface.getHdCgstatiEcharts();

    }

}
