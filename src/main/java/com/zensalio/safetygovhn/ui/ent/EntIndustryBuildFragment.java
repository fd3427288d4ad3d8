/*
 * Shows the details of one construction project as a label/value list, for the enterprise whose
 * uuid arrives as the "bundle_entuuid" argument. onCreate builds the ListView, then the handler,
 * then starts AsyncEntIndustryBuild, which reports back through the handler with what =
 * MESSAGE_VIEW and a JSON string in obj. That JSON is parsed into a BuildBean, and showData turns
 * it into six rows. onCreateView always returns the same ListView, which was built in onCreate.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.MultilayoutAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntIndustryBuild;
import com.zensalio.safetygovhn.bean.BuildBean;
import com.zensalio.safetygovhn.bean.MultilayoutBean;
import com.zensalio.safetygovhn.constant.MultilayoutType;

import java.util.ArrayList;
import java.util.List;

/**
 * 建设单位行业信息
 */

public class EntIndustryBuildFragment extends Fragment{

    /**
     * The code the async task reports with; the handler switches on it.
     */
    private static final int MESSAGE_VIEW = 100;
    private View rootView;
    private ListView listView;
    private MultilayoutAdapter adapter;

    private Dialog mDialog;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: getData inside initBundle needs mHandler, and showData needs the
        // adapter created by initView.
        initView();
        initHandler();
        initBundle();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the progress dialog when the fragment is destroyed.
        mDialog = null;

    }

    private void initBundle(){
        Bundle bundle = getArguments();
        if(bundle!=null){
            String entUuid = bundle.getString("bundle_entuuid", "");
            // With no uuid, no request is made and the list stays empty.
            if(StringUtils.isNotEmpty(entUuid)){
                getData(entUuid);
            }

        }
    }

    private void getData(String entUuid){
        if(NetworkUtils.checkNetState(getActivity())){
            mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),getString(R.string.progress_title),getString(R.string.progress_message));
            // The task receives the dialog, the handler and MESSAGE_VIEW, and replies with a
            // message carrying that code.
            AsyncEntIndustryBuild asyncEntIndustryBuild = new AsyncEntIndustryBuild(getActivity(),mDialog,mHandler,MESSAGE_VIEW,entUuid);
            asyncEntIndustryBuild.execute();
        }else{
            ToastUtil.makeText(getActivity(),R.string.app_netnotexist);
        }

    }




    private void initHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // A reply that arrives after the fragment has left its activity is dropped,
                // because getResources and getActivity would not work then.
                if (getActivity() == null) {
                    return;
                }
                String result = (String) msg.obj;
                switch (msg.what){
                    case MESSAGE_VIEW:
                        BuildBean bean = JSONUtils.parseObject(result,BuildBean.class);
                        if(bean!=null){
                            showData(bean);
                        }else{
                            // If the reply cannot be parsed, an empty bean is shown, so the labels
                            // appear with blank values and no error toast.
                            bean = new BuildBean();
                            showData(bean);
                        }
                        break;
                }
            }
        };
    }
    protected void showData(BuildBean bean){
        List<MultilayoutBean> list = new ArrayList<MultilayoutBean>();

        MultilayoutBean b ;
        int i=0;
        // Labels are taken in order by index i, so the array needs at least six entries, matching
        // the order of the rows below.
        String[] labels = getResources().getStringArray(R.array.ent_industry_build_arrs);
        b = new MultilayoutBean();
        b.setName(labels[i++]);b.setContent(bean.getProjectName());b.setType(MultilayoutType.CONTENT);
        list.add(b);
        b = new MultilayoutBean();
        b.setName(labels[i++]);b.setContent(bean.getConstructionDept());b.setType(MultilayoutType.CONTENT);
        list.add(b);
        b = new MultilayoutBean();
        b.setName(labels[i++]);b.setContent(bean.getBuildDept());b.setType(MultilayoutType.CONTENT);
        list.add(b);
        b = new MultilayoutBean();
        b.setName(labels[i++]);b.setContent(bean.getSuperviseDept());b.setType(MultilayoutType.CONTENT);
        list.add(b);
        b = new MultilayoutBean();
        b.setName(labels[i++]);b.setContent(bean.getConstructionLicense());b.setType(MultilayoutType.CONTENT);
        list.add(b);
        b = new MultilayoutBean();
        // Turns a yyyyMMdd value into the yyyy-MM-dd form for display.
        String predictStartDate = DateUtils.formatDate(bean.getPredictStartDate(),"yyyyMMdd","yyyy-MM-dd");
        b.setName(labels[i++]);b.setContent(predictStartDate);b.setType(MultilayoutType.CONTENT);
        list.add(b);
        adapter.refreshData(list);


    }

    private void initView(){
        // Built in code rather than inflated, and kept as rootView so that the same view survives
        // while the fragment is alive.
        listView = new ListView(getActivity());
        rootView = listView;
        adapter = new MultilayoutAdapter(getActivity());
        listView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reused ListView may still be attached to the parent of an earlier view; it is
        // detached first, because a view cannot have two parents.
        ViewGroup parentView = (ViewGroup) rootView.getParent();
        if(parentView!=null){
            parentView.removeView(rootView);
        }
        return rootView;
    }
}
