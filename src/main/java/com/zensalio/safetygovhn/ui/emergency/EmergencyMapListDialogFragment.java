/*
 * Shows a title-less dialog at the bottom of the screen that lists the EcInfoBean items passed in
 * the "bundle_list" argument and hands the tapped item back to the host activity. The view is
 * inflated in onCreateView, but the window layout, adapter and data are set up in onStart, so the
 * list is rebuilt each time the dialog starts. The host activity has to implement listListener,
 * because onItemClick casts getActivity() to it.
 */
package com.zensalio.safetygovhn.ui.emergency;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.EmergencyMapListAdapter;
import com.zensalio.safetygovhn.bean.EcInfoBean;

import java.util.List;

public class EmergencyMapListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener{
	private ListView mPull_refresh_list;
	private EmergencyMapListAdapter mAdapter;
	private View mView;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    	mView = inflater.inflate(R.layout.fragment_dialogentlist, container, false);

        return mView;
    }
	
	 @Override  
	 public void onStart() {  
	     super.onStart();  
	  
	     Window window = getDialog().getWindow();  
	     WindowManager.LayoutParams params = window.getAttributes();  
	     params.gravity = Gravity.BOTTOM;  
	     params.width = WindowManager.LayoutParams.MATCH_PARENT;  
	     
	     window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  

	     
	     mPull_refresh_list =  (ListView)mView.findViewById(R.id.lv_entlist);
		 mAdapter = new EmergencyMapListAdapter(getActivity());
		 mPull_refresh_list.setAdapter(mAdapter);
		 mPull_refresh_list.setOnItemClickListener(this);
		 
		 // The "bundle_list" argument must be present and non-null, or bean.size() below throws.
		 @SuppressWarnings("unchecked")
		 List<EcInfoBean> bean = (List<EcInfoBean>) getArguments().getSerializable(
					"bundle_list");
		 
		 //如果多余3屏幕显示3个
		 if(bean.size() > 3){
			 // With more than three entries the window height is fixed at 800 pixels so the list
			 // scrolls. With three or fewer, the height already in the window attributes is kept.
			 params.height = 800;
		 }
		 
	     window.setAttributes(params); 
	     mAdapter.refreshData(bean);
	 }



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EcInfoBean bean = mAdapter.getItem((int)id);
		
		listListener listener = (listListener)getActivity();
		
		// The dialog is dismissed before the callback runs, so the listener sees it already
		// closing.
		this.dismiss();
		listener.onMapComplete(bean);
	}
	
	/**
	 * 点击地图气泡出现的窗口.点击界面某列表项后的事件
	 *
	 */
	public interface listListener {

		/**
		 * 点击地图气泡出现的窗口.点击界面某列表项后的事件
		 *
		 * @param bean
		 */
		public void onMapComplete(EcInfoBean bean);
	}
}
