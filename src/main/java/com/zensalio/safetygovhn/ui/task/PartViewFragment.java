/*
 * Shows the basic details of one party linked to a task, fetched over the network once when the
 * fragment is created. onCreate inflates the root view, reads taskId, levelCode, objectId and
 * taskTypeCode from the arguments, builds the handler and then starts AsyncTaskPartyList with that
 * handler and MESSAGE_PARTYVIEW so the reply can be sent back. The handler parses the JSON reply
 * into ApproverBean objects and passes the last one to showData. showData reveals one of two
 * groups of rows, depending on the party type. initBundle and initHandler must run before
 * initData, because the task is built from those fields and the handler.
 */
package com.zensalio.safetygovhn.ui.task;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTaskPartyList;
import com.zensalio.safetygovhn.bean.ApproverBean;

import java.util.List;

/**
 * 行政相对人基本信息
 */
public class PartViewFragment extends Fragment {

    private View rootView;
    /**
     * These ids default to empty strings and are replaced from the arguments; a missing key makes
     * the field null.
     */
    private String taskId = "";
    private String levelCode = "";//环节 01
    private String objectId = "";
    private String taskTypeCode = "";

    private Handler mHandler;
    private Dialog mDialog;
    /**
     * The same value is given to the async task and matched in handleMessage.
     */
    private static final int MESSAGE_PARTYVIEW = 100;//处理人列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_party_view, null);
        initView();
        initBundle();
        initHandler();
        initData();
    }


    private void initView() {

    }

    /**
     * 处理handler
     */
    private void initHandler() {
        // A Handler made with no Looper binds to the thread that creates it, here the one running
        // onCreate, so handleMessage runs on the UI thread and may update views.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MESSAGE_PARTYVIEW:
                        // The reply is expected to be a JSON array string.
                        String result = (String)msg.obj;
                        List<ApproverBean> list = JSONUtils.parseArray(result, ApproverBean.class);
                        // A null or empty parse result is reported with a toast, and the detail
                        // rows are left as they are.
                        if (list != null && list.size() > 0) {
                            // Only the last element is shown; with three beans, index 2 is used.
                            showData(list.get(list.size()-1));
                        } else {
                            ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
                        }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 加载数据
     */
    private void initData() {
        if (NetworkUtils.checkNetState(getActivity())) {
            // The progress dialog is shown before the request starts and is handed to the task.
            mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
            AsyncTaskPartyList asyncTaskPartyList = new AsyncTaskPartyList(getActivity(), mHandler, MESSAGE_PARTYVIEW, mDialog,
                    taskId, levelCode, objectId, taskTypeCode);
            asyncTaskPartyList.execute();
        } else {
            // Without a network only a toast is shown; initData is called only from onCreate, so
            // nothing reloads later.
            ToastUtil.makeText(getActivity(), R.string.app_serviceError);
        }
    }


    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.taskId = bundle.getString("taskId");
            this.levelCode = bundle.getString("levelCode");
            this.objectId = bundle.getString("objectId");
            this.taskTypeCode = bundle.getString("taskTypeCode");
        } else {
            // finish only closes the host activity; onCreate still goes on to initHandler and
            // initData, so the request is sent with the empty defaults.
            getActivity().finish();
        }
    }

    /**
     * 显示信息
     */
   private void showData(ApproverBean bean) {
       // The string literal is the receiver, so a null party type falls to the else branch instead
       // of throwing.
       if ("02".equals(bean.getPartyType())) {//02, 个体户
           // For each field, its row and companion view are made visible before the text is set.
           rootView.findViewById(R.id.rl_task_view_cardType).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_cardType).setVisibility(View.VISIBLE);
           TextView tv_task_view_cardType = (TextView)rootView.findViewById(R.id.tv_task_view_cardType);
           tv_task_view_cardType.setText(bean.getCardType());//证件类型

           rootView.findViewById(R.id.rl_task_view_cardName).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_cardName).setVisibility(View.VISIBLE);
           TextView tv_task_view_cardName = (TextView)rootView.findViewById(R.id.tv_task_view_cardName);
           tv_task_view_cardName.setText(bean.getCardName());//证件编号

           rootView.findViewById(R.id.rl_task_view_partyName).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_partyName).setVisibility(View.VISIBLE);
           TextView tv_task_view_partyName = (TextView)rootView.findViewById(R.id.tv_task_view_partyName);
           tv_task_view_partyName.setText(bean.getPartyName());// 名称

           rootView.findViewById(R.id.rl_task_view_sex).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_sex).setVisibility(View.VISIBLE);
           TextView tv_task_view_sex = (TextView)rootView.findViewById(R.id.tv_task_view_sex);
           tv_task_view_sex.setText(bean.getRemark1());// 性别

           rootView.findViewById(R.id.rl_task_view_birthday).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_birthday).setVisibility(View.VISIBLE);
           TextView tv_task_view_birthday = (TextView)rootView.findViewById(R.id.tv_task_view_birthday);
           // The birthday is rewritten from yyyyMM to yyyy-MM, e.g. "199003" becomes "1990-03".
           String birthday = DateUtils.formatDate(bean.getRemark2(),"yyyyMM","yyyy-MM");
           tv_task_view_birthday.setText(birthday);// 出生日期

           rootView.findViewById(R.id.rl_task_view_telePhone).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_telePhone).setVisibility(View.VISIBLE);
           TextView tv_task_view_telePhone = (TextView)rootView.findViewById(R.id.tv_task_view_telePhone);
           tv_task_view_telePhone.setText(bean.getTelePhone());// 联系电话

           rootView.findViewById(R.id.rl_task_view_address).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_address).setVisibility(View.VISIBLE);
           TextView tv_task_view_address = (TextView)rootView.findViewById(R.id.tv_task_view_address);
           tv_task_view_address.setText(bean.getAddress());// 地址

       } else {// 01, 法人
           rootView.findViewById(R.id.rl_task_view_entName).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_entName).setVisibility(View.VISIBLE);
           TextView tv_task_view_entName = (TextView)rootView.findViewById(R.id.tv_task_view_entName);
           tv_task_view_entName.setText(bean.getPartyName());//企业名称

           rootView.findViewById(R.id.rl_task_view_entAddress).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_entAddress).setVisibility(View.VISIBLE);
           TextView tv_task_view_entAddress = (TextView)rootView.findViewById(R.id.tv_task_view_entAddress);
           tv_task_view_entAddress.setText(bean.getAddress());//企业登记注册地址

           rootView.findViewById(R.id.rl_task_view_lawPerson).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_lawPerson).setVisibility(View.VISIBLE);
           TextView tv_task_view_lawPerson = (TextView)rootView.findViewById(R.id.tv_task_view_lawPerson);
           tv_task_view_lawPerson.setText(bean.getRemark3());// 法定代表人

           // The telephone row is shown in both branches.
           rootView.findViewById(R.id.rl_task_view_telePhone).setVisibility(View.VISIBLE);
           rootView.findViewById(R.id.v_telePhone).setVisibility(View.VISIBLE);
           TextView tv_task_view_telePhone = (TextView)rootView.findViewById(R.id.tv_task_view_telePhone);
           tv_task_view_telePhone.setText(bean.getTelePhone());// 联系电话
       }



   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the reused root view from any previous parent so it can be returned again.
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

}
