/*
 * Shows the dual-mechanism home screen, which has a grid of feature tiles, four risk-level
 * counters, three hazard counters and two pie charts drawn in a local web page. onCreate first
 * trims the tile list by permission. It then creates a Handler and hands it to the page's JS
 * bridge and to the two background statistics tasks, binds the views, and starts the requests.
 * Each Handler message carries a JSON string, and its what code picks the bean to parse and the
 * views to fill. Taps on tiles and counters open detail screens, passing list filters in a Bundle.
 */
package com.zensalio.safetygovhn.ui.sdouble;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHdStati;
import com.zensalio.safetygovhn.asynctask.AsyncRiskStati;
import com.zensalio.safetygovhn.bean.StatiHdBean;
import com.zensalio.safetygovhn.bean.StatiRiskBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.hd.HdAreaEchartsActivity;
import com.zensalio.safetygovhn.ui.hd.HdJdListActivity;
import com.zensalio.safetygovhn.ui.hd.HdListTabActivity;
import com.zensalio.safetygovhn.ui.hd.HdSelectEntActivity;
import com.zensalio.safetygovhn.ui.risk.RiskEchartsActivity;
import com.zensalio.safetygovhn.ui.risk.RiskListActivity;
import com.zensalio.safetygovhn.ui.risk.RiskTypeListActivity;
import com.zensalio.safetygovhn.ui.stati.StatiHdSourceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：双重机制首页
 */
