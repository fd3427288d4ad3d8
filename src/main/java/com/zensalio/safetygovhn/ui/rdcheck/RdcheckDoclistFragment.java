/*
 * Shows the documents of one check in a plain ListView and opens a matching viewer when a row is
 * tapped. onCreate builds the list and adapter, reads the check id from the arguments, and then,
 * if the network is up, shows a progress dialog and starts AsyncRdcheckDoclist with that dialog,
 * the adapter and the check id, so the task fills the list. onCreateView hands back the same list
 * each time it is called.
 */
package com.zensalio.safetygovhn.ui.rdcheck;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.RdcheckDoclistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncRdcheckDoclist;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocRwdocViewTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据列表
 *
 */
public class  RdcheckDoclistFragment extends Fragment implements
	AdapterView.OnItemClickListener {

	/**
	 * Handed to the async task in getList, which loads rows into it; taps read rows back from it
	 * by position.
	 */
	private RdcheckDoclistAdapter mAdapter; // 适配器
	private View rootView;
	private ListView listView; // 列表视图
	private Dialog mDialog;
	
    /**
     * Check id from the "checkuuid" argument. It stays null when there are no arguments and is
     * empty when the key is absent.
     */
    private String mCheckUuid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is built in code rather than inflated, and the list itself is the root view.
		listView = new ListView(getActivity());
		rootView = listView;
		// initView and initBundle must both run before initData, because initData passes mAdapter
		// and mCheckUuid to the task.
		initView();
		initBundle();
		initData();
	}

	/**
	 * Fills the adapter with ten generated documents. Even i gets the doc_sce type code and odd i
	 * gets doc_ord, so i = 3 yields docFullNo3 with doc_ord.
	 */
	private void test(){
		List<DocumentBean> list = new ArrayList<DocumentBean>();
		for(int i=0;i<10;i++){
			DocumentBean bean = new DocumentBean();
			bean.setDocUuid("docUuid"+i);
			bean.setDocFullNo("docFullNo"+i);
			bean.setIssuedDate(DateUtils.getCurrentDateFormat("yyyyMMdd"));
			bean.setReviewResult("result"+i);
			if(i%2==0) bean.setDocTypeCode(SysParams.doc_sce.getCode());
			else bean.setDocTypeCode(SysParams.doc_ord.getCode());
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the fragment's reference is cleared; the same dialog object was also passed to the
		// task in getList.
		mDialog = null;
	}

	private void initView() {
		mAdapter = new RdcheckDoclistAdapter(getActivity());
		listView.setOnItemClickListener(this);
		listView.setAdapter(mAdapter);
	}

	private void initBundle(){
		Bundle bundle = getArguments();
		if(bundle!=null){
			mCheckUuid = bundle.getString("checkuuid", "");
		}
	}
	
	private void initData() {
		// Without a network only a toast appears and no task is started.
		if (NetworkUtils.checkNetState(getActivity())) {
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),
                    R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(),R.string.app_netnotexist);
		}
	}

	private void getList(Dialog dialog) {
		AsyncRdcheckDoclist asyncRdcheckDoclist = new AsyncRdcheckDoclist(getActivity(), dialog, mAdapter,mCheckUuid);
		asyncRdcheckDoclist.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// rootView may still be attached to a container from an earlier onCreateView, and a view
		// can have only one parent, so it is detached first.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null)
			perentView.removeView(rootView);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		DocumentBean bean = mAdapter.getItem(position);
		String docTypeCode = bean.getDocTypeCode();
		// Passes the tapped row's check, type, document and file ids, plus the value from
		// getRemark1, to whichever viewer opens.
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", bean.getCheckUuid());
		bundle.putString("doctype", bean.getDocTypeCode());
		bundle.putString("docuuid", bean.getDocUuid());
		bundle.putString("docfileuuid", bean.getFileUuid());
		bundle.putString("docrwuuid", bean.getRemark1());//RwUuid
		// Only check-record documents open RdcheckDovViewActivity. Every other type code,
		// including null, goes to the tabbed viewer.
		if(SysParams.doc_checkrecord.getCode().equals(docTypeCode)){
			IntentUtils.startActivity(getActivity(),RdcheckDovViewActivity.class,bundle);
		}else{
			IntentUtils.startActivity(getActivity(),RwdocRwdocViewTabActivity.class,bundle);
		}
	}

}
