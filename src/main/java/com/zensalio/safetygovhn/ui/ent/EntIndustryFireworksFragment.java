/*
 * Fetches the fireworks-industry record of one enterprise, named by the id in the fragment
 * arguments, and lists its fields as labelled rows. A background task started from onCreate
 * receives the progress dialog, the handler and the message code, and returns the response text to
 * that handler. The handler parses it into a bean, falling back to an empty one, and showData
 * builds eight rows for the adapter. One ListView is built in onCreate and reused for every view
 * creation.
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

import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.MultilayoutAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncEntIndustryFireworks;
import com.zensalio.safetygovhn.bean.FireworksBean;
import com.zensalio.safetygovhn.bean.MultilayoutBean;
import com.zensalio.safetygovhn.constant.MultilayoutType;

import java.util.ArrayList;
import java.util.List;

public class EntIndustryFireworksFragment extends Fragment {

	/**
	 * Matched in handleMessage to recognise the fetch reply; no other code is handled.
	 */
	private static final int MESSAGE_VIEW = 100;
	
	private View rootView;
	private Handler mHandler;
	private Dialog mDialog;
	
	private ListView listView;
	private MultilayoutAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// initHandler runs before initBundle because getData passes mHandler to the task;
		// reversing them would hand it null.
		initHandler();
		initBundle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the field only; the dialog itself is left as it is.
		mDialog = null;
	}
	
	private void initBundle(){
		Bundle bundle = getArguments();
		if(bundle != null){
			// With no id, no request is made and the list stays blank.
			String entUuid = bundle.getString("bundle_entuuid","");
			if(StringUtils.isNotEmpty(entUuid)){
				getData(entUuid);
			}
		}
	}
	
	private void getData(String entUuid){
		// The dialog is only shown when the network check passes.
		if(NetworkUtils.checkNetState(getActivity())){
			mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
			AsyncEntIndustryFireworks asyncEntIndustryFireworks = new AsyncEntIndustryFireworks(getActivity(),mDialog,mHandler,MESSAGE_VIEW,entUuid);
			asyncEntIndustryFireworks.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}
	}
	
	private void initHandler(){
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				// Detached fragments drop the reply, since showData needs the activity's
				// resources.
				if (getActivity() == null) {
					return;
				}
				String result = (String) msg.obj;
				switch (msg.what) {
				case MESSAGE_VIEW:
					// obj is cast to String first, so the task must send the response as text.
					FireworksBean bean = JSONUtils.parseObject(result, FireworksBean.class);
					if(bean != null){
						showData(bean);
					}else{
						bean = new FireworksBean();
						showData(bean);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 显示数据
	 * @param bean
	 */
	protected void showData(FireworksBean bean) {
		int i = 0;
		List<MultilayoutBean> list = new ArrayList<MultilayoutBean>();
		MultilayoutBean b = new MultilayoutBean();
		// Eight labels are read by index in getter order; fewer than eight throws
		// ArrayIndexOutOfBoundsException, and extra ones are ignored.
		String[] labels = getResources().getStringArray(R.array.ent_industry_fireworks_arrs);
		b.setName(labels[i]);
		b.setContent(bean.getProductType());
		b.setType(MultilayoutType.CONTENT);
		list.add(b);
		
		i++;
		MultilayoutBean b2 = new MultilayoutBean();
		b2.setName(labels[i]);
		b2.setContent(bean.getProductLevel());
		b2.setType(MultilayoutType.CONTENT);
		list.add(b2);
		
		i++;
		MultilayoutBean b3 = new MultilayoutBean();
		b3.setName(labels[i]);
		b3.setContent(bean.getConsumeLevel());
		b3.setType(MultilayoutType.CONTENT);
		list.add(b3);
		
		i++;
		MultilayoutBean b4 = new MultilayoutBean();
		b4.setName(labels[i]);
		b4.setContent(bean.getStoreAddress());
		b4.setType(MultilayoutType.CONTENT);
		list.add(b4);
		
		i++;
		MultilayoutBean b5 = new MultilayoutBean();
		b5.setName(labels[i]);
		b5.setContent(bean.getMaterial());
		b5.setType(MultilayoutType.CONTENT);
		list.add(b5);
		
		i++;
		MultilayoutBean b6 = new MultilayoutBean();
		b6.setName(labels[i]);
		b6.setContent(bean.getStoreFacility());
		b6.setType(MultilayoutType.CONTENT);
		list.add(b6);
		
		i++;
		MultilayoutBean b7 = new MultilayoutBean();
		b7.setName(labels[i]);
		b7.setContent(bean.getStoreMathod());
		b7.setType(MultilayoutType.CONTENT);
		list.add(b7);
		
		i++;
		MultilayoutBean b8 = new MultilayoutBean();
		b8.setName(labels[i]);
		b8.setContent(bean.getRetailType());
		b8.setType(MultilayoutType.CONTENT);
		list.add(b8);
		
		i++;
		// Replaces the adapter's contents with the freshly built rows.
		adapter.refreshData(list);
	}

	private void initView(){
		listView = new ListView(getActivity());
		rootView = listView;
		adapter  = new MultilayoutAdapter(getActivity());
		listView.setAdapter(adapter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Detaches the reused list from any previous container, because Android refuses to add a
		// view that already has a parent.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}

}
