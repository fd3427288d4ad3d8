package com.zensalio.safetygovhn.ui.licenseinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class LicenseinfoMainActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener{
	private View rootView;
	private GridView gridView;
	private IndexGridViewAdapter adapter;
	/**
	 * This array runs parallel to gridImages, index by index. The loop is bounded by
	 * gridImages.length, so this array must be at least that long.
	 */
	private int[] gridStrings = {R.string.dangersource_gov_gridview_Pending, R.string.li_main_licenseinfo, R.string.li_main_construct};
	private int[] gridImages = {R.drawable.ic_gridview_edit, R.drawable.ic_gridview_search, R.drawable.ic_gridview_search};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_licenseinfo_main, null);
		setTitle(R.string.li_main_licenseinfo_title);
		setContentView(rootView);
		initView();
	}
	
	/**
	 * @Title: initView 
	 * @Description: 初始化参数
	 * @return: void
	 */
	private void initView() {
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		adapter = new IndexGridViewAdapter(this,false);
		gridView.setAdapter(adapter);
		List<GridViewBean> list = new ArrayList<GridViewBean>();
		int len = gridImages.length;
		for (int i = 0; i < len; i++) {
			// Resource ids are positive, so a 0 entry gets an empty label instead of a failed
			// lookup.
			String s = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
			GridViewBean bean = new GridViewBean(gridImages[i], s,gridStrings[i]);
			list.add(bean);
		}
		adapter.refreshData(list);
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		GridViewBean bean = adapter.getItem(position);
		// Entries whose tag matches neither case fall to default and open nothing.
		switch(bean.tag){
		case R.string.li_main_licenseinfo:
			IntentUtils.startActivity(this, LicenseinfoListActivity.class);
			break;
		case R.string.li_main_construct:
			IntentUtils.startActivity(this, ConstructListActivity.class);
			break;
		default:
			break;
		}
	}
}
