/*
 * Presents a list of enterprises from the "bundle_list" argument in a transparent, full-width
 * dialog anchored at the bottom of the screen, and passes the selected one back to its target
 * fragment. onCreateView only inflates mView, and onStart, which depends on it, wires the list and
 * adapter, loads the entries and sizes the window. On a tap, onItemClick wraps the EnterpriseBean
 * under "bundle_entbean" in an Intent and invokes the target fragment's onActivityResult directly
 * with request code 200 and RESULT_OK. If no target fragment is set, the tap has no effect.
 */
package com.zensalio.safetygovhn.ui.ent.baidumap;

import android.app.Activity;
import android.content.Intent;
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
import com.zensalio.safetygovhn.adapter.EntLocListAdapter;
import com.zensalio.safetygovhn.bean.EnterpriseBean;

import java.util.List;

public class EntListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener{
	
	private ListView mPull_refresh_list;
	private EntLocListAdapter mAdapter;
	private View mView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		mView = inflater.inflate(R.layout.fragment_dialogentlist, container,false);
		return mView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;     //显示于窗口底部  
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置对话框的宽度
		window.setBackgroundDrawable(new ColorDrawable(0));  //设置对话框背景透明
		
		mPull_refresh_list = (ListView) mView.findViewById(R.id.lv_entlist);
		mAdapter = new EntLocListAdapter(getActivity());
		mPull_refresh_list.setAdapter(mAdapter);  
		mPull_refresh_list.setOnItemClickListener(this);
		
		List<EnterpriseBean> list = (List<EnterpriseBean>) getArguments().getSerializable("bundle_list");  
		// More than three entries cap the dialog at 800 pixels tall, so four entries give 800. Up
		// to three keep the existing height from the window attributes.
		if(list.size() > 3){
			layoutParams.height = 800;
		}
		// Called once, after the height is chosen, so all layout changes apply together.
		window.setAttributes(layoutParams);
		mAdapter.refreshData(list);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The entry is fetched by the row id cast to int rather than by position.
		EnterpriseBean ent = mAdapter.getItem((int)id);
		if(this.getTargetFragment() != null){
			//intent传值      
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("bundle_entbean", ent); 
			intent.putExtras(bundle);
			this.getTargetFragment().onActivityResult(200, Activity.RESULT_OK, intent);
		}
	}

}
