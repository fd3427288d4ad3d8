/*
 * Enterprise-user home screen. It builds a three-item shortcut grid from two parallel arrays: one
 * of string resource ids and one of image resource ids. It also fills summary counters from
 * statistics fetched asynchronously. onCreate sets things up in a fixed order: grid arrays, views,
 * handler, then subtitle. Every onResume and every pull-down refresh calls getData, which starts
 * an AsyncEntStati task carrying mHandler, the pull view and MESSAGE_INDEX. The handler parses the
 * String in the returned message into a StatiBean and passes it to showData, or shows an error
 * toast when parsing yields null. Tapping a grid cell opens one of three enterprise screens,
 * chosen by that cell's string id.
 */
package com.zensalio.safetygovhn.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntStati;
import com.zensalio.safetygovhn.bean.StatiBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.ent.EntCheckActivity;
import com.zensalio.safetygovhn.ui.ent.EntListActivity;
import com.zensalio.safetygovhn.ui.ent.EntMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页企业用户界面
 */
public class IndexFragment extends HomeBaseFragment implements android.view.View.OnClickListener,AdapterView.OnItemClickListener {
    /**启用下拉刷新和OnResume加载功能*/
    private static final boolean ENABLE_PULL_REFRESH = true;
    private static final boolean ENABLE_RESUME_REFRESH = true;
    private Handler mHandler;
    private GridView gridView;
    //跳转企业信息编辑、企业信息查询、企业分布地图界面的显示文字
    private int[] gridStrings = {R.string.index_ent_gridview_edit,R.string.index_ent_gridview_search,R.string.index_ent_gridview_map};
    /**
     * Reassigned in initPermission before initView reads it, so these initial values are replaced
     * with identical defaults.
     */
    private int[] gridImages = {R.drawable.ic_gridview_edit,R.drawable.ic_gridview_search,R.drawable.ic_gridview_entmap};
    private TextView tv_subtitle;
    /**安全等级*/
    private TextView tv_st_four;
    private TextView tv_st_three;
    private TextView tv_st_two;
    private TextView tv_st_one;
    private TextView tv_st_notrated;
    private IndexGridViewAdapter adapter;
    /**
     * The what code shared by getData's task and handleMessage; the handler ignores any message
     * with a different what.
     */
    private static final int MESSAGE_INDEX = 100;
    /**简要信息*/
    private TextView tv_ent_jd;
    private TextView tv_ent_zd;
    private TextView tv_ent_zc;
    private TextView tv_cred_a;
    private TextView tv_cred_b;
    private TextView tv_cred_c;
    private TextView tv_cred_d;
    private TextView tv_cred_notrated;
    /***下拉刷新 */
    private PullToRefreshScrollView pull_view;
    private Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initView reads gridStrings/gridImages set by initPermission, uses
        // rootView after onCreateParent, and initData writes to tv_subtitle that initView
        // assigned.
        initPermission();
        super.onCreateParent(savedInstanceState, R.layout.fragment_index);
        initView();
        initHandler();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ENABLE_RESUME_REFRESH) {
            // Runs on every resume, including the first one right after onCreate, so the first
            // statistics load happens here; null means no dialog is handed to the task.
            getData(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDialog = null;
    }

    //初始化首页功能列表，列表为空时使用默认数组
    private void initPermission() {
        List<Integer> limitList = new ArrayList<Integer>();
        List<Integer> imagelimitList = new ArrayList<Integer>();
        if (limitList.size() > 0 & imagelimitList.size() > 0) {
            gridStrings = getIntArr(limitList.toArray());
            gridImages = getIntArr(imagelimitList.toArray());
        } else {
            // Default entries are edit, search and map; the two arrays stay index-aligned, so grid
            // cell i gets label gridStrings[i] and icon gridImages[i].
            gridStrings = new int[]{R.string.index_ent_gridview_edit,R.string.index_ent_gridview_search,R.string.index_ent_gridview_map};
            gridImages = new int[]{R.drawable.ic_gridview_edit,R.drawable.ic_gridview_search,R.drawable.ic_gridview_entmap};
        }
    }

    /**
     * 把Object[] 转成 int[]。
     */
    private int[] getIntArr(Object[] integerArr) {
        // Returns null for null or empty input; each element is unboxed by the cast, so a
        // non-Integer element throws ClassCastException and a null one throws
        // NullPointerException.
        int[] resultArr = null;
        if (integerArr != null && integerArr.length > 0) {
            resultArr = new int[integerArr.length];
            for (int i=0;i<integerArr.length ;i++) {
                resultArr[i] = (Integer) integerArr[i];
            }
            return resultArr;
        }
        return resultArr;
    }
    /**
     * 初始化用户信息并更新
     */
    private void initData() {
        // Runs after initView because tv_subtitle is only assigned there.
        tv_subtitle.setText(Constant.User.COMPANY_NAME);
    }
    //异步请求获取首页统计信息
    private void getData(Dialog dialog) {
        // Both callers pass a null dialog; the task receives mHandler together with MESSAGE_INDEX,
        // the what value handleMessage switches on.
        AsyncEntStati asyncEntStati = new AsyncEntStati(getActivity(),mHandler,dialog,pull_view, MESSAGE_INDEX);
        asyncEntStati.execute();
    }

    //初始化UI控件并对GridView进行事件监听。
    private void initView() {
        // Every lookup goes through rootView, so this method must run after onCreateParent has
        // been given the layout.
        tv_subtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
        tv_ent_jd = (TextView) rootView.findViewById(R.id.tv_ent_jd);
        tv_ent_zd = (TextView) rootView.findViewById(R.id.tv_ent_zd);
        tv_ent_zc = (TextView) rootView.findViewById(R.id.tv_ent_zc);
        tv_st_one = (TextView) rootView.findViewById(R.id.tv_st_one);
        tv_st_two = (TextView) rootView.findViewById(R.id.tv_st_two);
        tv_st_three = (TextView) rootView.findViewById(R.id.tv_st_three);
        tv_st_four = (TextView) rootView.findViewById(R.id.tv_st_four);
        tv_st_notrated = (TextView) rootView.findViewById(R.id.tv_st_notrated);

        tv_cred_a = (TextView) rootView.findViewById(R.id.tv_cred_a);
        tv_cred_b = (TextView) rootView.findViewById(R.id.tv_cred_b);
        tv_cred_c = (TextView) rootView.findViewById(R.id.tv_cred_c);
        tv_cred_d = (TextView) rootView.findViewById(R.id.tv_cred_d);
        tv_cred_notrated = (TextView) rootView.findViewById(R.id.tv_cred_notrated);

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // The adapter is attached before it has items; refreshData below supplies the list once it
        // is built.
        adapter = new IndexGridViewAdapter(getActivity(), false);
        gridView.setAdapter(adapter);
        List<GridViewBean> list = new ArrayList<GridViewBean>();
        //生成gridview数据
        int len = gridImages.length;
        String s;
        // The loop count comes from gridImages, so gridStrings must be at least as long; a string
        // id of 0 or less yields an empty label, and the raw id is kept on the bean for
        // onItemClick to switch on.
        for (int i=0;i<len;i++) {
            s = gridStrings[i] > 0 ? getString(gridStrings[i]):"";
            final GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
            list.add(bean);
        }
        adapter.refreshData(list);
        gridView.setOnItemClickListener(this);

        //下拉刷新注册事件
        pull_view = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_view);
        // A pull refresh calls getData just as onResume does; the same pull view is also handed to
        // the async task.
        pull_view.setOnRefreshListener(new IndexFragment.PullOnRefreshListener());
        //设置下拉刷新样式还是上拉刷新样式
        pull_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    /**
     * 下拉刷新
     *
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            if (ENABLE_PULL_REFRESH) {
                getData(null);
            }
        }
    }

    private void initHandler() {
        // Built with the no-argument constructor, it binds to the Looper of the thread running
        // onCreate, the main thread, so showData updates views on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //首页统计数据
                    case MESSAGE_INDEX: {
                        // The cast throws ClassCastException if obj is not a String; a null parse
                        // result, for an empty or malformed reply, falls to the toast branch.
                        String result = (String)msg.obj;
                        StatiBean bean = JSONUtils.parseObject(result, StatiBean.class);
                        if (bean != null) {
                            showData(bean);
                        }else{
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                        break;
                    }
                }
            }
        };
    }
    /**显示企业数量、安全等级和信用等级统计，空值显示为0*/
    private void showData(StatiBean bean) {
        String jdEntNum;
        String zdEntNum;
        String zcEntNum;
        String stOneLevNum;
        String stTwoLevNum;
        String stThreeLevNum;
        String stFourLevNum;
        String stNotRated;
        String credLevANum;
        String credLevBNum;
        String credLevCNum;
        String credLevDNum;
        String credNotRated;
        // The format is applied only to the ten safety and credit rating counts; the three
        // enterprise counts are shown raw. Any field StringUtils.isNotEmpty rejects becomes "0"
        // first, so an empty getStTwoLevNum() is shown as String.format(format, "0").
        String format = getString(R.string.index_ent_format);
        //企业数累
        jdEntNum = StringUtils.isNotEmpty(bean.getJdEntNum())?bean.getJdEntNum():"0";
        tv_ent_jd.setText(jdEntNum);
        zdEntNum = StringUtils.isNotEmpty(bean.getZdEntNum())?bean.getZdEntNum():"0";;
        tv_ent_zd.setText(zdEntNum);
        zcEntNum = StringUtils.isNotEmpty(bean.getZcEntNum())?bean.getZcEntNum():"0";
        tv_ent_zc.setText(zcEntNum);
        //安全等级
        stOneLevNum = StringUtils.isNotEmpty(bean.getStOneLevNum())?bean.getStOneLevNum():"0";
        tv_st_one.setText(String.format(format,stOneLevNum));
        stTwoLevNum = StringUtils.isNotEmpty(bean.getStTwoLevNum())?bean.getStTwoLevNum():"0";;
        tv_st_two.setText(String.format(format,stTwoLevNum));
        stThreeLevNum = StringUtils.isNotEmpty(bean.getStThreeLevNum())?bean.getStThreeLevNum():"0";
        tv_st_three.setText(String.format(format,stThreeLevNum));
        stFourLevNum = StringUtils.isNotEmpty(bean.getStFourLevNum())?bean.getStFourLevNum():"0";
        tv_st_four.setText(String.format(format,stFourLevNum));
        stNotRated = StringUtils.isNotEmpty(bean.getStNotRated())?bean.getStNotRated():"0";
        tv_st_notrated.setText(String.format(format,stNotRated));

        //信用等级
        credLevANum = StringUtils.isNotEmpty(bean.getCredLevANum())?bean.getCredLevANum():"0";
        tv_cred_a.setText(String.format(format,credLevANum));
        credLevBNum = StringUtils.isNotEmpty(bean.getCredLevBNum())?bean.getCredLevBNum():"0";;
        tv_cred_b.setText(String.format(format,credLevBNum));
        credLevCNum = StringUtils.isNotEmpty(bean.getCredLevCNum())?bean.getCredLevCNum():"0";
        tv_cred_c.setText(String.format(format,credLevCNum));
        credLevDNum = StringUtils.isNotEmpty(bean.getCredLevDNum())?bean.getCredLevDNum():"0";
        tv_cred_d.setText(String.format(format,credLevDNum));
        credNotRated = StringUtils.isNotEmpty(bean.getCredNotRated())?bean.getCredNotRated():"0";
        tv_cred_notrated.setText(String.format(format,credNotRated));

    }

    @Override
    public void onClick(View view) {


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
    public void onActionLeftClick() {

    }

    @Override
    public void onActionRightClick() {

    }
    /**
     * grid 的item单机监听。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获得点击监听处理
        GridViewBean bean = adapter.getItem(position);
        // The cases are exactly the string ids placed in gridStrings, so the tag carries the
        // label's string id; any other tag falls to default and opens nothing.
        switch (bean.tag) {
            //企业基础信息编辑
            case R.string.index_ent_gridview_edit:
                IntentUtils.startActivity(getActivity(), EntCheckActivity.class);
                break;
            //企业基础信息查询
            case R.string.index_ent_gridview_search:
                IntentUtils.startActivity(getActivity(), EntListActivity.class);
                break;
            //企业分布地图
            case R.string.index_ent_gridview_map:
                IntentUtils.startActivity(getActivity(), EntMapActivity.class);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
