/*
 * Government-user home screen. It shows today's check counts, quarter totals and a hazard
 * rectification rate, plus a three-item shortcut grid and buttons that start checks. onAttach
 * reads the pixel size for today's numbers, and onCreate follows it. In onCreate, initView renders
 * a blank StatiCkBean, so fields it leaves empty start at 0. Each onResume and pull-down refresh
 * calls getData, which starts an AsyncGovStati task with mHandler, the pull view and
 * MESSAGE_INDEX. The handler parses the String result into a StatiCkBean and redraws through
 * showData, or toasts an error when parsing yields null. Grid taps route by string id and other
 * clicks by view id.
 */
package com.zensalio.safetygovhn.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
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
import com.zensalio.safetygovhn.asynctask.AsyncGovStati;
import com.zensalio.safetygovhn.bean.StatiCkBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.check.CheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.itemcheck.ItemCheckSelectEntActivity;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckListTabActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocListTabActivity;
import com.zensalio.safetygovhn.ui.rwitem.RwitemRwcktabTabActivity;
import com.zensalio.safetygovhn.ui.tdcheck.TdcheckTabActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页政府用户界面
 */
public class IndexGovFragment extends HomeBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**启用下拉刷新和OnResume加载功能*/
    private static final boolean ENABLE_PULL_REFRESH = true;
    private static final boolean ENABLE_RESUME_REFRESH = true;
    private Handler mHandler;

    private GridView gridView;
    private IndexGridViewAdapter adapter;
    //跳转检查记录、待审批、事项检查审批界面
    private int[] gridStrings = {R.string.index_gov_gridview_checkrecord,R.string.index_gov_gridview_unreviewdoc,R.string.index_gov_gridview_checkitemreview};
    private int[] gridImages = {R.drawable.ic_gridview_checkrecord,R.drawable.ic_gridview_docreview,R.drawable.ic_gridview_itemcheckreview};
    /**
     * The what code passed to AsyncGovStati and matched in handleMessage; other messages are
     * ignored.
     */
    private static final int MESSAGE_INDEX = 100;
    /***下拉刷新 */
    private PullToRefreshScrollView pull_view;
    //显示今日检查
    private RelativeLayout rl_todaycheck;
    //显示单位名/部门名
    private TextView tv_subtitle;
    //显示检查企业和隐患
    private TextView tv_entcount;
    private TextView tv_hdcount;
    //完成检查、完成审批
    private TextView tv_checkent;
    private TextView tv_reviewdoc;
    //发起检查和事项检查
    private Button btn_check;
    private Button btn_checkitem;
    //累计隐患、隐患整改率
    private TextView tv_season_hdcount;
    private TextView tv_hdrectrate;
    private Dialog mDialog;
    /**
     * Pixel size for the enlarged part of today's counts, set in onAttach and used by
     * setTextCustomSpan; it stays 0 until onAttach runs.
     */
    private int todayNumberSize;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initPermission must precede initView, which builds the grid from the arrays; initView
        // also draws through showData, so it relies on todayNumberSize from onAttach.
        initPermission();
        super.onCreateParent(savedInstanceState, R.layout.fragment_index_gov);
        initView();
        initHandler();
        initData();
    }

    //初始化首页功能列表，列表为空时使用默认数组
    private void initPermission() {
        List<Integer> limitList = new ArrayList<Integer>();
        List<Integer> imagelimitList = new ArrayList<Integer>();
        if (limitList.size() > 0 & imagelimitList.size() > 0) {
            gridStrings = getIntArr(limitList.toArray());
            gridImages = getIntArr(imagelimitList.toArray());
        } else {
            // Defaults are check records, unreviewed documents and check-item review; the arrays
            // must keep the same length and order because initView pairs them by index.
            gridStrings = new int[]{R.string.index_gov_gridview_checkrecord,R.string.index_gov_gridview_unreviewdoc,R.string.index_gov_gridview_checkitemreview};
            gridImages = new int[]{R.drawable.ic_gridview_checkrecord,R.drawable.ic_gridview_docreview,R.drawable.ic_gridview_itemcheckreview};
        }
    }

    /**
     * 把Object[] 转成 int[]。
     */
    private int[] getIntArr(Object[] integerArr) {
        // Yields null when the input is null or empty, otherwise an int array of equal length;
        // unboxing a null or non-Integer element throws.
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

    @Override
    public void onResume() {
        super.onResume();
        if (ENABLE_RESUME_REFRESH) {
            // Also fires on the first resume after onCreate, so this is where the first real data
            // load starts; no dialog is passed.
            getData(null);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDialog = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //获取该资源ID对应的dimension。
        todayNumberSize = (int) getResources().getDimension(R.dimen.index_today_number_size);
    }
    /**
     * 初始化用户信息并更新
     */
    private void initData() {
        // Must follow initView, which assigns tv_subtitle.
        tv_subtitle.setText(Constant.User.DEPARTMENT_NAME);
    }
    //异步请求获取首页统计数据
    private void getData(Dialog dialog) {
        // A null dialog is passed by every caller here; mHandler and MESSAGE_INDEX let the task's
        // message reach the MESSAGE_INDEX case.
        AsyncGovStati asyncGovStati = new AsyncGovStati(getActivity(),mHandler,dialog,pull_view, MESSAGE_INDEX);
        asyncGovStati.execute();
    }

    //初始化UI控件并对GridView进行事件监听。
    private void initView() {
        // Lookups go through rootView and therefore need onCreateParent to have run first.
        rl_todaycheck = (RelativeLayout) rootView.findViewById(R.id.rl_todaycheck);
        tv_subtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
        tv_entcount = (TextView) rootView.findViewById(R.id.tv_entcount);
        tv_hdcount = (TextView) rootView.findViewById(R.id.tv_hdcount);
        //完成检查，完成审批
        tv_checkent = (TextView) rootView.findViewById(R.id.tv_checkent);
        tv_reviewdoc = (TextView) rootView.findViewById(R.id.tv_reviewdoc);
        //累计隐患、隐患整改率
        tv_season_hdcount = (TextView) rootView.findViewById(R.id.tv_season_hdcount);
        tv_hdrectrate = (TextView) rootView.findViewById(R.id.tv_hdrectrate);
        btn_check = (Button) rootView.findViewById(R.id.btn_check);
        btn_checkitem = (Button) rootView.findViewById(R.id.btn_checkitem);
        // The panel and both buttons share this fragment's onClick, which dispatches on the view
        // id.
        rl_todaycheck.setOnClickListener(this);
        btn_check.setOnClickListener(this);
        btn_checkitem.setOnClickListener(this);
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        adapter = new IndexGridViewAdapter(getActivity(), false);
        gridView.setAdapter(adapter);
        List<GridViewBean> list = new ArrayList<GridViewBean>();
        //生成gridview数据
        int len = gridImages.length;
        String s;
        // gridImages sets the count, so gridStrings needs at least as many entries; ids of 0 or
        // less give a blank label, and the id itself is stored for onItemClick.
        for (int i=0;i<len;i++) {
            s = gridStrings[i] > 0 ? getString(gridStrings[i]):"";
            final GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
            list.add(bean);
        }
        adapter.refreshData(list);
        gridView.setOnItemClickListener(this);

        //下拉刷新注册事件
        pull_view = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_view);
        pull_view.setOnRefreshListener(new IndexGovFragment.PullOnRefreshListener());
        //设置下拉刷新样式还是上拉刷新样式
        pull_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //初始化界面
        StatiCkBean bean = new StatiCkBean();
        // Draws a fresh bean before any reply arrives, so fields it leaves empty show as 0 instead
        // of the layout's own text.
        showData(bean);
    }

    private void initHandler() {
        // No-argument constructor binds the handler to the main thread's Looper, where onCreate
        // runs, so view updates in showData stay on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                //首页统计数据
                case MESSAGE_INDEX: {
                    // A non-String obj throws on the cast; when parseObject returns null, the user
                    // sees a service error toast and the old numbers stay.
                    String result = (String)msg.obj;
                    StatiCkBean bean = JSONUtils.parseObject(result, StatiCkBean.class);
                    if (bean != null) {
                        showData(bean);
                    }else{
                        ToastUtil.makeText(getActivity(),R.string.app_serviceReturnError);
                    }
                    break;
                }
                }
            }
        };
    }
    /**数据设置显示，空值显示为0*/
    private void showData(StatiCkBean bean) {
        String ckTdEntNum;
        String ckTdHdNum;
        String ckQuEntNum;
        String rwQuDocNum;
        String hdNum;
        String hdRectNum;
        //企业数累
        ckTdEntNum = StringUtils.isNotEmpty(bean.getCkTdEntNum())?bean.getCkTdEntNum():"0";
        // The span covers index 2 up to one before the end, which assumes two characters before
        // the count and one after it; a 6-character result enlarges indexes 2 to 4. A result
        // shorter than 3 characters makes end smaller than start, and setSpan throws.
        String formatString = String.format(getString(R.string.index_gov_entcount_format),ckTdEntNum);
        setTextCustomSpan(tv_entcount, formatString, 2, formatString.length() - 1, todayNumberSize);
        ckTdHdNum = StringUtils.isNotEmpty(bean.getCkTdHdNum())?bean.getCkTdHdNum():"0";
        formatString = String.format(getString(R.string.index_gov_hdcount_format),ckTdHdNum);
        setTextCustomSpan(tv_hdcount, formatString, 2, formatString.length() - 1, todayNumberSize);

        ckQuEntNum = StringUtils.isNotEmpty(bean.getCkQuEntNum())?bean.getCkQuEntNum():"0";
        tv_checkent.setText(String.format(getString(R.string.index_gov_checkent_format),ckQuEntNum));
        rwQuDocNum = StringUtils.isNotEmpty(bean.getRwQuDocNum())?bean.getRwQuDocNum():"0";
        tv_reviewdoc.setText(String.format(getString(R.string.index_gov_reviewdoc_format),rwQuDocNum));

        hdNum = StringUtils.isNotEmpty(bean.getHdNum())?bean.getHdNum():"0";
        tv_season_hdcount.setText(String.format(getString(R.string.index_gov_seasonhdcount_format),hdNum));

        hdRectNum = StringUtils.isNotEmpty(bean.getHdRectNum())?bean.getHdRectNum():"0";
        // Both counts must be plain integers; any other text reaching parseInt throws
        // NumberFormatException, while empty fields were already turned into "0".
        int hdnum = Integer.parseInt(hdNum);
        int hdRectnum = Integer.parseInt(hdRectNum);
        // Rectified hazards are divided by total hazards; for example, 3 rectified of 4 gives
        // 0.75, shown through the rate format.
        String hdrect = countRate(hdRectnum,hdnum);
        tv_hdrectrate.setText(String.format(getString(R.string.index_gov_hdrectrate_format),hdrect));
    }
    /**
     * 计算百分率，如果分母为0百分率为0。
     * @param numerator 分子
     * @param denominator 分母
     */
    private String countRate(int numerator,int denominator) {
        // Percent formatting multiplies by 100 and follows the default locale; raising the minimum
        // fraction digits to 1 also lifts the maximum to 1, so 2/3 rounds to 66.7%.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(1);
        // A zero denominator gives NaN or Infinity here, but the next line formats 0 instead,
        // yielding 0.0%.
        double rate = (double)numerator / denominator;
        String result = denominator == 0?numberFormat.format(0):numberFormat.format(rate);
        return result;
    }
    /**
     * Shows content in tv with characters start through end-1 drawn at numbersize pixels;
     * SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either edge take that size too.
     */
    private void setTextCustomSpan(TextView tv, String content, int start, int end, int numbersize) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        AbsoluteSizeSpan asNumber = new AbsoluteSizeSpan(numbersize);
        ssb.setSpan(asNumber, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ssb);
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
        // Cases are the string ids from gridStrings, stored on each bean in initView; an unknown
        // tag hits default and does nothing.
        switch (bean.tag) {
        //检查记录
        case R.string.index_gov_gridview_checkrecord:
            IntentUtils.startActivity(getActivity(), RdcheckListTabActivity.class);
            break;
        //待复审单据
        case R.string.index_gov_gridview_unreviewdoc:
            IntentUtils.startActivity(getActivity(), RwdocListTabActivity.class);
            break;
        //检查项隐患待复审
        case R.string.index_gov_gridview_checkitemreview:
            IntentUtils.startActivity(getActivity(), RwitemRwcktabTabActivity.class);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View view) {
        // Ids match the three views registered in initView: the today-check panel opens today's
        // checks, and the two buttons start a check or an item check by first selecting an
        // enterprise.
        switch (view.getId()) {
        case R.id.rl_todaycheck:
            IntentUtils.startActivity(getActivity(), TdcheckTabActivity.class);
            break;
        case R.id.btn_check:
            //发起检查
            IntentUtils.startActivity(getActivity(), CheckSelectEntActivity.class);
            break;
        case R.id.btn_checkitem:
            //发起事项检查
            IntentUtils.startActivity(getActivity(), ItemCheckSelectEntActivity.class);
            break;

        default:
            break;
        }
    }
    /**
     * 下拉刷新
     *
     */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Same load path as onResume, started by the pull gesture; the task receives pull_view
            // as well.
            if (ENABLE_PULL_REFRESH) {
                getData(null);
            }
        }
    }
}