public class DoubleIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    
    /** 启用RESUME刷新，默认不启用 */
    private static final boolean ENABLE_RESUME_REFRESH = false;
    
    /** 启用下拉刷新 */
    private static final boolean ENABLE_PULL_REFRESH = false;
    /**
     * what code for the risk-level statistics task; initHandler routes it to
     * showData(StatiRiskBean).
     */
    private static final int MESSAGE_INDEX_RISK = 101;
    /**
     * what code for the hazard statistics task; initHandler routes it to showData(StatiHdBean).
     */
    private static final int MESSAGE_INDEX = 100;
    
    /**
     * Passed to both statistics tasks in getData, so it must be assigned in initView before
     * initData runs.
     */
    private PullToRefreshScrollView pull_view;
    private IndexGridViewAdapter adapter;
    /**
     * One progress dialog shared by both statistics requests; onDestroy dismisses it so it cannot
     * outlive the activity.
     */
    private Dialog mDialog;
    /**
     * Created in initHandler without an explicit Looper, so it binds to the thread running
     * onCreate, and view updates in handleMessage run there.
     */
    private Handler mHandler;
    private GridView gridView;
    private WebView webview;
    /**
     * Bridge exposed to the page as "JSInterface"; the pull-refresh listener also calls it
     * directly.
     */
    private JSInterface jsInterface;
    /**
     * Key under which onClick passes the hazard list type ("0", "1" or "2") to HdJdListActivity.
     */
    public static final String BUNDLE_TYPE = "type";
    
    // 风险企业view
    /** 红色 */
    private TextView tv_risk_red;
    /** 橙色 */
    private TextView tv_risk_orange;
    /** 黄色 */
    private TextView tv_risk_yellow;
    /** 蓝色 */
    private TextView tv_risk_blue;
    
    /**
     * Tappable containers around the four risk counters; onClick maps each one to a risk-level
     * code.
     */
    private LinearLayout ll_red;
    private LinearLayout ll_orange;
    private LinearLayout ll_yellow;
    private LinearLayout ll_blue;
    
    /** 今日完成 */
    private TextView tv_hd_jd;
    /** 重点隐患 */
    private TextView tv_hd_cq;
    /** 挂牌整改 */
    private TextView tv_hd_gp;
    /** 今日完成 layout */
    private LinearLayout ll_jd;
    /** 重点隐患 layout */
    private LinearLayout ll_cq;
    /** 挂牌整改 layout */
    private LinearLayout ll_gp;
    
    /** 网格标题 */
    private int[] gridStrings = new int[] { R.string.risk_index_entlist_title, R.string.risk_echarts_title, R.string.index_hd_gridview_search, R.string.index2_gridview_areastati,
            R.string.index_hd_gridview_edit, R.string.index_hd_gridview_ent, R.string.index_stati_gridview_hdsource, R.string.double_index_risksta_title_two,
            R.string.double_index_hdsta_title, R.string.double_index_round_title, R.string.double_index_follow_title, R.string.double_index_report_title };
    /** 图片 */
    private int[] gridImages = new int[] { R.drawable.risk_index_entlist, R.drawable.risk_echarts, R.drawable.hd_view, R.drawable.index2_gridview_areastati,
            R.drawable.hd_add, R.drawable.index2_gridview_ent, R.drawable.hd_source, R.drawable.double_index_risksta,
            R.drawable.double_index_hdsta, R.drawable.double_index_round, R.drawable.double_index_follow, R.drawable.double_index_report,};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because it only rewrites the tile arrays, which initView
        // reads later.
        initPermission();
        super.onCreate(savedInstanceState);
        setTitle(R.string.index2_gridview_hd);
        setContentView(R.layout.fragment_double_index);
        // The handler must exist before initWebView, because JSInterface is built with mHandler
        // and would otherwise get null.
        initHandler();
        initWebView();
        // initView assigns pull_view, which getData passes to the tasks, so it has to run before
        // initData.
        initView();
        // Requests start last, once every view the handler writes to has been looked up.
        initData();
    }
    
    /** 获取权限 L3 */
    private void initPermission() {
        // With the switch off, the default tiles in gridStrings and gridImages are kept as
        // declared.
        if (Constant.USE_PERMISSION) {
            // temp1 and temp2 are filled in step, so the label and the image of one tile share an
            // index.
            List<Integer> temp1 = new ArrayList<Integer>();
            List<Integer> temp2 = new ArrayList<Integer>();
            
            // 风险企业
            if (Permission.hasPermission(this, R.string.permission_L3_DOUBLE_RISK_ENT)) {
                temp1.add(R.string.risk_index_entlist_title);
                temp2.add(R.drawable.risk_index_entlist);
            }
            // 风险统计
            if (Permission.hasPermission(this, R.string.permission_L3_DOUBLE_RISK_STATI)) {
                temp1.add(R.string.risk_echarts_title);
                temp2.add(R.drawable.risk_echarts);
            }
            // 隐患查询
            if (Permission.hasPermission(this, R.string.permission_L3_DOUBLE_HD_QUERY)) {
                temp1.add(R.string.index_hd_gridview_search);
                temp2.add(R.drawable.hd_view);
            }
            // 区域统计
            if (Permission.hasPermission(this, R.string.permission_L3_DOUBLE_HD_SOURCE)) {
                temp1.add(R.string.index2_gridview_areastati);
                temp2.add(R.drawable.index2_gridview_areastati);
            }
            // 隐患编辑
            if (Permission.hasPermission(this, R.string.permission_L3_HD_EDIT)) {
                temp1.add(R.string.index_hd_gridview_edit);
                temp2.add(R.drawable.hd_add);
            }
            // 企业查询
            if (Permission.hasPermission(this, R.string.permission_L3_ENT_QUERY)) {
                temp1.add(R.string.index_hd_gridview_ent);
                temp2.add(R.drawable.index2_gridview_ent);
            }
            // 隐患源
            if (Permission.hasPermission(this, R.string.permission_L3_HD_SOURCE)) {
                temp1.add(R.string.index_stati_gridview_hdsource);
                temp2.add(R.drawable.hd_source);
            }
            // 风险统计图表
            if (Permission.hasPermission(this, R.string.permission_L3_DOUBLE_RISK_STATI)) {
                // Shares the permission of the second tile, so both tiles appear together or not
                // at all; the next check pairs with the hazard query tile the same way.
                temp1.add(R.string.double_index_risksta_title_two);
                temp2.add(R.drawable.double_index_risksta);
            }
            // 隐患统计图表
            if (Permission.hasPermission(this, R.string.permission_L3_DOUBLE_HD_QUERY)) {
                temp1.add(R.string.double_index_hdsta_title);
                temp2.add(R.drawable.double_index_hdsta);
            }
            // 每日巡周检、挂牌整改、巡查报告
            if (Permission.hasPermission(this, R.string.permission_L2_DOUBLE)) {
                // One L2 permission grants three tiles at once.
                temp1.add(R.string.double_index_round_title);
                temp2.add(R.drawable.double_index_round);
                temp1.add(R.string.double_index_follow_title);
                temp2.add(R.drawable.double_index_follow);
                temp1.add(R.string.double_index_report_title);
                temp2.add(R.drawable.double_index_report);
            }
            
            // 补齐为4的倍数
            int size = temp1.size();
            // Pads with -1 so the 4-column grid has no ragged last row, e.g. 7 tiles gives left 3,
            // adds 1 padding entry and makes 8; 8 tiles stays 8.
            int left = size % 4;
            if (left != 0) {
                // -1 entries later get an empty label and a tag that matches no onItemClick case,
                // so tapping them does nothing.
                for (int i = 0; i < (4 - left); i++) {
                    temp1.add(-1);
                    temp2.add(-1);
                }
            }
            
            // With no permitted tiles the lists are empty, getIntArr returns null, and initView
            // then builds no grid items.
            gridStrings = getIntArr(temp1.toArray());
            gridImages = getIntArr(temp2.toArray());
        }
    }
    
    /**
     * Unboxes an Object[] from List.toArray into an int[]; returns null, not an empty array, for
     * null or zero-length input.
     */
    private int[] getIntArr(Object[] integerArr) {
        int[] result = null;
        if (integerArr != null && integerArr.length > 0) {
            result = new int[integerArr.length];
            for (int i = 0; i < integerArr.length; i++) {
                // Every element must be an Integer; any other type throws ClassCastException here.
                Integer ii = (Integer) integerArr[i];
                result[i] = ii;
            }
        }
        return result;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing avoids a leaked window when the activity dies
        // mid-request.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
        // Cleared after super.onDestroy so later checks see no dialog.
        mDialog = null;
    }
    
    /** 初始化数据 */
    private void initData() {
        // 检查网络
        if (NetworkUtils.checkNetState(this)) {
            // Only shown when the network check passes; offline the user gets a toast and no
            // request is sent.
            mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
            // Both requests get the same dialog.
            getData(mDialog);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }
    
    /** 发送请求获取数据 */
    private void getData(Dialog dialog) {
        // 隐患
        {
            // Hazard counts come back through mHandler under MESSAGE_INDEX.
            AsyncHdStati asyncLogin = new AsyncHdStati(this, mHandler, dialog, this.pull_view, MESSAGE_INDEX);
            asyncLogin.execute();
        }
        // 风险企业
        {
            // Started right after the hazard task, so the two requests can be in flight together;
            // their results arrive as separate messages.
            AsyncRiskStati asyncLogin = new AsyncRiskStati(this, mHandler, dialog, this.pull_view, MESSAGE_INDEX_RISK);
            asyncLogin.execute();
        }
        
    }
    
    /** 初始化webview */
    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    private void initWebView() {
        this.webview = (WebView) findViewById(R.id.webview);
        webViewSetting(webview);
        // The page loads from the app's assets and needs JavaScript on; showEchartData later calls
        // its showPie1 and showPie2 functions.
        webview.loadUrl("file:///android_asset/html/indexhd2.html");
        
        jsInterface = new JSInterface(this, webview, mHandler);
        // Registered after loadUrl; WebView applies added interfaces from the next page load
        // onward.
        webview.addJavascriptInterface(jsInterface, "JSInterface");
    }
    
    /**
     * Copies the four counts as returned; unlike the hazard overload, it applies no "0" default
     * for empty values.
     */
    private void showData(final StatiRiskBean bean) {
        this.tv_risk_red.setText(bean.getRedNum());
        this.tv_risk_orange.setText(bean.getOrangeNum());
        this.tv_risk_yellow.setText(bean.getYellowNum());
        this.tv_risk_blue.setText(bean.getBlueNum());
    }
    
    private void initView() {
        this.tv_hd_jd = (TextView) findViewById(R.id.tv_hd_jd);
        this.tv_hd_cq = (TextView) findViewById(R.id.tv_hd_cq);
        this.tv_hd_gp = (TextView) findViewById(R.id.tv_hd_gp);
        this.ll_jd = (LinearLayout) findViewById(R.id.ll_jd);
        this.ll_cq = (LinearLayout) findViewById(R.id.ll_cq);
        this.ll_gp = (LinearLayout) findViewById(R.id.ll_gp);
        this.ll_jd.setOnClickListener(this);
        this.ll_cq.setOnClickListener(this);
        this.ll_gp.setOnClickListener(this);
        
        this.tv_risk_red = (TextView) findViewById(R.id.tv_risk_red);
        this.tv_risk_orange = (TextView) findViewById(R.id.tv_risk_orange);
        this.tv_risk_yellow = (TextView) findViewById(R.id.tv_risk_yellow);
        this.tv_risk_blue = (TextView) findViewById(R.id.tv_risk_blue);
        
        this.ll_red = (LinearLayout) findViewById(R.id.ll_red);
        this.ll_orange = (LinearLayout) findViewById(R.id.ll_orange);
        this.ll_yellow = (LinearLayout) findViewById(R.id.ll_yellow);
        this.ll_blue = (LinearLayout) findViewById(R.id.ll_blue);
        this.ll_red.setOnClickListener(this);
        this.ll_orange.setOnClickListener(this);
        this.ll_yellow.setOnClickListener(this);
        this.ll_blue.setOnClickListener(this);
        
        /* 网格 */
        gridView = (GridView) findViewById(R.id.gridview);
        // The grid is filled from gridImages and gridStrings, which initPermission may already
        // have replaced.
        adapter = new IndexGridViewAdapter(this, false);
        gridView.setAdapter(adapter);
        
        List<GridViewBean> list = new ArrayList<GridViewBean>();
        // Skipped when initPermission left the arrays null, so the grid stays empty and has no
        // click listener.
        if (gridImages != null && gridImages.length > 0) {
            int len = gridImages.length;
            String s;
            for (int i = 0; i < len; i++) {
                // Padding entries (-1) fail the > 0 test and get an empty label instead of a
                // getString call on an invalid id.
                s = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
                // The string resource id doubles as the tag that onItemClick switches on.
                GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
                list.add(bean);
            }
            adapter.refreshData(list);
            // Set only when items exist, so an empty grid has no click listener.
            gridView.setOnItemClickListener(this);
        }
        
        // 下拉刷新
        this.pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
        this.pull_view.setOnRefreshListener(new PullOnRefreshListener());
        // DISABLED stops the view from starting a pull refresh, even though a refresh listener is
        // attached above.
        this.pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
    }
    
    public void webViewSetting(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Needed for the pie chart page's scripts and for the javascript: calls in showEchartData.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }
    
    /** 消息Handler */
    private void initHandler() {
        // Each message is expected to carry the response body as a String in obj; a failed parse
        // shows a service error toast instead.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A non-String obj would throw ClassCastException here.
                String result = (String) msg.obj;
                switch (msg.what) {
                    case MESSAGE_INDEX:
                        StatiHdBean hdBean = JSONUtils.parseObject(result, StatiHdBean.class);
                        // A null bean means the JSON could not be parsed into StatiHdBean.
                        if (hdBean != null) {
                            showData(hdBean);
                        } else {
                            ToastUtil.makeText(DoubleIndexActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    case MESSAGE_INDEX_RISK:
                        StatiRiskBean statiRiskBean = JSONUtils.parseObject(result, StatiRiskBean.class);
                        if (statiRiskBean != null) {
                            showData(statiRiskBean);
                        } else {
                            ToastUtil.makeText(DoubleIndexActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    // 图表数据
                    case 300:
                        // Chart data (what 300) is parsed as StatiHdBean, like MESSAGE_INDEX, but
                        // it feeds the web page charts instead of the counters.
                        StatiHdBean statiHdBean = JSONUtils.parseObject(result, StatiHdBean.class);
                        if (statiHdBean != null) {
                            showEchartData(statiHdBean);
                        } else {
                            ToastUtil.makeText(DoubleIndexActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                }
            }
        };
    }
    
    private void showData(StatiHdBean bean) {
        // Empty counts show as "0", so a missing field never leaves an empty counter.
        String jdHdNum = StringUtils.isNotEmpty(bean.getJdHdNum()) ? bean.getJdHdNum() : "0";
        this.tv_hd_jd.setText(jdHdNum);
        String cqHdNum = StringUtils.isNotEmpty(bean.getCqHdNum()) ? bean.getCqHdNum() : "0";
        this.tv_hd_cq.setText(cqHdNum);
        String gpHdNum = StringUtils.isNotEmpty(bean.getGpHdNum()) ? bean.getGpHdNum() : "0";
        this.tv_hd_gp.setText(gpHdNum);
    }
    
    private void showEchartData(StatiHdBean bean) {
        int allUpHdNum = isNum(bean.getAllUpHdNum());
        int upHdNum = isNum(bean.getUpHdNum());
        // The second slice is derived, not sent, e.g. allUpHdNum 10 and upHdNum 7 give 3.
        int unUpHdNum = allUpHdNum - upHdNum;
        // Calls showPie1 in the loaded page with (total, part, rest), e.g. showPie1(10,7,3).
        String builder = "javascript:showPie1(" + allUpHdNum + "," + upHdNum + "," + unUpHdNum + ");";
        webview.loadUrl(builder);
        
        int hdNum = isNum(bean.getHdNum());
        int rectHdNum = isNum(bean.getRectHdNum());
        int unRectHdNum = hdNum - rectHdNum;
        // Same pattern for the second chart, e.g. hdNum 12 and rectHdNum 9 call showPie2(12,9,3).
        builder = "javascript:showPie2(" + hdNum + "," + rectHdNum + "," + unRectHdNum + ");";
        webview.loadUrl(builder);
    }
    
    /**
     * Empty input becomes 0; text that is not a plain integer makes parseInt throw
     * NumberFormatException.
     */
    private int isNum(String num) {
        return Integer.parseInt(StringUtils.isEmpty(num) ? "0" : num);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the list built in initView, so the item's tag is the string id of the
        // tapped tile.
        GridViewBean bean = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // Cases are string resource ids; a padding tile's tag of -1 matches none of them.
        switch (bean.tag) {
        // 隐患编辑
            case R.string.index_hd_gridview_edit:
                IntentUtils.startActivity(this, HdSelectEntActivity.class);
                break;
            // 隐患查询
            case R.string.index_hd_gridview_search:
                IntentUtils.startActivity(this, HdListTabActivity.class);
                break;
            // 企业查询
            case R.string.index_hd_gridview_ent:
                IntentUtils.startActivity(this, EntListActivity.class);
                break;
            // 隐患源
            case R.string.index_stati_gridview_hdsource:
                IntentUtils.startActivity(this, StatiHdSourceActivity.class);
                break;
            // 区域统计
            case R.string.index2_gridview_areastati:
                IntentUtils.startActivity(this, HdAreaEchartsActivity.class);
                break;
            
            // 风险统计图表
            case R.string.risk_echarts_title:
                IntentUtils.startActivity(this, RiskEchartsActivity.class);
                break;
            
            // 风险企业
            case R.string.risk_index_entlist_title:
                // Only the risk-enterprise tile uses the bundle; it asks RiskListActivity for
                // risk_type "0".
                bundle.putString("risk_type", "0");
                IntentUtils.startActivity(this, RiskListActivity.class, bundle);
                break;
            case R.string.double_index_risksta_title_two:
                IntentUtils.startActivity(this, DoubleRiskEchartsActivity.class);
                break;
            case R.string.double_index_hdsta_title:
                IntentUtils.startActivity(this, DoubleHdEchartsActivity.class);
                break;
            
            // 每日巡周检
            case R.string.double_index_round_title:
                IntentUtils.startActivity(this, DoubleRoundActivity.class);
                break;
            
            // 挂牌整改
            case R.string.double_index_follow_title:
                IntentUtils.startActivity(this, DoubleFollowlistActivity.class);
                break;
            case R.string.double_index_report_title:
                IntentUtils.startActivity(this, ReportViewActivity.class);
                break;
        }
        
    }
    
    @Override
    public void onClick(View v) {
        // Each counter sends one filter value: a risk-level code under "risklevel", or a hazard
        // list type under BUNDLE_TYPE.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_red:
                // The four colour tiles map in order to codes E4301 to E4304 of SysParams.
                bundle.putString("risklevel", SysParams.riskLevel_E4301.getCode());
                IntentUtils.startActivity(this, RiskTypeListActivity.class, bundle);
                break;
            case R.id.ll_orange:
                bundle.putString("risklevel", SysParams.riskLevel_E4302.getCode());
                IntentUtils.startActivity(this, RiskTypeListActivity.class, bundle);
                break;
            case R.id.ll_yellow:
                bundle.putString("risklevel", SysParams.riskLevel_E4303.getCode());
                IntentUtils.startActivity(this, RiskTypeListActivity.class, bundle);
                break;
            case R.id.ll_blue:
                bundle.putString("risklevel", SysParams.riskLevel_E4304.getCode());
                IntentUtils.startActivity(this, RiskTypeListActivity.class, bundle);
                break;
            case R.id.ll_jd:
                // The three hazard counters share one list screen and differ only by type: ll_jd
                // sends "0", ll_cq "1" and ll_gp "2".
                bundle.putString(BUNDLE_TYPE, "0");
                IntentUtils.startActivity(this, HdJdListActivity.class, bundle);
                break;
            
            case R.id.ll_cq:
                bundle.putString(BUNDLE_TYPE, "1");
                IntentUtils.startActivity(this, HdJdListActivity.class, bundle);
                break;
            
            case R.id.ll_gp:
                bundle.putString(BUNDLE_TYPE, "2");
                IntentUtils.startActivity(this, HdJdListActivity.class, bundle);
                break;
        }
        
    }
    
    /** 下拉刷新Listener */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        /**
         * Refreshes both counter requests and the chart page together; this only fires if the pull
         * mode is changed from DISABLED.
         */
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Passes null so no progress dialog is shown, because the pull view gives its own
            // refresh feedback.
            getData(null);
            // Asks the JS bridge to reload the index chart data, separate from the two statistics
            // tasks.
            jsInterface.indexHd();
        }
    }
    
}
