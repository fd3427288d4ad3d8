/*
 * Shows the landing screen for the department-info section: a grid of entry cells filtered by
 * permission, plus two summary counts fetched in the background. initPermission must run before
 * initView, because initView builds the grid from gridStrings and gridImages. initHandler must run
 * before initData, because the async task is given mHandler. initView must also run before
 * initData, because getData passes pull_view to the task. The task posts its JSON reply to
 * mHandler as MESSAGE_INDEX, and showData fills the two count views from it. Tapping a grid cell
 * or a count tile opens the matching list screen.
 */
package com.zensalio.safetygovhn.ui.dwdeptinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncDwdeptinfoStati;
import com.zensalio.safetygovhn.bean.EchartsBean;
import com.zensalio.safetygovhn.common.Permission;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class DwdeptinfoIndexActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**启用下拉刷新*/
    private static final boolean ENABLE_PULL_REFRESH = false;

    public static final String BUNDLE_TYPE = "type";

    private View rootView;
    private Dialog mDialog;
    private GridView gridView;
    private IndexGridViewAdapter adapter;
    private PullToRefreshScrollView  pull_view;

    /**
     * Parallel arrays of string and drawable resource ids, one pair per grid cell. A -1 marks an
     * empty filler cell, which gets a blank label and no click action.
     */
    private int[] gridStrings = {R.string.index2_gridview_dwdeptinfo_title, -1 , -1, -1};

    private int[] gridImages = {R.drawable.index2_gridview_zjjgcx, -1 , -1, -1};

    private Handler mHandler;
    private static final int MESSAGE_INDEX = 100;

    private TextView tv_right_safety_num;
    private TextView tv_right_evaluate_num;

    private RelativeLayout rl_right_safety_numt;
    private RelativeLayout rl_right_evaluate_num;

    @SuppressLint("InflateParams")
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the grid arrays are final before any view is built.
        initPermission();
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_dwdeptinfo_index, null);
        this.setTitle(R.string.index2_gridview_dwdeptinfo);
        this.setContentView(rootView);
        initHandler();
        initView();
        initData();
    }

    private void initPermission(){
        if(Constant.USE_PERMISSION) {
            List<Integer> gridStringsList = new ArrayList<>();
            List<Integer> gridImagesList = new ArrayList<>();
            if(Permission.hasPermission(this, R.string.permission_L3_DWDEPTINFO_SEC)){
                gridStringsList.add(R.string.index2_gridview_dwdeptinfo_title);
                gridImagesList.add(R.drawable.index2_gridview_zjjgcx);
            }
            //补齐空内容
            int gridSize = gridStringsList.size();
            // Pads the grid to a whole row of four cells. With the permission, the size is 1 and
            // the remainder is 1, so 3 fillers are added, giving 4 cells. Without it, the size is
            // 0 and nothing is added, so getIntArr returns null and initView skips the grid
            // entirely.
            int remainder = gridSize % 4;
            if (remainder != 0) {
                for (int i = 0; i < 4 - remainder; i++) {
                    gridStringsList.add(-1);
                    gridImagesList.add(-1);
                }
            }
            gridStrings = getIntArr(gridStringsList.toArray());
            gridImages = getIntArr(gridImagesList.toArray());

        }
    }

    /**
     * Unboxes an Object[] of Integer values into an int[]. It returns null, not an empty array,
     * when the input is null or has no elements. Each element must be an Integer, or the cast
     * throws.
     */
    private int[] getIntArr(Object[] integerArr){
        int[] resultArr = null;
        if(integerArr!=null && integerArr.length>0) {
            resultArr = new int[integerArr.length];
            for (int i=0;i< integerArr.length;i++){
                resultArr[i] = (int)integerArr[i];
            }
            return resultArr;
        }

        return resultArr;
    }


    @SuppressLint({"HandlerLeak", "DefaultLocale"})
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread calling onCreate, the main
        // thread, so handleMessage can touch views directly.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_INDEX:
                        // msg.obj is expected to be the JSON string from the task. When parsing
                        // yields null, the counts are left as they are and an error toast is
                        // shown.
                        String result = (String) msg.obj;
                        EchartsBean echartsBean =  JSONUtils.parseObject(result, EchartsBean.class);
                        if (echartsBean != null) {
                            showData(echartsBean);
                        } else {
                            ToastUtil.makeText(DwdeptinfoIndexActivity.this, R.string.app_serviceReturnError);  // 服务器返回数据异常
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    private void showData(EchartsBean echartsBean) {
        // remark1 feeds the hidden-danger count and remark3 feeds the to-be-evaluated count; other
        // fields of the bean are not shown here.
        tv_right_safety_num.setText(echartsBean.getRemark1());
        tv_right_evaluate_num.setText(echartsBean.getRemark3());
    }

    /**
     * 初始告数据
     */
    private void initData() {
        // Without a network the request is never sent, so no dialog appears and the count views
        // keep their layout values.
        if (NetworkUtils.checkNetState(DwdeptinfoIndexActivity.this)) {
            mDialog = ProgressDialogUtils.showProgressDialog(DwdeptinfoIndexActivity.this, getString(R.string.progress_title), getString(R.string.progress_message));
            getData(mDialog);
        } else {
            ToastUtil.makeText(DwdeptinfoIndexActivity.this, R.string.app_netnotexist);
        }

    }

    /**
     * 初始数据-异步请求
     */
    private void getData(Dialog dialog) {
        // The task receives the handler and MESSAGE_INDEX to post its result back, and the dialog
        // and pull_view, which must already be assigned by initView.
        AsyncDwdeptinfoStati asyncEntStati = new AsyncDwdeptinfoStati(DwdeptinfoIndexActivity.this, mHandler,
                dialog, this.pull_view, MESSAGE_INDEX);
        asyncEntStati.execute();

    }

    /**
     * 初始化UI-主线
     */
    public void initView() {
        tv_right_safety_num = (TextView) rootView.findViewById(R.id.tv_right_safety_num);
        tv_right_evaluate_num = (TextView) rootView.findViewById(R.id.tv_right_evaluate_num);

        rl_right_safety_numt = (RelativeLayout) rootView.findViewById(R.id.rl_right_safety_numt);
        rl_right_evaluate_num = (RelativeLayout) rootView.findViewById(R.id.rl_right_evaluate_num);
        rl_right_safety_numt.setOnClickListener(this);
        rl_right_evaluate_num.setOnClickListener(this);

	/* 初始化GridView */
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        adapter = new IndexGridViewAdapter(this, false);
        gridView.setAdapter(adapter);
        List<GridViewBean> list = new ArrayList<GridViewBean>();
        if(gridImages != null && gridImages.length > 0){
            int len = gridImages.length;
            for (int i = 0; i < len; i++) {
                // Filler cells (id -1) get an empty label. The string id is stored as the bean
                // tag, and onItemClick switches on that tag.
                String s = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
                GridViewBean bean = new GridViewBean(gridImages[i], s, gridStrings[i]);
                list.add(bean);
            }
            adapter.refreshData(list);
            // The item listener is attached only when there are cells to click.
            gridView.setOnItemClickListener(this);
        }


        pull_view = (PullToRefreshScrollView) findViewById(R.id.pull_view);
        pull_view.setOnRefreshListener(new PullOnRefreshListener());
        // Pull gestures are turned off, so the empty refresh listener below is never triggered.
        pull_view.setMode(PullToRefreshBase.Mode.DISABLED);

    }


    /** 下拉刷新监听 */
    private final class PullOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridViewBean bean = adapter.getItem(position);
        // The tag is the cell's string resource id. Filler cells carry -1 and fall through to
        // default, doing nothing.
        switch (bean.tag) {
            case R.string.index2_gridview_dwdeptinfo_title:
                IntentUtils.startActivity(this, DwdeptinfoIndexListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Both tiles open the same type list screen and differ only in the BUNDLE_TYPE value
        // passed: "0" for hidden dangers and "2" for items awaiting evaluation.
        switch (v.getId()) {
            case R.id.rl_right_safety_numt:
                // 安全隐患
                bundle = new Bundle();
                bundle.putString(BUNDLE_TYPE, "0");
                IntentUtils.startActivity(this, DwdeptinfoIndexTypeListActivity.class, bundle);
                break;
            case R.id.rl_right_evaluate_num:
                // 待评价
                bundle = new Bundle();
                bundle.putString(BUNDLE_TYPE, "2");
                IntentUtils.startActivity(this, DwdeptinfoIndexTypeListActivity.class, bundle);
                break;

            default:

                break;
        }

    }
}
