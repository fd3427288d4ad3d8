/*
 * Shows one inspection's header details and the list of documents it produced. The arguments carry
 * the check's UUID and a CheckBean. The bean fills the header views, and the UUID is sent with the
 * adapter and a progress dialog to AsyncTdcheckDoclist to load the documents. The adapter reports
 * row taps and print taps back through TdcheckDocListener. A row tap opens either the check-record
 * viewer or the review view screen, depending on the document type, and a print tap hands the
 * document's file UUID to FileCommon.
 */
package com.zensalio.safetygovhn.ui.tdcheck;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.TdcheckDoclistAdapter;
import com.zensalio.safetygovhn.adapter.TdcheckDoclistAdapter.TdcheckDocListener;
import com.zensalio.safetygovhn.asynctask.AsyncTdcheckDoclist;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.DocumentBean;
import com.zensalio.safetygovhn.common.FileCommon;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.rdcheck.RdcheckDovViewActivity;
import com.zensalio.safetygovhn.ui.rwdoc.RwdocRwdocViewTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Dov_Inspection^检查文件列表
 */
public class TdcheckDoclistFragment extends Fragment implements
		TdcheckDocListener {

	private View rootView;
	private ListView listView;
	private TdcheckDoclistAdapter mAdapter;
	private Dialog mDialog;
	/**
	 * Read from the arguments; it stays null when none were given and is sent as is in the list
	 * request.
	 */
	private String mCheckUuid;
	private TextView tv_entName;
	private TextView tv_busiTypeName;
	private TextView tv_checkPsnName;
	private TextView tv_companyName;
	private TextView tv_checkTime;
	private TextView tv_hdCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and reused by onCreateView, like the review list's root view.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_tdcheck_doclist, null);
		// The order matters: the views must be bound before initBundle fills them, and mCheckUuid
		// must be read before initData requests the list.
		initView();
		initBundle();
		initData();
	}

	private void test() {
		List<DocumentBean> list = new ArrayList<DocumentBean>();
		for (int i = 0; i < 20; i++) {
			DocumentBean bean = new DocumentBean();
			bean.setDocFullNo("docFullNo" + i);
			bean.setCheckUuid("checkUuid" + i);
			bean.setHdDesc("hdDesc" + i);
			bean.setDocUuid("docUuid" + i);
			bean.setIssuedDate(DateUtils.getCurrentDateFormat("yyyyMMdd"));
			bean.setReviewResult("result" + i);
			bean.setRemark1("remark1" + i);
			String docTypeCode = "";
			if (i % 3 == 0) {
				docTypeCode = SysParams.doc_checkrecord.getCode();
			} else if (i % 3 == 1) {
				docTypeCode = SysParams.doc_sce.getCode();
			} else if (i % 3 == 2) {
				docTypeCode = SysParams.doc_ord.getCode();
			}
			bean.setDocTypeCode(docTypeCode);
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}

	/**
	 * 显示传递过来的数据
	 * 
	 * @param bean
	 */
	private void showData(CheckBean bean) {
		// A null bean leaves every header view as inflated.
		if (bean != null) {
			tv_entName.setText(bean.getEntName());
			// 只有有数据才显示
			if (StringUtils.isNotEmpty(bean.getBusiTypeName())) {
				tv_busiTypeName.setVisibility(View.VISIBLE);
			} else {
				tv_busiTypeName.setVisibility(View.GONE);
			}
			tv_busiTypeName.setText(bean.getBusiTypeName());
			// Each line is built from a format string resource with one argument; remark4 fills
			// the tv_companyName line and remark1 the tv_hdCount line.
			tv_checkPsnName.setText(String.format(
					getString(R.string.tdcheck_doclist_checkPsnName_format),
					bean.getCheckPsnName()));
			tv_companyName.setText(String.format(
					getString(R.string.tdcheck_doclist_companyName_format),
					bean.getRemark4()));
			// Converts the stored check time from the yyyyMMdd pattern to yyyy-MM-dd for display,
			// so an eight-digit value gains dashes after the year and the month.
			String checkTime = DateUtils.formatDate(bean.getCheckTime(),
					"yyyyMMdd", "yyyy-MM-dd");
			tv_checkTime.setText(String.format(
					getString(R.string.tdcheck_doclist_checkTime_format),
					checkTime));
			tv_hdCount.setText(String.format(
					getString(R.string.tdcheck_doclist_hdCount_format),
					bean.getRemark1()));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the reference to the progress dialog.
		mDialog = null;
	}

	private void initView() {
		listView = (ListView) rootView.findViewById(R.id.listView);
		mAdapter = new TdcheckDoclistAdapter(getActivity());
		mAdapter.setTdcheckDocListener(this);
		listView.setAdapter(mAdapter);
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_busiTypeName = (TextView) rootView.findViewById(R.id.tv_busiTypeName);
		tv_checkPsnName = (TextView) rootView.findViewById(R.id.tv_checkPsnName);
		tv_companyName = (TextView) rootView.findViewById(R.id.tv_companyName);
		tv_checkTime = (TextView) rootView.findViewById(R.id.tv_checkTime);
		tv_hdCount = (TextView) rootView.findViewById(R.id.tv_hdCount);
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing checkuuid key becomes an empty string here, whereas absent arguments leave
			// the field null.
			mCheckUuid = bundle.getString("checkuuid", "");
			CheckBean bean = (CheckBean)bundle.getSerializable("checkbean");
			showData(bean);
		}
	}

	private void initData() {
		// This screen has no paging or pull-to-refresh, so the list is requested once per
		// onCreate. Without network only a toast is shown and no request is made.
		if (NetworkUtils.checkNetState(getActivity())) {
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(),
					R.string.progress_title, R.string.progress_message);
			getList(mDialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void getList(Dialog dialog) {
		AsyncTdcheckDoclist asyncTdcheckDoclist = new AsyncTdcheckDoclist(
				getActivity(), dialog, mAdapter, mCheckUuid);
		asyncTdcheckDoclist.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detaches the reused root view from its old parent, since Android will not add a view
		// that already has one.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * item点击
	 * 检查的记录，1、如果是记录，则直接查看记录附件，如果是隐患文书则，进入隐患文书查看
	 */
	@Override
	public void onItemClick(int position, DocumentBean bean) {
		String docTypeCode = bean.getDocTypeCode();
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", bean.getCheckUuid());
		bundle.putString("doctype", bean.getDocTypeCode());
		bundle.putString("docuuid", bean.getDocUuid());
		// The constant is on the left of equals, so a null type code falls through to the review
		// screen. Check records also carry their file UUID as docfileuuid, while other types send
		// remark1 as docrwuuid.
		if(SysParams.doc_checkrecord.getCode().equals(docTypeCode)) {
			bundle.putString("docfileuuid", bean.getFileUuid());
			IntentUtils.startActivity(getActivity(),
					RdcheckDovViewActivity.class, bundle);
		} else {
			bundle.putString("docrwuuid", bean.getRemark1());
			IntentUtils.startActivity(getActivity(),
					RwdocRwdocViewTabActivity.class, bundle);
		}
	}

	/**
	 * 点击打印
	 */
	@Override
	public void onPrintClick(int position, DocumentBean bean) {
		// Printing works only from the bean's file UUID.
		FileCommon.docPrint(this.getActivity(), bean.getFileUuid());
	}

}
