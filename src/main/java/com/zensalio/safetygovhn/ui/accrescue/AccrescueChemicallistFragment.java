/*
 * Shows a list of chemicals for one enterprise, loaded by AsyncAccrescueChemicalList, with a
 * chemical-name filter typed in the search box. Tapping a row opens its document by file uuid. The
 * view is inflated once in onCreate and handed back by onCreateView, and loading runs in onCreate,
 * after each search click and on every onResume.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.AccrescueChemicallistAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncAccrescueChemicalList;
import com.zensalio.safetygovhn.bean.ChemicalBean;
import com.zensalio.safetygovhn.common.FileCommon;

import java.util.List;

/**
 * 事故救援化学品列表
 *
 */
public class AccrescueChemicallistFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	public static final String BUNDLE_ENTNAME = "entname";
	public static final String BUNDLE_ENTID = "entid";
	
	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private AccrescueChemicallistAdapter mAdapter;
	private PageUtils mPageUtils;

	private Button btn_search;
	private EditText search_entname;
	private List<ChemicalBean> list;

	/**
	 * Filters passed to every load; they default to empty strings, and only mChemicalName changes
	 * in this class.
	 */
	private String mEntid = "";
	private String mChemicalName ="";
	private String mCas = "";
	private String mIsImportant = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent in onCreate so that onCreateView can return the same cached view
		// each time.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_accrescue_currentlist, null);
		// initView must run first, because the load needs the adapter, list view and PageUtils it
		// creates.
		initView();
		initBundle();
		initData();
	}

	/**
	 * 初始化Bundle参数
	 */
	private void initBundle() {
		Bundle bundle = getArguments();
		if(bundle != null){
			// Bundle.getString returns null when the key is missing, which then replaces the empty
			// default.
			mEntid = bundle.getString("bundle_entuuid");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is looked up by the row id cast to int, not by position.
		ChemicalBean bean = mAdapter.getItem((int)id);
		FileCommon.msdspdfView(getActivity(), bean.getFileUuid());
	}

	private void initData() {
		if (NetworkUtils.checkNetState(getActivity())) {
			// The progress dialog is shown before the load starts and is handed to the task.
			Dialog dialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
			getList(dialog);
		} else {
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}

	private void getList(Dialog dialog) {
		AsyncAccrescueChemicalList asyncEntChemicalList = new AsyncAccrescueChemicalList(mPageUtils, getActivity(), mPull_refresh_list, dialog,
				mAdapter, mEntid, mChemicalName, mCas, mIsImportant);
		asyncEntChemicalList.execute();
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Pull gestures are off, so the list reloads only on a search or on resume.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		mPageUtils = new PageUtils();
		mAdapter = new AccrescueChemicallistAdapter(getActivity());
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		search_entname = (EditText) rootView.findViewById(R.id.search_entname);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			ActivityUtils.hideInputMethodByEditText(getActivity(), search_entname);
			// Goes back to page 1 so a new filter starts from the first page.
			mPageUtils.setToPage(1);
			mChemicalName = search_entname.getText().toString();
			initData();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/** 删除清除掉rootView的父容器ViewGroup */
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		// A recreated fragment view may still be attached to its old container; detaching it
		// avoids the IllegalStateException thrown when a view that already has a parent is added
		// again.
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		// Reloads on every resume, including the first one right after onCreate.
		initData();
		super.onResume();
	}

}
