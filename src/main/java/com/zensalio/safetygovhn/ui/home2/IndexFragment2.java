/*
 * Builds a home screen with two grids of function tiles, a two-line notice strip that rotates
 * through notices, and badges that show pending-task counts, and it reloads all of this on pull to
 * refresh. onCreate first trims the tile arrays by permission, then builds the views from them,
 * then creates the Handler, and only then starts the background loads, because each step reads
 * what the one before it set up. The async tasks post JSON strings back to mHandler, tagged with
 * the MESSAGE_* codes. handleMessage parses each reply and either refreshes the notice strip or
 * stores counts in fields. Those fields feed both the tile badges and the bundles passed to the
 * screens a tile opens. While there are more than two notices, noticeRunnable re-posts itself
 * every ten seconds until onDestroy removes it.
 */
package com.zensalio.safetygovhn.ui.home2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridView;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncHomeStati;
import com.zensalio.safetygovhn.asynctask.AsyncHomeStatiS;
import com.zensalio.safetygovhn.asynctask.AsyncNotice2;
import com.zensalio.safetygovhn.asynctask.AsyncSysCkContentModleList;
import com.zensalio.safetygovhn.bean.NoticeBean;
import com.zensalio.safetygovhn.bean.TaskStatiBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.accinfo.AccinfoIndexActivity;
import com.zensalio.safetygovhn.ui.accrescue.AccrescueMainActivity;
import com.zensalio.safetygovhn.ui.credinfo.CredinfoIndexActivity;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceListActivity;
import com.zensalio.safetygovhn.ui.dangersource.DangersourceMainActivity;
import com.zensalio.safetygovhn.ui.dwdeptinfo.DwdeptinfoIndexActivity;
import com.zensalio.safetygovhn.ui.emergency.EmergencyIndexActivity;
import com.zensalio.safetygovhn.ui.ent.EntIndexActivity;
import com.zensalio.safetygovhn.ui.ent.EntTableListActivity;
import com.zensalio.safetygovhn.ui.expertInfo.ExpertinfoIndexActivity;
import com.zensalio.safetygovhn.ui.home.AssistIndexActivity;
import com.zensalio.safetygovhn.ui.home.HomeBaseFragment;
import com.zensalio.safetygovhn.ui.license.LicenseIndexActivity;
import com.zensalio.safetygovhn.ui.licenseinfo.LicenseinfoListActivity;
import com.zensalio.safetygovhn.ui.other.NoticeViewActivity;
import com.zensalio.safetygovhn.ui.risk.RiskIndexActivity;
import com.zensalio.safetygovhn.ui.sdouble.DoubleIndexActivity;
import com.zensalio.safetygovhn.ui.standlevel.StandlevelMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class IndexFragment2 extends HomeBaseFragment implements
        View.OnClickListener {
    /* 信息通知列表标识 */
    private static final int MESSAGE_NOTICE_LIST = 100;
    /* 各类统计标识 */
    private static final int MESSAGE_INDEX = 101;
    /* 各类统计标识 */
    private static final int MESSAGE_INDEXS = 102;
    /* 是否启用刷新 */
    private static final boolean ENABLE_PULL_REFRESH = true;

    /**
     * Both notice lines keep the notice id in their view tag, which onClick reads to open the
     * notice.
     */
    private TextView tv_notice1;
    private TextView tv_notice2;
    private LinearLayout ll_notice;
    /**
     * Created in initHandler, before initData hands it to the async tasks.
     */
    private Handler mHandler;
    /**
     * Beans for the main grid, built in initView; showCounts updates their counts in place, so
     * this list must be the one the adapter holds.
     */
    public ArrayList<GridViewBean> list;
    private List<NoticeBean> mNoticeList;
    private OfflineService offlineService;

    private IndexGridView gridview;
    private IndexGridView gridview2;

    /**
     * Bundle keys under which the stored counts travel to the screens the tiles open; the fields
     * next to each key hold the latest parsed value, or 0.
     */
    public static final String BUNDLE_UNDONETASKCOUNTZF = "undoneTaskCountzf";
    public int undoneTaskCountzf;
    public static final String BUNDLE_UNDONETASKCOUNTXK = "undoneTaskCountxk";
    public int undoneTaskCountxk;
    public static final String BUNDLE_PROUNDOTASKCOUNT = "proUndoTaskCount";
    public int proUndoTaskCount;
    /**
     * Sum of all six counts, recomputed in showCounts and shown on the "my" tile.
     */
    private int undoneTaskCountzfs = 0;

    public static final String BUNDLE_ACCRESPRO_UNDOTASK_COUNT = "accresproUndoTaskCount";
    public int accresUndoTaskCount;

    public static final String BUNDLE_UNDEALNUM = "unDealNum";

    public int unDealNum;

    public static final String BUNDLE_CLCASENUM = "clCaseNum";
    public int clCaseNum;

    // 默认宫格资源
    private int[] gridStrings = new int[]{
            R.string.index2_gridview_my, R.string.index2_gridview_license,
            R.string.index2_gridview_law, R.string.index2_gridview_hd,
            R.string.index2_gridview_ent, R.string.index2_gridview_expertinfo,
            R.string.index2_gridview_stand, R.string.index2_gridview_risk,
            R.string.index2_gridview_dangersource};

    /**
     * Parallel to gridStrings, so index i pairs label and icon; the hd label takes the risk icon
     * and the risk label takes ic_acc_risk, and showCounts matches tiles by icon.
     */
    private int[] gridImages = new int[]{R.drawable.index2_gridview_my,
            R.drawable.index2_gridview_license, R.drawable.index2_gridview_law,
            R.drawable.index2_gridview_risk, R.drawable.index2_gridview_ent,
            R.drawable.index2_gridview_expertinfo,
            R.drawable.standlevel_certificate, R.drawable.ic_acc_risk,
            R.drawable.index2_gridview_dangersource};

    // 默认查询宫格资源
    private int[] gridStrings2 = new int[]{R.string.entindex_gridview_query,
            R.string.index2_gridview_licensequery,
            R.string.dangersource_gov_gridview_hazard,
    };

    /**
     * Parallel to gridStrings2; both may be replaced and padded in initPermission.
     */
    private int[] gridImages2 = new int[]{R.drawable.entindex_gridview_query,
            R.drawable.index2_gridview_licensequery,
            R.drawable.dangersource_gridview_query,
    };

    /**
     * adapter serves the main grid and adapter2 the query grid; the click listeners fetch beans
     * back from them by position.
     */
    private IndexGridViewAdapter adapter;
    private IndexGridViewAdapter adapter2;

    private PullToRefreshScrollView pull_view;

    // 当前显示的第一条通知位置
    private int currentHeadPosition = 0;
    /**
     * Filter values passed to the notice request; nothing in this fragment changes them from empty
     * strings.
     */
    private String mTitle = "";// 标题
    private String mSendOrgNameS = "";
    private String mSendOrgNameE = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before initView, because initView sizes both grids from the arrays that this
        // call may replace.
        initPermission();
        // Sets rootView, which initView reads, so it must come before initView.
        super.onCreateParent(savedInstanceState, R.layout.fragment_index2);
        initView();
        // The handler must exist before initData, because the async tasks are given mHandler when
        // they are created.
        initHandler();
        initData();
    }

    /**
     * 根据权限设置首页宫格
     */
    private void initPermission() {
        // When Constant.USE_PERMISSION is false, the field defaults above are used unchanged: nine
        // tiles and three query tiles.
        if (Constant.USE_PERMISSION) {
            // Labels and icons go into two lists in step, one add to each per tile, so index i in
            // both always describes the same tile.
            List<Integer> gridStringsList = new ArrayList<>();
            List<Integer> gridImagesList = new ArrayList<>();
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_UNDOTASK)) {
                gridStringsList.add(R.string.index2_gridview_my);
                gridImagesList.add(R.drawable.index2_gridview_my);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_LICENSE)) {
                gridStringsList.add(R.string.index2_gridview_license);
                gridImagesList.add(R.drawable.index2_gridview_license);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_GOV)) {
                gridStringsList.add(R.string.index2_gridview_law);
                gridImagesList.add(R.drawable.index2_gridview_law);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_DOUBLE)) {
                gridStringsList.add(R.string.index2_gridview_hd);
                gridImagesList.add(R.drawable.index2_gridview_risk);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_ENT)) {
                gridStringsList.add(R.string.index2_gridview_ent);
                gridImagesList.add(R.drawable.index2_gridview_ent);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_EXPERTINFO)) {
                gridStringsList.add(R.string.index2_gridview_expertinfo);
                gridImagesList.add(R.drawable.index2_gridview_expertinfo);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_STANDLEVEL)) {
                gridStringsList.add(R.string.index2_gridview_stand);
                gridImagesList.add(R.drawable.standlevel_certificate);
            }
            // Uses the same permission as the hd tile, so the hd tile and the risk tile appear
            // together or not at all.
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_DOUBLE)) {
                gridStringsList.add(R.string.index2_gridview_risk);
                gridImagesList.add(R.drawable.ic_acc_risk);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L2_DANGERSOURCE)) {
                gridStringsList.add(R.string.index2_gridview_dangersource);
                gridImagesList.add(R.drawable.index2_gridview_dangersource);
            }
            // Either of the two credit-info permissions is enough to show this tile.
            if (Permission.hasPermission(getActivity(), R.string.permission_L3_CREDINFO_EIBADACT)
                    || Permission.hasPermission(getActivity(), R.string.permission_L3_CREDINFO_DJBADACT)) {
                gridStringsList.add(R.string.index2_gridview_credinfo);
                gridImagesList.add(R.drawable.index2_gridview_sxcfjl);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L3_DWDEPTINFO_SEC)) {
                gridStringsList.add(R.string.index2_gridview_dwdeptinfo);
                gridImagesList.add(R.drawable.index2_gridview_ent);
            }
            // Shown when the user may either list or add emergency items.
            if (Permission.hasPermission(getActivity(), R.string.permission_L3_EC_DEALLIST)
                    || Permission.hasPermission(getActivity(), R.string.permission_L3_EC_ADD)) {
                gridStringsList.add(R.string.index2_gridview_emergencys);
                gridImagesList.add(R.drawable.emergency_gridview_undeallist);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L3_ACCINFO_STA)) {
                gridStringsList.add(R.string.index2_gridview_accinfo);
                gridImagesList.add(R.drawable.index2_gridview_sgkb);
            }
            if (Permission.hasPermission(getActivity(), R.string.permission_L3_ACCRESCUE_CURRENT)) {
                gridStringsList.add(R.string.index2_gridview_recuse);
                gridImagesList.add(R.drawable.index2_gridview_recuse);
            }
            // 辅助功能（法规、案例、MSDS 等查询）不设权限
            gridStringsList.add(R.string.index2_gridview_other);
            gridImagesList.add(R.drawable.index2_gridview_other);
            // Pads the grid to whole rows of four with -1 entries. For example, eleven tiles give
            // 11 % 4 = 3, so one placeholder is added and the total is 12; a multiple of four gets
            // none.
            int gridSize = gridStringsList.size();
            int space = 4;
            int remainder = gridSize % space;
            if (remainder != 0) {
                for (int i = 0; i < space - remainder; i++) {
                    gridStringsList.add(-1);
                    gridImagesList.add(-1);
                }
            }
            // The list is never empty here because the assist tile is always added, so getIntArr
            // returns a real array rather than null.
            gridStrings = getIntArr(gridStringsList.toArray());
            gridImages = getIntArr(gridImagesList.toArray());

            // The query grid always has the enterprise query and hazard tiles, and the licence
            // query only with permission, so it holds 2 or 3 tiles.
            List<Integer> gridStringsList2 = new ArrayList<>();
            List<Integer> gridImagesList2 = new ArrayList<>();
            gridStringsList2.add(R.string.entindex_gridview_query);
            gridImagesList2.add(R.drawable.entindex_gridview_query);
            if (Permission.hasPermission(getActivity(), R.string.permission_L3_LICENSE_LICENSEINFO)) {
                gridStringsList2.add(R.string.index2_gridview_licensequery);
                gridImagesList2.add(R.drawable.index2_gridview_licensequery);
            }
            gridStringsList2.add(R.string.dangersource_gov_gridview_hazard);
            gridImagesList2.add(R.drawable.dangersource_gridview_query);
            // Pads to rows of three: two tiles give 2 % 3 = 2, so one -1 placeholder is added;
            // three tiles need none.
            int gridSize2 = gridStringsList2.size();
            int space2 = 3;
            int remainder2 = gridSize2 % space2;
            if (remainder2 != 0) {
                for (int i = 0; i < space2 - remainder2; i++) {
                    gridStringsList2.add(-1);
                    gridImagesList2.add(-1);
                }
            }
            gridStrings2 = getIntArr(gridStringsList2.toArray());
            gridImages2 = getIntArr(gridImagesList2.toArray());
        }
    }

    /**
     * Unboxes each Integer from toArray into a primitive array, returning null when the input is
     * null or empty; the cast (int) on an Object requires every element to be an Integer.
     */
    private int[] getIntArr(Object[] integerArr) {
        int[] resultArr = null;
        if (integerArr != null && integerArr.length > 0) {
            resultArr = new int[integerArr.length];
            for (int i = 0; i < integerArr.length; i++) {
                resultArr[i] = (int) integerArr[i];
            }
        }
        return resultArr;
    }

    @Override
    protected int getActionLeftIcon() {
        // No left action icon; onActionLeftClick is accordingly empty.
        return -1;
    }

    @Override
    public void onActionLeftClick() {

    }

    /***
     * 初始化handler
     */
    private void initHandler() {
        // A Handler made with no arguments binds to the looper of the thread that creates it, here
        // the thread running onCreate, so handleMessage can update views directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_NOTICE_LIST:
                        // The notice task's reply arrives as a JSON array string in obj.
                        String result = (String) msg.obj;

                        List<NoticeBean> l = JSONUtils.parseArray(result,
                                NoticeBean.class);
                        // A null or empty parse keeps the old list and leaves any running rotation
                        // as it was.
                        if (l != null && l.size() > 0) {
                            // Replacing the list restarts rotation at the first notice. The
                            // pending runnable is removed before the refresh because
                            // refreshNoticeView posts a new one; without the removal two would be
                            // queued and the strip would advance twice as fast.
                            mNoticeList = l;
                            currentHeadPosition = 0;
                            // 停掉定时器.
                            mHandler.removeCallbacks(noticeRunnable);
                            // 刷新消息提示View
                            refreshNoticeView();
                        }

                        break;

                    case MESSAGE_INDEX:
                        String result1 = (String) msg.obj;
                        // Carries the reply that showData reads; a parse failure shows an error
                        // toast and keeps the previous counts.
                        TaskStatiBean bean = JSONUtils.parseObject(result1,
                                TaskStatiBean.class);
                        if (bean != null) {
                            showData(bean);
                        } else {
                            ToastUtil.makeText(getActivity(),
                                    R.string.app_serviceReturnError);
                        }
                        break;
                    case MESSAGE_INDEXS:
                        String result2 = (String) msg.obj;

                        // Carries the licence count reply for showDataS, handled the same way as
                        // MESSAGE_INDEX.
                        TaskStatiBean beanS = JSONUtils.parseObject(result2,
                                TaskStatiBean.class);
                        if (beanS != null) {
                            showDataS(beanS);
                        } else {
                            ToastUtil.makeText(getActivity(),
                                    R.string.app_serviceReturnError);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 刷新单个页面显示数据
     */
    private void refreshNoticeView() {

        if (mNoticeList == null || mNoticeList.size() == 0) {
            return;
        }

        int size = mNoticeList.size();
        // A single notice fills line one and blanks line two, resetting its tag to an empty string
        // so that taps on it are ignored.
        if (size == 1) {
            NoticeBean bean = mNoticeList.get(0);
            tv_notice1.setTag(bean.getNoticeId());
            tv_notice1.setText(bean.getTitle());
            tv_notice2.setTag("");
            tv_notice2.setText("");
        } else if (size == 2) {
            NoticeBean bean = mNoticeList.get(0);
            tv_notice1.setTag(bean.getNoticeId());
            tv_notice1.setText(bean.getTitle());

            NoticeBean bean1 = mNoticeList.get(1);
            tv_notice2.setTag(bean1.getNoticeId());
            tv_notice2.setText(bean1.getTitle());
        } else if (size > 2) {

            // With three or more notices, line one shows the head and line two the next notice,
            // wrapping at the end. For size 3, successive calls show (0,1), (1,2), (2,0), (0,1),
            // and so on.
            NoticeBean bean = mNoticeList.get(currentHeadPosition);
            // 临时变量值，主要用于判断出当前显示下一条的位置
            int temp = currentHeadPosition == size - 1 ? 0
                    : currentHeadPosition + 1;
            NoticeBean bean1 = mNoticeList.get(temp);

            tv_notice1.setText(bean.getTitle());
            tv_notice1.setTag(bean.getNoticeId());

            tv_notice2.setText(bean1.getTitle());
            tv_notice2.setTag(bean1.getNoticeId());
            // 启动刷新
            mHandler.postDelayed(noticeRunnable, 10 * 1000);
            // Advances the head by one for the next tick; because temp has already wrapped, the
            // head stays in range 0..size-1.
            currentHeadPosition = temp;
        }
    }

    private void initData() {
        // With a network, the notice and both statistics requests start together; without one,
        // nothing is loaded and the pull indicator is ended at once so it does not hang.
        if (NetworkUtils.checkNetState(getActivity())) {
            getNoticeList();
            getStatiDataS();
            getStatiData();
        } else {
            // pull_view is set in initView, which onCreate runs before initData, so it is non-null
            // on the first call.
            pull_view.onRefreshComplete();
        }
    }

    private void getNoticeList() {
        AsyncSysCkContentModleList checkcontent = new AsyncSysCkContentModleList(
                offlineService, getActivity(), null);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside the others
        // rather than waiting on the default serial executor.
        checkcontent.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // 加载首页显示执法公告
        AsyncNotice2 asyncnotice = new AsyncNotice2(getActivity(), mHandler,
                MESSAGE_NOTICE_LIST, mTitle, mSendOrgNameS, mSendOrgNameE);
        asyncnotice.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 初始化View
    private void initView() {
        tv_notice1 = (TextView) rootView.findViewById(R.id.tv_notice1);
        tv_notice2 = (TextView) rootView.findViewById(R.id.tv_notice2);
        ll_notice = (LinearLayout) rootView.findViewById(R.id.ll_notice);
        tv_notice1.setClickable(true);
        // Starting with empty-string tags means a tap before notices load opens nothing; onClick
        // casts the tag to String, so these tags must stay strings.
        tv_notice1.setTag("");
        tv_notice2.setClickable(true);
        tv_notice2.setTag("");
        tv_notice1.setOnClickListener(this);
        tv_notice2.setOnClickListener(this);

        offlineService = new OfflineService(getActivity());

        gridview = (IndexGridView) rootView.findViewById(R.id.gridview);
        gridview2 = (IndexGridView) rootView.findViewById(R.id.gridview2);
        adapter = new IndexGridViewAdapter(getActivity(), false);
        gridview.setAdapter(adapter);
        // Built from the arrays that initPermission may have filtered; the loop runs over
        // gridImages, relying on both arrays having equal length.
        list = new ArrayList<GridViewBean>();
        for (int i = 0, len = gridImages.length; i < len; i++) {
            String s = "";
            // Placeholder entries (-1) get an empty label, and their -1 tag matches no case in
            // oicl1, so tapping one does nothing.
            if (gridStrings[i] > 0) {
                s = getString(gridStrings[i]);
            }
            // The label's string resource id is stored as the tile's tag, and oicl1 switches on
            // that tag to choose a screen.
            GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
            list.add(bean);
        }
        adapter.refreshData(list);
        gridview.setOnItemClickListener(oicl1);

        adapter2 = new IndexGridViewAdapter(getActivity(), false);
        gridview2.setAdapter(adapter2);
        List<GridViewBean> list2 = new ArrayList<GridViewBean>();
        // Same construction as the main grid, over the query arrays; oicl2 handles taps.
        for (int i = 0, len = gridImages2.length; i < len; i++) {
            String s = "";
            if (gridStrings2[i] > 0) {
                s = getString(gridStrings2[i]);
            }
            GridViewBean bean = new GridViewBean(gridImages2[i], s,
                    gridStrings2[i]);
            list2.add(bean);
        }
        adapter2.refreshData(list2);
        gridview2.setOnItemClickListener(oicl2);

        pull_view = (PullToRefreshScrollView) rootView
                .findViewById(R.id.pull_view);
        // A pull runs initData again, reloading the notices and both counts.
        pull_view
                .setOnRefreshListener(new PullOnRefreshListener());
        // Only pulling down from the top triggers a refresh.
        pull_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    @Override
    protected int getActionRightMenuId() {
        return -1;
    }

    @Override
    public void onActionRightClick() {
    }

    /**
     * 定时器
     */
    Runnable noticeRunnable = new Runnable() {
        // Runs on mHandler's thread and advances the notice strip one step; refreshNoticeView
        // queues the next step.
        @Override
        public void run() {
            // 刷新View
            refreshNoticeView();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice1:
            case R.id.tv_notice2:
                // The tag holds the notice id, or an empty string for an unused line, in which
                // case nothing opens.
                String noticeid = (String) v.getTag();
                if (StringUtils.isNotEmpty(noticeid)) {
                    Bundle bundle = new Bundle();
                    // The id goes to the notice screen under the key "noticeid".
                    bundle.putString("noticeid", noticeid);
                    IntentUtils.startActivity(getActivity(),
                            NoticeViewActivity.class, bundle);
                }
                break;
            default:
                break;
        }

    }

    AdapterView.OnItemClickListener oicl1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The bean's tag is the label's string resource id, so the case chosen depends on the
            // label and not on the position, which shifts when permissions hide tiles.
            GridViewBean bean = (GridViewBean) adapter.getItem(position);
            switch (bean.tag) {
                case R.string.index2_gridview_my:// 我的待办

                    // Passes all six stored counts as they stand at tap time, so a tap before the
                    // statistics replies arrive sends zeros.
                    Bundle bundle = new Bundle();
                    bundle.putInt(BUNDLE_UNDONETASKCOUNTZF, undoneTaskCountzf);
                    bundle.putInt(BUNDLE_UNDONETASKCOUNTXK, undoneTaskCountxk);
                    bundle.putInt(BUNDLE_PROUNDOTASKCOUNT, proUndoTaskCount);
                    bundle.putInt(BUNDLE_ACCRESPRO_UNDOTASK_COUNT,
                            accresUndoTaskCount);

                    bundle.putInt(BUNDLE_UNDEALNUM, unDealNum);
                    bundle.putInt(BUNDLE_CLCASENUM, clCaseNum);
                    IntentUtils.startActivity(getActivity(),
                            MyUndotaskIndexActivity.class, bundle);

                    break;
                case R.string.index2_gridview_license:// 许可信息
                    // The licence screen gets only the licence count.
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt(BUNDLE_UNDONETASKCOUNTXK, undoneTaskCountxk);
                    IntentUtils.startActivity(getActivity(),
                            LicenseIndexActivity.class, bundle1);

                    break;
                case R.string.index2_gridview_law:// 政府执法

                    // The enforcement screen gets only its own count, undoneTaskCountzf.
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt(BUNDLE_UNDONETASKCOUNTZF, undoneTaskCountzf);

                    IntentUtils.startActivity(getActivity(),
                            AdministrateIndexActivity.class, bundle2);

                    break;
                case R.string.index2_gridview_dangersource: // 重大危险源
                    IntentUtils.startActivity(getActivity(),
                            DangersourceMainActivity.class);
                    break;
                case R.string.index2_gridview_stand: // 安全生产标准化考核结果
                    IntentUtils.startActivity(getActivity(),
                            StandlevelMainActivity.class);
                    break;
                case R.string.index2_gridview_recuse:// 安全生产应急救援震灾应急
                    // The rescue screen receives accresUndoTaskCount, which comes from the
                    // MESSAGE_INDEX reply.
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt(BUNDLE_ACCRESPRO_UNDOTASK_COUNT,
                            accresUndoTaskCount);
                    IntentUtils.startActivity(getActivity(),
                            AccrescueMainActivity.class, bundle5);
                    break;
                case R.string.index2_gridview_hd:// 双重预防
                    IntentUtils.startActivity(getActivity(),
                            DoubleIndexActivity.class);
                    break;
                case R.string.index2_gridview_ent:// 企业查询
                    IntentUtils.startActivity(getActivity(),
                            EntIndexActivity.class);
                    break;
                case R.string.index2_gridview_other:// 辅助功能
                    IntentUtils.startActivity(getActivity(),
                            AssistIndexActivity.class);
                    break;
                case R.string.index2_gridview_risk:// 风险研判
                    IntentUtils.startActivity(getActivity(),
                            RiskIndexActivity.class);
                    break;
                case R.string.index2_gridview_accinfo:// 事故信息
                    IntentUtils.startActivity(getActivity(),
                            AccinfoIndexActivity.class);
                    break;
                case R.string.index2_gridview_credinfo:// 信用信息
                    IntentUtils.startActivity(getActivity(),
                            CredinfoIndexActivity.class);
                    break;
                case R.string.index2_gridview_dwdeptinfo:// 用人单位信息
                    IntentUtils.startActivity(getActivity(),
                            DwdeptinfoIndexActivity.class);
                    break;

                case R.string.index2_gridview_expertinfo:// 专家信息

                    // The expert screen gets proUndoTaskCount, also from the MESSAGE_INDEX reply.
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt(BUNDLE_PROUNDOTASKCOUNT, proUndoTaskCount);
                    IntentUtils.startActivity(getActivity(),
                            ExpertinfoIndexActivity.class, bundle3);
                    break;

                case R.string.index2_gridview_emergencys: // 应急单位
                    IntentUtils.startActivity(getActivity(),
                            EmergencyIndexActivity.class);
                    break;

            }

        }
    };

    /**
     * Handles the query grid; placeholder tiles carry tag -1 and fall through every case.
     */
    AdapterView.OnItemClickListener oicl2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            GridViewBean bean = (GridViewBean) adapter2.getItem(position);
            switch (bean.tag) {

                case R.string.index2_gridview_licensequery: // 许可信息查询
                    IntentUtils.startActivity(getActivity(),
                            LicenseinfoListActivity.class);
                    break;
                case R.string.entindex_gridview_query: // 企业查询
                    IntentUtils
                            .startActivity(getActivity(), EntTableListActivity.class);
                    break;
                case R.string.dangersource_gov_gridview_hazard: // 企业风险
                    IntentUtils.startActivity(getActivity(),
                            DangersourceListActivity.class);
                    break;
            }

        }
    };

    /**
     * 获取各类任务待办数量
     */
    private void getStatiData() {
        // Its reply arrives as MESSAGE_INDEX and is handled by showData. It is given pull_view
        // along with the handler and runs in parallel with the MESSAGE_INDEXS task, so the two
        // replies may arrive in either order.
        AsyncHomeStati asyncEntStati = new AsyncHomeStati(getActivity(),
                mHandler, null, pull_view, MESSAGE_INDEX);
        asyncEntStati.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取各类任务待办数量
     */
    private void getStatiDataS() {
        // Its reply arrives as MESSAGE_INDEXS and supplies only the licence count, through
        // showDataS.
        AsyncHomeStatiS asyncEntStatiS = new AsyncHomeStatiS(getActivity(),
                mHandler, null, pull_view, MESSAGE_INDEXS);
        asyncEntStatiS.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 显示数据
     */
    private void showData(TaskStatiBean bean) {
        // 企业执法待办任务数

        if (!StringUtils.isEmpty(bean.getGovUndoTaskCount())) {
            // An empty value becomes 0; a non-numeric string makes Integer.parseInt throw
            // NumberFormatException.
            undoneTaskCountzf = Integer.parseInt(bean.getGovUndoTaskCount());
        } else {
            undoneTaskCountzf = 0;
        }

        // 专家信息

        if (!StringUtils.isEmpty(bean.getProUndoTaskCount())) {
            proUndoTaskCount = Integer.parseInt(bean.getProUndoTaskCount());
        } else {
            proUndoTaskCount = 0;
        }


        // Count shown on the rescue tile and sent to the rescue screen.
        if (!StringUtils.isEmpty(bean.getAccresUndoTaskCount())) {
            accresUndoTaskCount = Integer.parseInt(bean.getAccresUndoTaskCount());
        } else {
            accresUndoTaskCount = 0;
        }

        // 有关部门和上级部门下达任务
        if (!StringUtils.isEmpty(bean.getUnDealNum())) {
            // unDealNum and clCaseNum have no tile of their own; they only add to the total on the
            // "my" tile and go into its bundle.
            unDealNum = Integer.parseInt(bean.getUnDealNum());
        } else {
            unDealNum = 0;
        }
        if (!StringUtils.isEmpty(bean.getClCaseNum())) {
            clCaseNum = Integer.parseInt(bean.getClCaseNum());
        } else {
            clCaseNum = 0;
        }

        showCounts();
    }

    /**
     * Sets the tiles' counts from both replies' stored counts; each reply calls it, so the last
     * one to arrive shows both.
     */
    private void showCounts() {
        // The total on the "my" tile adds undoneTaskCountzf, undoneTaskCountxk, proUndoTaskCount,
        // accresUndoTaskCount, unDealNum and clCaseNum.
        undoneTaskCountzfs = undoneTaskCountzf + undoneTaskCountxk + proUndoTaskCount + accresUndoTaskCount + unDealNum + clCaseNum;
        // Tiles are matched by icon resource, not by tag. Placeholders (icon -1) and tiles whose
        // icon is not listed here keep whatever count they had.
        for (GridViewBean g : list) {
            if (g.imageRes == R.drawable.index2_gridview_my) {
                g.setCount(undoneTaskCountzfs);
            } else if (g.imageRes == R.drawable.index2_gridview_license) {
                g.setCount(undoneTaskCountxk);
            } else if (g.imageRes == R.drawable.index2_gridview_law) {
                g.setCount(undoneTaskCountzf);
            } else if (g.imageRes == R.drawable.index2_gridview_recuse) {//应急救援
                g.setCount(accresUndoTaskCount);
            } else if (g.imageRes == R.drawable.index2_gridview_expertinfo) {
                g.setCount(proUndoTaskCount);
            }
        }

        // Tells the grid to redraw its tiles so the updated counts appear.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示数据
     */
    private void showDataS(TaskStatiBean bean) {
        // 许可信息待办任务数
        if (!StringUtils.isEmpty(bean.getLicenseUndoTaskCount())) {
            // Only the licence count comes from this reply; showCounts then recomputes the total
            // with the other stored values.
            undoneTaskCountxk = Integer.parseInt(bean.getLicenseUndoTaskCount());
        } else {
            undoneTaskCountxk = 0;
        }
        showCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancels any pending notice rotation so that refreshNoticeView does not run after the
        // fragment is destroyed.
        mHandler.removeCallbacks(noticeRunnable);
        super.onDestroy();
    }

    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Repeats the network check and all three requests; the pull indicator is ended
            // directly only in the no-network branch of initData.
            initData();
        }
    }
}
