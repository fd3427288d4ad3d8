package com.zensalio.safetygovhn.ui.check;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CkContentListAdapter;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.constant.SysParams;

import java.util.List;

/**
 * 离线检查内容列表：检查结果逐条保存在本地库，可添加检查内容或从本地模板选择。
 * 设置了 NextClickListener 时显示“下一步”菜单（离线检查第二步），否则只作编辑页签使用。
 */
public class CheckContentListOfflineFragment extends Fragment implements View.OnClickListener {

	private static final int REQUEST_REFRESH = 200;

	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private CkContentListAdapter mAdapter;
	private Button btn_add, btn_select;
	private OfflineService offlineService;

	private String mCheckUuid;

	private NextClickListener nextClickListener;

	public interface NextClickListener {
		void onNextClick(List<CkContentBean> list);
	}

	public void setNextClickListener(NextClickListener l) {
		nextClickListener = l;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_check_content_list, null);
		setHasOptionsMenu(true);
		initView();
		initBundle();
	}

	private void initBundle() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mCheckUuid = bundle.getString("checkuuid", "");
		}
	}

	private void initView() {
		btn_add = (Button) rootView.findViewById(R.id.btn_add);
		btn_select = (Button) rootView.findViewById(R.id.btn_select);
		btn_add.setOnClickListener(this);
		btn_select.setOnClickListener(this);
		mAdapter = new CkContentListAdapter(getActivity(), this);
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
				mPull_refresh_list.onRefreshComplete();
			}
		});
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		actualListView.setAdapter(mAdapter);
		offlineService = new OfflineService(getActivity());
	}

	private void initData() {
		mAdapter.refreshData(offlineService.getContentItemListByCheckuuid(mCheckUuid));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		// 每次回到本页（含从添加、模板选择返回）都从本地库重新加载
		initData();
		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (nextClickListener != null) {
			inflater.inflate(R.menu.menu_next, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (R.id.menu_next == item.getItemId() && nextClickListener != null) {
			nextClickListener.onNextClick(mAdapter.getList());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", mCheckUuid);
		switch (v.getId()) {
		case R.id.btn_add:// 添加检查内容
			IntentUtils.startActivityForResult(this, getActivity(), CkContentAddOfflineActivity.class,
					REQUEST_REFRESH, bundle);
			return;
		case R.id.btn_select:// 从检查内容模板选择
			IntentUtils.startActivityForResult(this, getActivity(), CkContentmodleListOfflineActivity.class,
					REQUEST_REFRESH, bundle);
			return;
		default:
			break;
		}
		int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
		CkContentBean bean = mAdapter.getItem(position);
		TextView textView = (TextView) v.getTag(R.id.tag_second);
		switch (v.getId()) {
		case R.id.ib_refer:
			Bundle bundle_refer = new Bundle();
			bundle_refer.putString("refer", bean.getCheckRule());
			IntentUtils.startActivity(getActivity(), CheckRuleViewActivity.class, bundle_refer);
			return;
		case R.id.btn_yes:
			bean.setCheckResult(SysParams.cpass.getCode());
			textView.setText(R.string.ckcontent_result_yes);
			break;
		case R.id.btn_no:
			bean.setCheckResult(SysParams.cunpass.getCode());
			textView.setText(R.string.ckcontent_result_no);
			break;
		case R.id.btn_nouse:
			bean.setCheckResult(SysParams.cunfact.getCode());
			textView.setText(R.string.ckcontent_result_nouse);
			break;
		default:
			return;
		}
		offlineService.saveContentItem(bean);
	}
}
