/*
 * Shows enterprises on a map page loaded in a WebView and keeps that page in step with server
 * queries. Once the page has loaded, a device location fix fills mEntLat and mEntLon and starts a
 * nearby-enterprise query. A name search or Handler messages start the other queries, and their
 * JSON replies come back to mHandler by message code. Replies are parsed into EnterpriseBean lists
 * and drawn by calling page JavaScript functions with escaped arguments; mEntlist holds the list
 * whose indexes the markers carry, so a marker tap maps back to its bean. Area counts are placed
 * using city coordinates fetched once as XML into mCBean.
 */
package com.zensalio.safetygovhn.ui.home2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zensalio.app.commons.cityloc.CitiesLocBean;
import com.zensalio.app.commons.cityloc.CityLocBean;
import com.zensalio.app.commons.cityloc.CityLocXmlUtils;
import com.zensalio.app.commons.gps.BaiduLocation;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapList;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapNameList;
import com.zensalio.safetygovhn.asynctask.AsyncEntMapNumList;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntHtmlListDialogFragment;
import com.zensalio.safetygovhn.ui.ent.baidumap.EntViewDialogFragment;
import com.zensalio.safetygovhn.ui.home.HomeBaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and location listener, so both the search button and location
 * fixes update the same query fields before a request is sent.
 */
public class IndexHtmlMapFragment extends HomeBaseFragment implements View.OnClickListener, BaiduLocation.BaiduLocationListener {

