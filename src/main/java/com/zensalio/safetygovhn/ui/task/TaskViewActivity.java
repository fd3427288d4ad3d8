/*
 * Shows one task's details and, for pending tasks, the pass, fail and return actions, choosing its
 * screen parts from the task type code in the TaskBean passed under "bundle_bean". onCreate reads
 * the intent, wires the buttons and handler, places the type-specific case fragment, then starts
 * network loads. Those async tasks report back through mHandler as JSON strings tagged with a
 * MESSAGE_ code. The handler parses each reply and either fills the shared ll_opinionitem
 * container or swaps in list fragments for check items and approval opinions. Button clicks
 * forward taskBean, including the remark1 value set on load, to the deal screen or the PDF screen.
 */
package com.zensalio.safetygovhn.ui.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTaskChemList;
import com.zensalio.safetygovhn.asynctask.AsyncTaskPartyList;
import com.zensalio.safetygovhn.asynctask.AsyncTaskSixView;
import com.zensalio.safetygovhn.asynctask.AsyncTaskView;
import com.zensalio.safetygovhn.bean.ApprovedBean;
import com.zensalio.safetygovhn.bean.ApproverBean;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.bean.TaskBean;
import com.zensalio.safetygovhn.common.TaskPdfViewActivity;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;
import com.zensalio.safetygovhn.ui.accinfo.AccinfoIndexListActivity;
import com.zensalio.safetygovhn.ui.task.taskenum.TaskTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情,根据不同的任务类型展示不同界面
 */
