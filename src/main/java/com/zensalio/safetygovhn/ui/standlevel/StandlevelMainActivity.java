/*
 * A dashboard that shows four statistic values from AsyncEntStati and a grid of navigation tiles.
 * initPermission runs first and, when Constant.USE_PERMISSION is on, replaces the default tile
 * arrays with only the tiles the user is permitted to see. It pads them with -1 blanks to a
 * multiple of four. initView turns the two parallel arrays into GridViewBeans. The handler
 * receives the JSON result under MESSAGE_INDEX, parses it into StatiBean and fills the four text
 * views. Only the certificate tile opens another screen.
 */
package com.zensalio.safetygovhn.ui.standlevel;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshScrollView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntStati;
import com.zensalio.safetygovhn.bean.StatiBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:安全生产行政主管部门标准化考核图表
 */
public class StandlevelMainActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Code the stats task sends back; the handler's switch acts only on this value.
     */
    private static final int MESSAGE_INDEX = 0x64;
    private static final boolean ENABLE_RESUME_REFRESH = true;  //是否启用onResume时刷新页面
    private View rootView;
    private PullToRefreshScrollView pull_view;
    private IndexGridViewAdapter adapter;
    private GridView gridView;

    private TextView tv_st_one;
    private TextView tv_st_two;
    private TextView tv_st_three;
    private TextView tv_st_notrated;

    private Dialog mDialog;
    private Handler mHandler;

    /**
     * Defaults used when permissions are off: two real tiles plus two -1 blanks, so four entries
     * in all. gridStrings and gridImages are parallel arrays and must keep the same length.
     */
    private int[] gridStrings = {R.string.dangersource_gov_gridview_Pending
            , R.string.sl_main_certificate,
            -1,
            -1};
    private int[] gridImages =
            {
                    R.drawable.index2_gridview_my,
                    R.drawable.standlevel_certificate,
                    -1,
                    -1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before initView, which builds the grid from the arrays this method may replace.
        initPermission();
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_standlevel_main, null);
        setTitle(R.string.sl_main_standard_title);
        setContentView(rootView);
        initHandler();
        initView();
        initData();
    }

    /**
     * 初始化权限
     */
    private void initPermission() {
        if (Constant.USE_PERMISSION) {
            List<Integer> gridStringsList = new ArrayList<Integer>();
            List<Integer> gridImagesList = new ArrayList<Integer>();
            if (Permission.hasPermission(this, R.string.permission_L3_STANDLEVEL_UNDOTASK)) {
                gridStringsList.add(R.string.dangersource_gov_gridview_Pending);
                gridImagesList.add(R.drawable.index2_gridview_my);
            }
            if (Permission.hasPermission(this, R.string.permission_L3_STANDLEVEL_LICENSEINFO)) {
                gridStringsList.add(R.string.sl_main_certificate);
                gridImagesList.add(R.drawable.standlevel_certificate);
            }
            int gridSize = gridStringsList.size();
            // Pads to the next multiple of four. One permitted tile gives t=1, so 3 blanks are
            // added for 4 entries; two give t=2, so 2 blanks are added. With none, t=0 and both
            // lists stay empty.
            int t = gridSize % 4;
            if (t != 0) {
                for (int i = 0; i < 4 - t; i++) {
                    gridStringsList.add(-1);
                    gridImagesList.add(-1);
                }
            }
            // When no tile is permitted, getIntArr returns null and initView then builds no grid.
            gridStrings = getIntArr(gridStringsList.toArray());
            gridImages = getIntArr(gridImagesList.toArray());
        }
    }

    /**
     * Unboxes an Integer array into int[]. It returns null, not an empty array, for null or empty
     * input, and throws ClassCastException if an element is not an Integer.
     */
    private int[] getIntArr(Object[] integerArr) {
        int[] resultArr = null;
        if (integerArr != null && integerArr.length > 0) {
            resultArr = new int[integerArr.length];
            for (int i = 0; i < integerArr.length; i++) {
                resultArr[i] = ((Integer) integerArr[i]).intValue();
            }
            return resultArr;
        }
        return resultArr;
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_INDEX:
                        String result = (String) msg.obj;
                        // A null bean means the response string could not be parsed, so only an
                        // error toast is shown.
                        StatiBean bean = JSONUtils.parseObject(result, StatiBean.class);
                        if (bean != null) {
                            showData(bean);
                        } else {
                            ToastUtil.makeText(StandlevelMainActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                }
            }

        };
    }

    private void showData(StatiBean bean) {
        tv_st_one.setText(bean.getStOneLevNum());
        tv_st_two.setText(bean.getStTwoLevNum());
        tv_st_three.setText(bean.getStThreeLevNum());
        tv_st_notrated.setText(bean.getStNotRated());

    }

    private void initData() {
        if (NetworkUtils.checkNetState(this)) {
            // The dialog is kept in mDialog and also handed to the task.
            mDialog = ProgressDialogUtils.showProgressDialog(this, getString(R.string.progress_title), getString(R.string.progress_message));
            getData(mDialog);
        } else {
            ToastUtil.makeText(this, R.string.app_netnotexist);
        }
    }


    private void getData(Dialog dialog) {
        AsyncEntStati asyncEntStati = new AsyncEntStati(this, mHandler, dialog, pull_view, MESSAGE_INDEX);
        asyncEntStati.execute();
    }


    public void initView() {
        tv_st_one = (TextView) rootView.findViewById(R.id.tv_st_one);
        tv_st_two = (TextView) rootView.findViewById(R.id.tv_st_two);
        tv_st_three = (TextView) rootView.findViewById(R.id.tv_st_three);
        tv_st_notrated = (TextView) rootView.findViewById(R.id.tv_st_notrated);

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        adapter = new IndexGridViewAdapter(this, false);
        gridView.setAdapter(adapter);
        List<GridViewBean> list = new ArrayList<GridViewBean>();
        // Skipped when permissions left no tiles, so the grid then has no adapter data and no
        // click listener.
        if (gridImages != null && gridImages.length > 0) {
            int len = gridImages.length;
            for (int i = 0; i < len; i++) {
                // Resource ids are positive, so a -1 blank gets an empty label while keeping its
                // grid slot.
                String s = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
                // The label's string resource id is kept as the tag, and onItemClick switches on
                // it.
                GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
                list.add(bean);
            }
            adapter.refreshData(list);
            gridView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridViewBean bean = adapter.getItem(position);
        // Only the certificate tag opens a screen; the pending tile and -1 blanks fall through and
        // do nothing.
        switch (bean.tag) {
            case R.string.sl_main_certificate:
                IntentUtils.startActivity(this, StandlevelListActivity.class);
                break;
        }
    }
}