    /**
     * Query inputs shared by every request; an empty name lets the nearby list from
     * MESSAGE_ENTLIST be drawn, while a non-empty one suppresses it.
     */
    private String mEntName = "";
    /**
     * Stays an empty string until locationCallBack or message 902 sets it, as does mEntLon.
     */
    private String mEntLat = "";
    private String mEntLon = "";
    private BaiduLocation mBaiduLocation; // 百度地图操作类
    private Button btn_search;//查询按钮
    private WebView webview;
    private EditText et_entName;//企业名称
    private Map<String, Marker> markMap = new HashMap<String, Marker>(); //地图上的标注点集合
    private Dialog mDialog;
    /**
     * Its positions match the indexes handed to the page's markers, and onMarkerClick reads from
     * it, so it is replaced together with the markers.
     */
    private List<EnterpriseBean> mEntlist; //企业信息列表
    private final static int MESSAGE_ENTLIST = 100; //企业坐标列表
    public static final int REQUEST_ENT = 200; //企业列表回传常量
    private final static int MESSAGE_ENTNUM = 101; //区域企业数量列表
    private final static int MESSAGE_ENTNAME = 102; //按名称查询的企业列表
    private Handler mHandler; // 处理异步查询及页面JS回调的结果
    private EntHtmlListDialogFragment mEntListDialogFragment; //弹出的企业列表
    private ImageView iv_point;
    private JSInterface jsInterface;
    /**
     * Holds city names and coordinates from AsyncCity; it is null until that task finishes, and
     * refreshNum skips while it is null.
     */
    private CitiesLocBean mCBean;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreateParent(savedInstanceState, R.layout.fragment_index_map_html);
        // Must run before initWebView, which hands mHandler to JSInterface; in the other order the
        // bridge would receive a null handler.
        initHandler();
        initWebView(); //初始化WebView
        initView();
        // City coordinates load alongside the page, and any area counts that arrive before them
        // are dropped by refreshNum.
        initCityData();

    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates so that no further locationCallBack reaches this fragment's
        // WebView after destruction.
        if (mBaiduLocation != null) {
            mBaiduLocation.stop();
        }
        mDialog = null;
    }

    /**
     * 查询列表
     */
    private void initData() {
        // Sends the current name and coordinates, and the reply arrives as MESSAGE_ENTLIST;
        // offline, only a toast is shown and nothing is drawn.
        if (NetworkUtils.checkNetState(getActivity())) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),
                    getString(R.string.progress_title), getString(R.string.progress_message));
            AsyncEntMapList asyncEntMapList = new AsyncEntMapList(getActivity(), dialog, mHandler,
                    MESSAGE_ENTLIST, mEntName, mEntLat, mEntLon);
            asyncEntMapList.execute();
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * 查询企业名称列表
     */
    private void initNameData() {
        // The reply arrives as MESSAGE_ENTNAME and opens the result list dialog.
        if (NetworkUtils.checkNetState(getActivity())) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),
                    getString(R.string.progress_title), getString(R.string.progress_message));
            AsyncEntMapNameList asyncEntMapNameList = new AsyncEntMapNameList(getActivity(), dialog, mHandler,
                    MESSAGE_ENTNAME, mEntName, mEntLat, mEntLon);
            asyncEntMapNameList.execute();
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * 查询区域企业数量列表
     */
    private void initNumData() {
        // The reply arrives as MESSAGE_ENTNUM and is drawn as per-area count markers.
        if (NetworkUtils.checkNetState(getActivity())) {
            Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(),
                    getString(R.string.progress_title), getString(R.string.progress_message));
            AsyncEntMapNumList asyncEntMapNumList = new AsyncEntMapNumList(getActivity(), dialog, mHandler,
                    MESSAGE_ENTNUM, mEntName, mEntLat, mEntLon);
            asyncEntMapNumList.execute();

        } else {
            ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webview = (WebView) rootView.findViewById(R.id.webview);
        webViewSetting(webview);
        // The page loads asynchronously; MyWebViewClient starts location only after loading has
        // finished.
        webview.loadUrl("file:///android_asset/html/indexmap/index.html");
        jsInterface = new JSInterface(this.getActivity(), webview, mHandler);
        // The page reaches this bridge under the name JSInterface, and because the bridge shares
        // mHandler, its posts are handled on the same thread as the query replies.
        webview.addJavascriptInterface(jsInterface, "JSInterface");
        webview.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 初始化查询组件
     */
    private void initView() {
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        et_entName = (EditText) rootView.findViewById(R.id.et_entName);
        btn_search.setOnClickListener(this);
    }

    /**
     * WebView统一设置
     *
     * @param webView
     */
    public void webViewSetting(WebView webView) {
        WebSettings setting = webView.getSettings();
        // Required both for the javascript: URLs this class loads and for the page to call the
        // bridge.
        setting.setJavaScriptEnabled(true);
        //开启DOM storage API功能
        setting.setDomStorageEnabled(true);
    }

    private void initHandler() {
        // Created in onCreate on the main thread, so replies are handled where WebView calls are
        // allowed. Every code reads msg.obj as a String, even 903, which ignores it.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String result = (String) msg.obj;
                // Codes 100 to 102 come from the query tasks this class starts, and 902 to 904 are
                // not posted anywhere in this class.
                switch (msg.what) {
                    // Drawn only while no name is searched, so a location fix that lands during a
                    // name search does not replace the search markers. A null parse result shows a
                    // service error toast.
                    case IndexHtmlMapFragment.MESSAGE_ENTLIST:// 初始化数据
                        List<EnterpriseBean> list = JSONUtils.parseArray(result, EnterpriseBean.class);
                        if (list != null) {
                            //显示企业列表
                            if (StringUtils.isEmpty(mEntName)) // 企业名称为空，即跳转至地址检索
                            {
                                mEntlist = list;
                                if (list.size() > 0) {
                                    refreshList(list);
                                }
                            }
                        } else {
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                        break;
                    // Passes mCBean, which may still be null if the city XML has not arrived.
                    case IndexHtmlMapFragment.MESSAGE_ENTNUM:// 初始化数据
                        List<EnterpriseBean> numList = JSONUtils.parseArray(result, EnterpriseBean.class);
                        if (numList != null) {
                            //显示企业列表
                            refreshNum(numList, mCBean);
                        } else {
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                        break;
                    // A non-empty reply redraws the markers and opens EntHtmlListDialogFragment
                    // with the list, and setTargetFragment with REQUEST_ENT routes the chosen bean
                    // back to onActivityResult. An empty reply, or a fragment no longer attached,
                    // shows nothing.
                    case IndexHtmlMapFragment.MESSAGE_ENTNAME:// 初始化数据
                        List<EnterpriseBean> nameList = JSONUtils.parseArray(result, EnterpriseBean.class);
                        if (nameList != null) {
                            //显示企业列表
                            if (nameList.size() > 0 && getActivity() != null) {
                                mEntlist = nameList;
                                refreshList(nameList);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle_list", (Serializable) nameList);
                                mEntListDialogFragment = new EntHtmlListDialogFragment();
                                mEntListDialogFragment.setTargetFragment(IndexHtmlMapFragment.this, REQUEST_ENT);
                                mEntListDialogFragment.setArguments(bundle);
                                mEntListDialogFragment.show(getActivity().getSupportFragmentManager(), "entListDialogFragment");
                            }
                        } else {
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                        break;
                    // The result is read as "longitude,latitude", so "112.9,28.2" gives mEntLon
                    // 112.9 and mEntLat 28.2, after which the nearby query reruns at that point.
                    case 902: //根据行政区划代码定位获取坐标
                        String[] locs = result.split(",");
                        mEntLat = locs[1];
                        mEntLon = locs[0];
                        initData();
                        break;
                    case 903:
                        initNumData();
                        break;
                    // The result is a marker index as set by refreshList or refreshSingle; "3"
                    // opens the bean at position 3 of mEntlist.
                    case 904: // 单击查询
                        String entUuid = result; //按钮传入的顺序号
                        if (StringUtils.isNotEmpty(entUuid)) //不为空
                        {
                            int index = Integer.valueOf(entUuid);
                            onMarkerClick(index); //点击Marker处理过程
                        }
                        break;

                    default:
                        break;
                }
            }

        };
    }

    /**
     * 刷新坐标列表
     */
    public void refreshList(List<EnterpriseBean> list) {
        EnterpriseBean bean;
        Bundle bundle;
        String entId = "";
        Map<String, Object> map = new HashMap<String, Object>();
        // All three marker layers are cleared first so that area counts or a single picked marker
        // do not stay beside the new list.
        webview.loadUrl("javascript:clearMarkersProvince()");
        webview.loadUrl("javascript:clearMarkersEnt()");
        webview.loadUrl("javascript:clearMarkersEntSingle()");

        // Each marker carries its index i in the full list, and beans without a latitude keep
        // their slot, so indexes match mEntlist. If bean 1 lacks a latitude, markers 0 and 2 are
        // added and a tap on the second marker still yields 2.
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (StringUtils.isNotEmpty(bean.getLatitude())) { //如果地址坐标不为空则添加坐标点
                bundle = new Bundle();
                bundle.putSerializable("bundle_entbean", bean);
                entId = bean.getEntUuid();
                webview.loadUrl("javascript:addEntMaker('" + escapeJs(bean.getLatitude()) + "','" + escapeJs(bean.getLongitude()) + "','" + i + "')");

            }
        }
        // Called once after all markers have been added.
        webview.loadUrl("javascript:addEntList()");

    }

    //点击列表中的坐标项
    public void onMarkerClick(final int order) {
        // order must be a valid index into mEntlist, and after a pick from the list dialog that
        // list holds only index 0. Beans without a name open no dialog.
        EnterpriseBean bean = mEntlist.get(order);
        if (bean != null) {
            if (StringUtils.isNotEmpty(bean.getEntName())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_entbean", bean);
                EntViewDialogFragment entViewDialogFragment = new EntViewDialogFragment();
                entViewDialogFragment.setArguments(bundle);
                // Shown through the activity's framework fragment manager, unlike the list dialog,
                // which uses the support manager.
                entViewDialogFragment
                        .show(getActivity().getFragmentManager(), "entViewDialogFragment");
            }
        }

    }

    /**
     * 刷新区域企业数量坐标列表
     */
    public void refreshNum(List<EnterpriseBean> list, CitiesLocBean locbean) {
        EnterpriseBean bean;
        Bundle bundle;
        Map<String, Object> map = new HashMap<String, Object>();
        // locbean is mCBean, which stays null until the city XML from AsyncCity has loaded; area
        // count results arriving before that are skipped.
        if (locbean == null) {
            return;
        }
        List<CityLocBean> citylist = locbean.getList();
        String cityCode = "";
        //清除相关的标注点
        webview.loadUrl("javascript:clearMarkersProvince()");
        webview.loadUrl("javascript:clearMarkersEnt()");
        webview.loadUrl("javascript:clearMarkersEntSingle()");
        // A count is drawn once for each city whose name occurs inside the bean's district name,
        // placed at that city's coordinates with the district id as the last argument. Counts that
        // are empty or "0" are skipped, so remark1 "12" with a district name containing two city
        // names gives two markers.
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (StringUtils.isNotEmpty(bean.getRemark1())) { //如果企业数量不为空则添加坐标点
                bundle = new Bundle();
                bundle.putSerializable("bundle_entbean", bean);
                cityCode = bean.getBusiDistId();
                String cityName = bean.getBusiDistName();
                for (CityLocBean cbean : citylist) {
                    String cityname = cbean.getCityname();
                    if (cityName.contains(cityname) && !bean.getRemark1().equals("0")) {
                        //显示相应企业数量
                        webview.loadUrl("javascript:addNumMaker('" + escapeJs(String.valueOf(cbean.getLat())) + "','" + escapeJs(String.valueOf(cbean.getLon())) + "','" + escapeJs(bean.getRemark1()) + "','" + escapeJs(cityCode) + "')");
                    }
                }


            }
        }
        webview.loadUrl("javascript:addNumList()");

    }

    /**
     * 企业单击后回传的项目
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the list dialog's pick is handled. The chosen bean replaces mEntlist as a
        // one-element list, so a tap on its single marker, index 0, opens it again.
        if (requestCode == IndexHtmlMapFragment.REQUEST_ENT) {
            Bundle bundle = new Bundle();
            bundle = data.getExtras();
            EnterpriseBean bean = (EnterpriseBean) bundle.getSerializable("bundle_entbean");
            //显示企业列表
            mEntlist = new ArrayList<EnterpriseBean>();
            mEntlist.add(bean);
            refreshSingle(mEntlist);
            // Closes the list dialog through the reference kept when the MESSAGE_ENTNAME case
            // showed it.
            mEntListDialogFragment.dismiss();
            // Recentres the page on the chosen bean's coordinates.
            webview.loadUrl("javascript:locBack('" + escapeJs(bean.getLatitude()) + "','" + escapeJs(bean.getLongitude()) + "')");//引导至相关位置
        }
    }

    /**
     * 刷新单坐标
     */
    public void refreshSingle(List<EnterpriseBean> list) {
        Bundle bundle;
        String entId = "";
        webview.loadUrl("javascript:clearMarkersProvince()");
        webview.loadUrl("javascript:clearMarkersEnt()");
        webview.loadUrl("javascript:clearMarkersEntSingle()");
        // Only the first bean is drawn.
        EnterpriseBean bean = list.get(0);
        if (StringUtils.isNotEmpty(bean.getLatitude())) { //如果地址坐标不为空则添加坐标点
            bundle = new Bundle();
            bundle.putSerializable("bundle_entbean", bean);
            entId = bean.getEntUuid();
            // The index '0' matches this bean's position in the one-element list passed in.
            webview.loadUrl("javascript:addEntSingleMaker('" + escapeJs(bean.getLatitude()) + "','" + escapeJs(bean.getLongitude()) + "','0')");
        }
    }

    /**
     * 将文本转为JS单引号字符串中的内容
     */
    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void onActionLeftClick() {

    }

    @Override
    public void onActionRightClick() {

    }

    @Override
    protected int getActionLeftIcon() {
        return -1;
    }

    @Override
    protected int getActionRightMenuId() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search: // 查询
                // Hides the keyboard before reading the entered name.
                ActivityUtils.hideInputMethodByEditText(getActivity(), et_entName);
                mEntName = et_entName.getText().toString();
                // Empty text clears the name filter and calls the page's refsh(); later location
                // fixes and 902 messages then draw the nearby list again.
                if (StringUtils.isEmpty(mEntName)) {
                    webview.loadUrl("javascript:refsh()");
                } else {
                    initNameData();
                }
                break;

            default:
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Location starts only after the page has loaded, so the locBack call in locationCallBack
         * reaches the page's functions.
         */
        public void onPageFinished(WebView view, String url) {

            mBaiduLocation = new BaiduLocation(getActivity(), IndexHtmlMapFragment.this);
            mBaiduLocation.start();
        }
    }

    /**
     * 获取手机地图坐标
     */
    @Override
    public void locationCallBack(double longitude, double latitude) {
        // The fix is converted with baidu2gps before being stored, so both the queries and locBack
        // use the converted values, kept as strings because the tasks take strings.
        LatLng lLatLng = BaiduLocation.baidu2gps(longitude, latitude);
        mEntLat = lLatLng.latitude + "";
        mEntLon = lLatLng.longitude + "";
        // Skipped during a name search so the nearby list does not replace the search results,
        // though the page still recentres below.
        if (StringUtils.isEmpty(mEntName)) {
            initData();
        }
        webview.loadUrl("javascript:locBack('" + escapeJs(mEntLat) + "','" + escapeJs(mEntLon) + "')");

    }

    /**
     * 初始化行政区划数据
     */
    private void initCityData() {
        // Offline, mCBean stays null and refreshNum ignores area counts; nothing in this class
        // retries the load.
        if (NetworkUtils.checkNetState(getActivity())) {
            //获取行政区划数据
            AsyncCity asyncCity = new AsyncCity();
            asyncCity.execute();
        } else {
            ToastUtil.makeText(getActivity(), R.string.app_serviceError);
        }

    }

    /**
     * 异步获取行政区划坐标数据
     */
    private final class AsyncCity extends AsyncTask<String, Integer, String> {
        /**
         * Runs off the main thread, POSTing with null parameters to the update host, and returns
         * the response body as text for onPostExecute to parse as XML.
         */
        @Override
        protected String doInBackground(String... params) {
            //POST请求方式
            String jsonStr = HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE + "/app/cityloc.xml", null);
            return jsonStr;
        }

        /**
         * Runs on the main thread. A null body or a parse error leaves mCBean as it was, and a
         * still-null mCBean becomes an empty CitiesLocBean so refreshNum stops skipping;
         * showDistric runs only when mCBean was already set or parsing gave a bean.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            // 解析返回的行政区划XML
            if (result != null) {
                try {
                    mCBean = CityLocXmlUtils.parserVersionXml(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mCBean == null) {
                mCBean = new CitiesLocBean();
            } else {
                //分别执行所属下级行政区
                showDistric(mCBean);
            }
        }
    }

    /**
     * 展示全区划分
     *
     * @param bean
     */
    public void showDistric(CitiesLocBean bean) {
        List<CityLocBean> list = bean.getList();
        for (CityLocBean cbean : list) {
            String cityname = cbean.getCityname();
        }
    }
}