public class TaskViewActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String LOG = TaskViewActivity.class.getSimpleName();

    private View rootView;
    private Button btn_back;
    private Button btn_pass;
    private Button btn_nopass;

    /**
     * Progress dialog created by initDataTwo or initDataThree and handed to the async task along
     * with mHandler.
     */
    private Dialog mDialog;
    /**
     * Created in initHandler. Every async task started here posts its result to it, so it must
     * exist before any initData method runs.
     */
    private Handler mHandler;
    /**
     * Task being viewed, set from the intent in initBundle. showData may rewrite its remark1, and
     * onClick forwards the whole bean to the next screen.
     */
    public TaskBean taskBean;

    /**
     * Extra key for the list the task came from. initView compares its value with the done-task
     * code to make the screen read-only.
     */
    private static final String TASK_TYPE = "task_type";
    /**
     * 文书内容入口
     */
    private RelativeLayout rl_filenames;
    /**
     * Text view of the most recent document row built by creatDoc. Its tag holds the file uuid
     * that onClick reads when that row is tapped.
     */
    private TextView tv_filenames;
    /**
     * Receives the document row from showData and one row per unit from showapprovalData, in the
     * order the handler messages arrive.
     */
    private LinearLayout ll_opinionitem;
    public static final String BUTTON_CODE = "button_code";//按钮编号
    public static final String BUTTON_NAME = "button_name";//按钮名称
    public static final String FILE_UUID = "file_uuid";//文书内容对应的uuid
    /**
     * Copied from taskBean in initBundle. It selects both the case fragment in initFragments and
     * the loading path in initDate.
     */
    public String taskTypeCode = "";//任务类型编号
    public String levelCode = "";
    /**
     * Read from TASK_TYPE. It stays "" when the extra is missing, which keeps the action buttons
     * visible.
     */
    public String taskType = "";
    public String taskId = "";
    /**
     * Approval opinions from the last task detail reply, handed whole to TaskApproveListFragment.
     */
    private ArrayList<ApprovedBean> opinionList;

    /**
     * Codes that tag handler messages. Detail replies from both AsyncTaskView and AsyncTaskSixView
     * share MESSAGE_TASKVIEW, so one handler case serves both.
     */
    private static final int MESSAGE_TASKVIEW = 0x65;
    private static final int MESSAGE_TASKPARTYLIST = 0x66;
    private static final int MESSAGE_CHEMLIST = 0x67;
    private ArrayList<CkContentBean> itemList;//检查项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局文件
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_task_view, null);
        setContentView(rootView);
        setTitle(R.string.task_view_process_title);
        // initBundle must run first because initView reads taskType and the later steps read
        // taskBean and taskTypeCode. initHandler must come before initDate so the async tasks
        // receive the handler.
        initBundle();//获取跳转界面之间信息及任务项bean
        initView();
        initHandler();
        initFragments();
        initDate();
    }

    /*
    加载不同的显示项
     */
    private void initDate() {
        // Submission types get a unit fragment plus the general detail request. CKSCHEMA_CASE gets
        // only the check-schema detail request. Every other code fetches the unit list over the
        // network plus the general detail. For example, SUBM_OPT goes to initParty and
        // initDataTwo.
        if (taskTypeCode.equals(TaskTypeEnum.SUBM_BIG.getCode()) ||
                taskTypeCode.equals(TaskTypeEnum.SUBM_NORMAL.getCode()) ||
                taskTypeCode.equals(TaskTypeEnum.SUBM_CASE.getCode()) ||
                taskTypeCode.equals(TaskTypeEnum.SUBM_OPT.getCode())
                ) {
            //单位信息
            initParty();
            //案件详情
            initDataTwo();
        } else if (taskTypeCode.equals(TaskTypeEnum.CKSCHEMA_CASE.getCode())) {
            //案件详情
            initDataThree();
        } else {
            //单位列表及案件详情
            initDataOne();
            initDataTwo();
        }
    }

    /*
    单位信息
     */
    private void initParty() {
        // Here the unit data is shown by PartViewFragment in fl_party rather than as rows in
        // ll_opinionitem. The fragment receives the task id, level code, object id and type code
        // as string arguments.
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        String taskId = taskBean.getTaskId();
        String levelCode = taskBean.getLevelCode();
        String objectId = taskBean.getObjectId();
        String taskTypeCode = taskBean.getTaskTypeCode();
        bundle.putString("taskId", taskId);
        bundle.putString("levelCode", levelCode);
        bundle.putString("objectId", objectId);
        bundle.putString("taskTypeCode", taskTypeCode);
        Fragment tFragment = new PartViewFragment();
        tFragment.setArguments(bundle);
        ftTransaction.replace(R.id.fl_party, tFragment);
        ftTransaction.commit();
    }

    /**
     * 加载不同的fragment
     */
    private void initFragments() {
        // Each branch puts one case fragment into fl_case and gives it the full intent extras,
        // including bundle_bean and task_type. A type code that matches no branch commits an empty
        // transaction and leaves fl_case unfilled.
        FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
        if (taskTypeCode.equals(TaskTypeEnum.FILING_CASE.getCode())
                || taskTypeCode.equals(TaskTypeEnum.REREG_CASE.getCode())
                || taskTypeCode.equals(TaskTypeEnum.REREGDEAL_CASE.getCode())
                || taskTypeCode.equals(TaskTypeEnum.APPROVED_CASE.getCode()) ||
                taskTypeCode.equals(TaskTypeEnum.POST_CASE.getCode()) ||
                taskTypeCode.equals(TaskTypeEnum.ADMC_CASE.getCode())
                ) {
            Fragment checkF = new TaskFileViewOneFragment();
            Bundle extras = getIntent().getExtras();
            checkF.setArguments(extras);
            ftTransaction.replace(R.id.fl_case, checkF);
        } else if (taskTypeCode.equals(TaskTypeEnum.APPROVAL_CASE.getCode())) {
            Fragment checkF = new TaskFileViewTwoFragment();
            Bundle extras = getIntent().getExtras();
            checkF.setArguments(extras);
            ftTransaction.replace(R.id.fl_case, checkF);
        } else if (taskTypeCode.equals(TaskTypeEnum.POSTPONED_CASE.getCode())) {
            Fragment checkF = new TaskFileViewThreeFragment();
            Bundle extras = getIntent().getExtras();
            checkF.setArguments(extras);
            ftTransaction.replace(R.id.fl_case, checkF);
        } else if (
                taskTypeCode.equals(TaskTypeEnum.SUBM_UPFIVECASE.getCode()) ||
                        taskTypeCode.equals(TaskTypeEnum.SUBM_DOWNFIVECASE.getCode())
                ) {
            Fragment checkF = new TaskFileViewFourFragment();
            Bundle extras = getIntent().getExtras();
            checkF.setArguments(extras);
            ftTransaction.replace(R.id.fl_case, checkF);
        } else if (taskTypeCode.equals(TaskTypeEnum.TRANSFER_CASE.getCode())) {
            Fragment checkF = new TaskFileViewFiveFragment();
            Bundle extras = getIntent().getExtras();
            checkF.setArguments(extras);
            ftTransaction.replace(R.id.fl_case, checkF);
        } else if (taskTypeCode.equals(TaskTypeEnum.CKSCHEMA_CASE.getCode())) {
            Fragment checkF = new TaskFileViewSixFragment();
            Bundle extras = getIntent().getExtras();
            checkF.setArguments(extras);
            ftTransaction.replace(R.id.fl_case, checkF);
        } else if (taskTypeCode.equals(TaskTypeEnum.SUBM_BIG.getCode()) ||
                taskTypeCode.equals(TaskTypeEnum.SUBM_NORMAL.getCode()) ||
                taskTypeCode.equals(TaskTypeEnum.SUBM_OPT.getCode())) {
            // SUBM_CASE is left out here; the next branch gives it its own fragment.
            Fragment checkF = new TaskFileViewSevenFragment();
            Bundle extras = getIntent().getExtras();
            checkF.setArguments(extras);
            ftTransaction.replace(R.id.fl_case, checkF);
        } else if (taskTypeCode.equals(TaskTypeEnum.SUBM_CASE.getCode())) {
            Fragment checkF = new TaskFileViewEightFragment();
            Bundle extras = getIntent().getExtras();
            checkF.setArguments(extras);
            ftTransaction.replace(R.id.fl_case, checkF);
        }
        ftTransaction.commit();
    }

    private void initView() {
        ll_opinionitem = (LinearLayout) rootView.findViewById(R.id.ll_opinionitem);
        //通过
        btn_pass = (Button) rootView.findViewById(R.id.btn_pass);
        btn_pass.setOnClickListener(this);
        //不通过
        btn_nopass = (Button) rootView.findViewById(R.id.btn_nopass);
        btn_nopass.setOnClickListener(this);
        //退回
        btn_back = (Button) rootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        //已办任务只查看
        if (taskType.equals(SysParams.task_donetaskTypeCode.getCode())) {
            // Read-only mode hides all three action buttons. Because initView runs after
            // onCreate's setTitle, the view-only title replaces the processing title.
            btn_pass.setVisibility(View.GONE);
            btn_nopass.setVisibility(View.GONE);
            btn_back.setVisibility(View.GONE);
            setTitle(R.string.task_view_process_title_view);
        }
    }

    /**
     * 获取跳转界面之间信息及任务项bean
     */
    private void initBundle() {
        // The caller is expected to supply extras containing a TaskBean under bundle_bean, since
        // taskTypeCode is read from it right away.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.taskBean = (TaskBean) bundle.getSerializable("bundle_bean");
            this.taskTypeCode = taskBean.getTaskTypeCode();
            // Defaults to "" when the key is absent.
            this.taskType = bundle.getString(TASK_TYPE, "");
        }
    }

    /*
    处理消息
     */
    private void initHandler() {
        // Created without a Looper argument, so it binds to the thread running onCreate, which is
        // the UI thread. Its cases can therefore touch views and fragments directly.
        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_TASKVIEW://分类型显示事项
                        // msg.obj is the raw JSON reply. A parse result of null is reported with a
                        // service error toast.
                        String result = (String) msg.obj;
                        TaskBean bean = JSONUtils.parseObject(result, TaskBean.class);
                        if (bean != null) {
                            showData(bean);
                        } else {
                            ToastUtil.makeText(TaskViewActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    case MESSAGE_TASKPARTYLIST://单位信息列表
                        String partyString = (String) msg.obj;
                        // The reply is a JSON array of ApproverBean, and each element becomes one
                        // row through showapprovalData.
                        ArrayList<ApproverBean> approverBeanList = (ArrayList<ApproverBean>) JSONUtils.parseArray(partyString, ApproverBean.class);
                        if (approverBeanList != null) {
                            showapprovalData(approverBeanList);
                        } else {
                            ToastUtil.makeText(TaskViewActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                    case MESSAGE_CHEMLIST:
                        String resultl = (String) msg.obj;
                        // A null reply shows an error toast. A reply that parses to null leaves
                        // fl_content unchanged and shows no toast.
                        if (null != resultl) {
                            List<CkContentBean> list = JSONUtils.parseArray(resultl, CkContentBean.class);
                            if (null != list) {
                                FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
                                Bundle bundle = new Bundle();
                                // The parsed list reaches TaskCkConListFragment under the key
                                // "list" and replaces whatever fl_content held.
                                bundle.putSerializable("list", (Serializable) list);
                                Fragment tFragment = new TaskCkConListFragment();
                                tFragment.setArguments(bundle);
                                ftTransaction.replace(R.id.fl_content, tFragment);
                                ftTransaction.commit();
                            }
                        } else {
                            ToastUtil.makeText(TaskViewActivity.this, R.string.app_serviceReturnError);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 联网获取单位列表
     */
    private void initDataOne() {
        // Without a network connection only a toast appears and no request starts. The reply
        // returns as MESSAGE_TASKPARTYLIST.
        if (NetworkUtils.checkNetState(this)) {
            String taskId = taskBean.getTaskId();
            String levelCode = taskBean.getLevelCode();
            String objectId = taskBean.getObjectId();
            String taskTypeCode = taskBean.getTaskTypeCode();
            AsyncTaskPartyList asyncTaskPartyList = new AsyncTaskPartyList(this, mHandler, MESSAGE_TASKPARTYLIST, mDialog, taskId, levelCode, objectId, taskTypeCode);
            asyncTaskPartyList.execute();
        } else {
            ToastUtil.makeText(this, R.string.app_serviceError);
        }
    }

    /**
     * 联网获取案件详情
     */
    private void initDataTwo() {
        // Shows a progress dialog, stores it in mDialog and passes it to AsyncTaskView. The reply
        // returns as MESSAGE_TASKVIEW.
        if (NetworkUtils.checkNetState(this)) {
            String taskId = taskBean.getTaskId();
            String objectId = taskBean.getObjectId();
            String levelCode = taskBean.getLevelCode();
            mDialog = ProgressDialogUtils.showProgressDialog(this,
                    getString(R.string.progress_title),
                    getString(R.string.progress_message));
            AsyncTaskView asyncTaskView = new AsyncTaskView(this, mHandler, MESSAGE_TASKVIEW, mDialog, taskId, levelCode, objectId);
            asyncTaskView.execute();
        } else {
            ToastUtil.makeText(this, R.string.app_serviceError);
        }
    }

    /**
     * 联网获取检查方案类案件详情
     */
    private void initDataThree() {
        // Same flow as initDataTwo, but through AsyncTaskSixView. Its reply also uses
        // MESSAGE_TASKVIEW, so showData handles both kinds of detail.
        if (NetworkUtils.checkNetState(this)) {
            String taskId = taskBean.getTaskId();
            String objectId = taskBean.getObjectId();
            String levelCode = taskBean.getLevelCode();
            mDialog = ProgressDialogUtils.showProgressDialog(this,
                    getString(R.string.progress_title),
                    getString(R.string.progress_message));
            AsyncTaskSixView asyncTaskView = new AsyncTaskSixView(this, mHandler, MESSAGE_TASKVIEW, mDialog, taskId, levelCode, objectId);
            asyncTaskView.execute();
        } else {
            ToastUtil.makeText(this, R.string.app_serviceError);
        }
    }

    /*
    检查项和审批意见
     */
    private void showData(TaskBean bean) {
        // contentPath carries the document file uuid. When it is present, one document row is
        // added, and tapping it opens the PDF screen.
        String fileuuid = bean.getContentPath();
        String num = bean.getRemark1();
        // The remark1 value is written back to taskBean, the bean that onClick later forwards. A
        // non-empty value is copied, and otherwise "0" is stored. For example, "3" stays "3",
        // while an empty reply value becomes "0".
        if (StringUtils.isNotEmpty(num)) {
            taskBean.setRemark1(num);
        } else {
            taskBean.setRemark1("0");
        }
        if (StringUtils.isNotEmpty(fileuuid)) {
            ll_opinionitem.addView(creatDoc("点击查看文书内容", fileuuid));
        }
        //检查项
        if (SysParams.yes.getCode().equals(bean.getIsChkval())
                && taskTypeCode.equals(TaskTypeEnum.CKSCHEMA_CASE.getCode())) {
            //检查项列表
            getList();
        }
        Log.i(LOG, "检查项：" + itemList);
        // The approval list fragment goes into fl_approve only when the reply carries a list. A
        // null list leaves that area as it was.
        opinionList = bean.getApprovalList();
        if (opinionList != null) {
            FragmentTransaction ftTransaction = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", opinionList);
            Fragment tFragment = new TaskApproveListFragment();
            tFragment.setArguments(bundle);
            ftTransaction.replace(R.id.fl_approve, tFragment);
            ftTransaction.commit();
        }
    }

    /*
    获取检查项列表
    */
    private void getList() {
        // Opens its own progress dialog instead of reusing mDialog and passes it to
        // AsyncTaskChemList with the task's object id. The reply arrives as MESSAGE_CHEMLIST.
        Dialog dialog = ProgressDialogUtils.showProgressDialog(this,
                getString(R.string.progress_title), getString(R.string.progress_message));
        String objectId = taskBean.getObjectId();
        AsyncTaskChemList asyncOffSchemaList = new AsyncTaskChemList(this, dialog, mHandler, MESSAGE_CHEMLIST, objectId);
        asyncOffSchemaList.execute();
    }

    /*文书内容*/
    private View creatDoc(String filenames, String fileuuid) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated with a null parent, so the XML root's layout params are dropped. lp is
        // therefore set explicitly to fill the width and wrap the height.
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.fragment_doc_list_view, null);
        view.setPadding(0, 0, 0, 0);

        // These fields are overwritten on each call, so onClick reads the uuid of the latest
        // document row.
        rl_filenames = (RelativeLayout) view.findViewById(R.id.rl_filenames);
        tv_filenames = (TextView) view.findViewById(R.id.tv_filenames);
        tv_filenames.setText(filenames);
        // The uuid is kept as the text view's tag and read back in onClick when the row is tapped.
        tv_filenames.setTag(fileuuid);
        rl_filenames.setOnClickListener(this);
        view.setLayoutParams(lp);
        return view;
    }

    /*案件审批结果*/
    private View creatApproved(ApprovedBean bean, int i) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.fragment_approved_list_view, null);
        view.setPadding(0, 5, 0, 5);
        RelativeLayout rl_task_view_taskLevelMark = (RelativeLayout) view.findViewById(R.id.rl_task_view_taskLevelMark);
        if (i == 0) {
            rl_task_view_taskLevelMark.setVisibility(View.VISIBLE);
        }

        TextView tv_levelName = (TextView) view.findViewById(R.id.tv_levelName);
        TextView tv_dealPerName = (TextView) view.findViewById(R.id.tv_dealPerName);
        TextView tv_dealResultName = (TextView) view.findViewById(R.id.tv_dealResultName);
        TextView tv_dealDate = (TextView) view.findViewById(R.id.tv_dealDate);
        TextView tv_dealOpinion = (TextView) view.findViewById(R.id.tv_dealOpinion);
        tv_levelName.setText(bean.getLevelName());
        tv_dealPerName.setText(bean.getDealPerName());
        tv_dealResultName.setText(bean.getDealResultName());
        String dealDate = DateUtils.formatDate(bean.getDealDate(), "yyyyMMddHHmmss", "yyyy-MM-dd");
        tv_dealDate.setText(dealDate);
        tv_dealOpinion.setText(bean.getPreviousOpinion());
        view.setLayoutParams(lp);
        return view;

    }

    /**
     * 回显单位信息
     */
    private void showapprovalData(ArrayList<ApproverBean> approverBeanList) {
        // Index i is passed so that only the first unit row shows its section mark. An empty list
        // adds nothing.
        for (int i = 0; i < approverBeanList.size(); i++) {
            ApproverBean approverBean = approverBeanList.get(i);
            ll_opinionitem.addView(creatApprover(approverBean, i));
        }
    }

    /*单位信息视图*/
    private View creatApprover(ApproverBean approverBean, int i) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.fragment_approver_list_view, null);
        RelativeLayout rl_task_view_taskpartyMark = (RelativeLayout) view.findViewById(R.id.rl_task_view_taskpartyMark);
        view.setPadding(0, 0, 0, 0);
        if (i == 0) {
            rl_task_view_taskpartyMark.setVisibility(View.VISIBLE);
        }
        TextView tv_partyName = (TextView) view.findViewById(R.id.tv_partyName);
        TextView tv_telePhone = (TextView) view.findViewById(R.id.tv_telePhone);
        TextView tv_zipCode = (TextView) view.findViewById(R.id.tv_zipCode);
        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_partyName.setText(approverBean.getPartyName());//单位名称
        tv_telePhone.setText(approverBean.getTelePhone());//电话号
        tv_zipCode.setText(approverBean.getZipCode());//邮编
        tv_address.setText(approverBean.getAddress());//地址
        view.setLayoutParams(lp);
        return view;
    }

    /*按钮点击*/
    @Override
    public void onClick(View v) {
        // Every click forwards taskBean under bundle_bean, the same key initBundle reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_bean", taskBean);
        if (v instanceof Button) {
            // For the three action buttons, the tag supplies the button code and the label
            // supplies the button name. String concatenation turns a missing tag into the text
            // "null".
            String button_code = "" + ((Button) v).getTag();
            String button_name = "" + ((Button) v).getText();
            bundle.putString(TaskViewActivity.BUTTON_CODE, button_code);
            bundle.putString(TaskViewActivity.BUTTON_NAME, button_name);
        }
        switch (v.getId()) {
            // Return, pass and fail all open TaskDealUpdateActivity. Only the BUTTON_CODE and
            // BUTTON_NAME values tell that screen which action was chosen.
            case R.id.btn_back: {//退回
                IntentUtils.startActivity(this, TaskDealUpdateActivity.class, bundle);
                break;
            }
            case R.id.btn_pass: {//通过
                IntentUtils.startActivity(this, TaskDealUpdateActivity.class, bundle);
                break;
            }
            case R.id.btn_nopass: {//不通过
                IntentUtils.startActivity(this, TaskDealUpdateActivity.class, bundle);
                break;
            }
            case R.id.rl_filenames: {//展示文书内容
                // The document row is a RelativeLayout, so no button code is added. The uuid comes
                // from the tag creatDoc placed on tv_filenames and goes to TaskPdfViewActivity
                // under FILE_UUID.
                String fileuuid = tv_filenames.getTag().toString();
                bundle.putString(FILE_UUID, fileuuid);
                IntentUtils.startActivity(this, TaskPdfViewActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the full text of a tapped text view in a dialog with no title. content starts as "",
     * so views of other types, or views with empty text, show nothing.
     */
    public void textClick(View v) {
        String content = "";
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            content = tv.getText().toString();
        } else if (v instanceof EditText) {
            EditText et = (EditText) v;
            content = et.getEditableText().toString();
        }
        if (StringUtils.isNotEmpty(content))
            DialogUtils.showDialogNoTitle(this, content);
    }

}
