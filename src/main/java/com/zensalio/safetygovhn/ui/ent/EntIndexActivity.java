/*
 * Shows the enterprise overview screen: a grid of feature shortcuts, three enterprise counts and
 * an industry bar chart drawn inside a WebView. Before anything else, initPermission fixes which
 * grid entries exist, and initView later turns them into grid cells. The handler must exist before
 * the WebView and the AsyncEntStati task are created, because both are given it. Results come back
 * as JSON strings on that handler: MESSAGE_INDEX fills the count labels, and what 400 is passed to
 * the chart page through showBar.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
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
import com.zensalio.safetygovhn.asynctask.AsyncEntStati;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.bean.StatiBean;
import com.zensalio.safetygovhn.common.JSInterface;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.stati.StatiAreaEchartsActivity;
import com.zensalio.safetygovhn.ui.stati.StatiEntIndyActivity;
import com.zensalio.safetygovhn.ui.stati.StatiEntLevelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业概况界面
 */

public class EntIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Pull-to-refresh is off, so initView sets the scroll view's mode to DISABLED.
     */
    private static final boolean ENABLE_PULL_REFRESH = false;
    /**
     * The "what" code that AsyncEntStati is given; the handler uses it to recognise the counts
     * result.
     */
    private static final int MESSAGE_INDEX = 100;

    private IndexGridViewAdapter adapter;
    private IndexGridView gridview;

    /**
     * String resource ids for the grid labels, in display order. Each id also serves as the cell's
     * tag, which onItemClick switches on. The entries here are the defaults, used only when
     * permissions are off.
     */
    private int[] gridStrings = new int[]{R.string.entindex_gridview_edit,
            R.string.entindex_gridview_query,R.string.entindex_gridview_map,R.string.entindex_gridview_typestati,
            R.string.index2_gridview_areastati,R.string.entindex_gridview_levelstati};
    /**
     * Drawable ids paired by index with gridStrings; the two arrays must stay the same length,
     * because initView reads both at each index.
     */
    private int[] gridImages = new int[]{R.drawable.entindex_gridview_edit,
            R.drawable.entindex_gridview_query,R.drawable.entindex_gridview_map,R.drawable.entindex_gridview_typestati,
            R.drawable.index2_gridview_areastati,R.drawable.entindex_gridview_levelstati};

    private TextView tv_ent_jd;
    private TextView tv_ent_zc;
    private TextView tv_ent_zd;

    private PullToRefreshScrollView pull_view;

    private Dialog mDialog;

    private Handler mHandler;
    private WebView webview;

    private JSInterface jsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView and initView, which build the grid from gridStrings and
        // gridImages, so it is the only place that changes them.
        initPermission();
        super.onCreate(savedInstanceState);
        setTitle(R.string.entindex_title);
        setContentView(R.layout.activity_ent_index);
        // The handler is created first because initWebView and getData both pass mHandler on.
        // initView runs before initData so that pull_view is set when AsyncEntStati receives it.
        initHandler();
        initWebView();
        initView();
        initData();
    }

    //根据权限，初始化在界面上显示的内容
    private void initPermission(){
        // With permissions switched off, the default entries declared on the fields are kept
        // unchanged.
        if(Constant.USE_PERMISSION) {
            // Permitted label ids and icon ids are collected in the same order, so index k of each
            // list describes the same cell.
            List<Integer> string = new ArrayList<>();
            List<Integer> image = new ArrayList<Integer>();
            if (Permission.hasPermission(this, R.string.permission_L3_ENT_EDIT)) {
                string.add(R.string.entindex_gridview_edit);
                image.add(R.drawable.entindex_gridview_edit);
            }
            if (Permission.hasPermission(this, R.string.permission_L3_ENT_QUERY)) {
                string.add(R.string.entindex_gridview_query);
                image.add(R.drawable.entindex_gridview_query);
             }
            if (Permission.hasPermission(this, R.string.permission_L3_ENT_MAP)) {
                string.add(R.string.entindex_gridview_map);
                image.add(R.drawable.entindex_gridview_map);
            }
            if(Permission.hasPermission(this,R.string.permission_L3_ENT_TYPESTATI)){
                string.add(R.string.entindex_gridview_typestati);
                image.add(R.drawable.entindex_gridview_typestati);
            }
            if(Permission.hasPermission(this,R.string.permission_L3_ENT_AREASTATI)){
                string.add(R.string.index2_gridview_areastati);
                image.add(R.drawable.index2_gridview_areastati);
            }
            if(Permission.hasPermission(this,R.string.permission_L3_ENT_LEVELSTATI)){
                string.add(R.string.entindex_gridview_levelstati);
                image.add(R.drawable.entindex_gridview_levelstati);
            }

            //由于需要4个一排，若不是4个整数倍，则补齐
            int i = string.size();
            // Example: five permitted entries give 5 % 4 = 1, so three -1 placeholders are added
            // and the total is 8. Four entries add nothing. With zero entries nothing is added,
            // getIntArr returns null, and initView shows no cells.
            int j = i % 4;
            if (j != 0) {
                for (int k = 0; k < 4 - j; k++) {
                    string.add(-1);
                    image.add(-1);
                }
            }

            // The lists hold Integer objects, so they are unboxed into the int arrays that
            // initView reads.
            gridStrings = getIntArr(string.toArray());
            gridImages = getIntArr(image.toArray());

        }
    }

    /**
     * Unboxes each element by casting it to Integer, so every element must be a non-null Integer.
     * Returns null, not an empty array, when the input is null or empty.
     */
    private int[] getIntArr(Object[] integerArr){
        int[] intArr = null;
        if(integerArr!=null && integerArr.length>0){
            intArr = new int[integerArr.length];
            for(int i=0 ;i<integerArr.length;i++){
                intArr[i] = (Integer) integerArr[i];
            }
            return intArr;

        }
        return intArr;
    }

    private void initData(){
        if(NetworkUtils.checkNetState(this)){
            // The progress dialog is handed to the task, which receives it together with the
            // handler.
            mDialog = ProgressDialogUtils.showProgressDialog(this,getString(R.string.progress_title),getString(R.string.progress_message));
            getData(mDialog);
        }else{
            ToastUtil.makeText(this,R.string.app_netnotexist);
        }
    }

    private void getData(Dialog dialog){
        AsyncEntStati asyncentstati = new AsyncEntStati(this,mHandler,dialog,pull_view,MESSAGE_INDEX);
        asyncentstati.execute();
    }

    private void initWebView(){
        webview = (WebView) findViewById(R.id.webview);
        webViewSetting(webview);
        // The page is loaded from the app's assets; showEntIndustryData later calls its showBar
        // function.
        webview.loadUrl("file:///android_asset/html/entindex.html");
        jsInterface = new JSInterface(this,webview,mHandler);
        // Page scripts reach this object as the global JSInterface; it holds the same handler that
        // processes the chart message.
        webview.addJavascriptInterface(jsInterface,"JSInterface");
    }

    public void webViewSetting(WebView webView) {
        WebSettings setting = webView.getSettings();
        // JavaScript must be on both for the "javascript:" calls in showEntIndustryData and for
        // the registered interface.
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
    }


    /**
     * test
     */
    private void testEchart(){
        // Builds five sample beans named name0 to name4 with values "000", "100", "200", "300" and
        // "400", which showBar receives as [0,100,200,300,400].
        List<EchartsBean> list = new ArrayList<EchartsBean>();
        for(int i=0;i<5;i++){
            EchartsBean bean = new EchartsBean();
            bean.setName("name"+i);
            bean.setValue(i+"00");
            list.add(bean);
        }
        showEntIndustryData(list);
    }


    private void initHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Both handled messages carry their JSON payload as a String in obj.
                String result = (String) msg.obj;
            switch (msg.what){
                case MESSAGE_INDEX:
                    // A null parse result is treated as a bad service reply and shown as a toast.
                    StatiBean bean = JSONUtils.parseObject(result,StatiBean.class);
                    if(bean!=null){
                        showData(bean);
                    }else{
                        ToastUtil.makeText(EntIndexActivity.this,R.string.app_serviceReturnError);
                    }
                    break;
                case 400:
                    //行业分布的数据
                    List<EchartsBean> list = JSONUtils.parseArray(result,EchartsBean.class);
                    if(list!=null){
                        showEntIndustryData(list);
                    }else{
                        ToastUtil.makeText(EntIndexActivity.this,R.string.app_serviceReturnError);
                    }
                    break;
            }

            }
        };
    }

    private void showData(StatiBean bean){
        tv_ent_jd.setText(bean.getJdEntNum());
        tv_ent_zc.setText(bean.getZcEntNum());
        tv_ent_zd.setText(bean.getZdEntNum());
    }

    /**
     * Splits the beans into two parallel arrays, names and integer counts, serialises them as JSON
     * literals and injects them as a call to showBar. Example: beans (A,"3") and (B,"") produce
     * javascript:showBar(["A","B"],[3,0]). A value that is not an integer makes parseInt throw. An
     * empty list still calls showBar, with [] and [].
     */
    protected void showEntIndustryData(List<EchartsBean> list){
        List<String> name = new ArrayList<String>();
        List<Integer> count = new ArrayList<Integer>();
        if(list.size()>0) {
            for (EchartsBean item : list) {
                name.add(item.getName());
                String val = item.getValue();
                // An empty value counts as zero, so the bar still appears.
                if(StringUtils.isEmpty(val)){
                    val = "0";
                }
                int num = Integer.parseInt(val);
                count.add(num);
            }
        }
        JSONArray names = (JSONArray) JSONArray.toJSON(name);
        JSONArray counts = (JSONArray) JSONArray.toJSON(count);

        webview.loadUrl("javascript:showBar("+names.toString()+","+counts.toString()+")");
    }

    private void initView() {
        //gridview
        gridview = (IndexGridView) findViewById(R.id.gridview);
        tv_ent_jd = (TextView) findViewById(R.id.tv_ent_jd);
        tv_ent_zc = (TextView) findViewById(R.id.tv_ent_zc);
        tv_ent_zd = (TextView) findViewById(R.id.tv_ent_zd);

        // The adapter is attached before any data arrives; refreshData fills it afterwards.
        adapter = new IndexGridViewAdapter(this,false);
        gridview.setAdapter(adapter);

        List<GridViewBean> list = new ArrayList<GridViewBean>();
        if (gridImages != null && gridImages.length > 0) {
            int len = gridImages.length;
            for (int i = 0; i < len; i++) {
                // Placeholder cells have id -1, which fails the > 0 test, so they get an empty
                // label instead of a resource lookup. Their tag stays -1.
                String s = gridStrings[i]>0? getString(gridStrings[i]):"";
                GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
                list.add(bean);
            }
            adapter.refreshData(list);
            // The click listener is set only when cells exist.
            gridview.setOnItemClickListener(this);
        }


        //pulltorefresh
        pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
        // A listener is registered even though the mode below is usually DISABLED.
        pull_view.setOnRefreshListener(new PullOnRefreshListener());
        if (ENABLE_PULL_REFRESH){
            pull_view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }else{
            pull_view.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridViewBean bean = (GridViewBean) adapter.getItem(position);
        // The tag is the label's string resource id. A placeholder's tag of -1 matches no case, so
        // clicking it does nothing.
        switch (bean.tag){
            case R.string.index2_gridview_areastati:
                IntentUtils.startActivity(this, StatiAreaEchartsActivity.class);
                break;
            //企业编辑审核
            case R.string.entindex_gridview_edit:
                IntentUtils.startActivity(this, EntCheckActivity.class);
                break;
            //企业查询
            case R.string.entindex_gridview_query:
                IntentUtils.startActivity(this, EntTableListActivity.class);
                break;
            //企业地图
            case R.string.entindex_gridview_map:
                IntentUtils.startActivity(this, EntHtmlMapActivity.class);
                break;
            case R.string.entindex_gridview_levelstati:
                IntentUtils.startActivity(this, StatiEntLevelActivity.class);
                break;
            //行业分布统计
            case R.string.entindex_gridview_typestati:
                IntentUtils.startActivity(this, StatiEntIndyActivity.class);
                break;
        }

    }

    /**
     * The callback does nothing, so no refresh runs even if pulling is turned on.
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        }

    }


}
