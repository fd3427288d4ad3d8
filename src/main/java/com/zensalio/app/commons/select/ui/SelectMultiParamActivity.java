/*
 * Shows the parameters that SelectParamService returns for a root code as a checkable list, with
 * the caller's codes prechecked. It returns the checked codes and names as comma-joined strings.
 * Each tap toggles the checked flag on the bean in place, and the finish menu reads those flags
 * back from the adapter's list.
 */
package com.zensalio.app.commons.select.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.select.adapter.SelectMultiParamAdapter;
import com.zensalio.app.commons.select.biz.SelectParamService;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.List;

public class SelectMultiParamActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	
    private ListView lv_listview;
    private SelectParamService service;
    private SelectMultiParamAdapter adapter;
    
    private String pcode;
    private String selectCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_listview_common_activity);
		setTitle(R.string.select_expandselect_param);
		initView();
		initData();
	}
	private void initView() {
		lv_listview=(ListView)findViewById(R.id.lv_listview);
		lv_listview.setOnItemClickListener(this);
		service=new SelectParamService(this);
	}
	private void initData() {
		Bundle bundle=getIntent().getExtras();
		pcode=bundle.getString("bundle_param_rootcode");
		selectCode=bundle.getString("bundle_param_code");
		// Each code in the comma list checks the first parameter whose code equals it. Example:
		// "A,C" over parameters A, B and C checks A and C; a code with no match is ignored.
		String[] selectCodeList=selectCode.split(",");
		
		List<SysParamsBean> paramList=service.queryForList(pcode);
		for(int i=0;i<selectCodeList.length;i++){
			for(SysParamsBean spb:paramList){
				if(selectCodeList[i]
						.equals(spb.getParCode())){
					spb.setChecked(true);
					break;
				}
			}
		}
		
		adapter=new SelectMultiParamAdapter(this);
		adapter.refreshData(paramList);
		lv_listview.setAdapter(adapter);
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		SysParamsBean bean=adapter.getItem(position);
		// Toggles the flag on the adapter's own bean, then redraws.
		if(bean.isChecked())
			bean.setChecked(false);
		else
			bean.setChecked(true);
		adapter.notifyDataSetChanged();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 加载menu菜单文件
		getMenuInflater().inflate(R.menu.menu_finish, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_finish:
			
			StringBuffer sbCode=new StringBuffer();
			StringBuffer sbName=new StringBuffer();
			List<SysParamsBean> list=adapter.getList();
			// Collects checked entries in list order, each followed by a comma.
			for(SysParamsBean spb:list){
				if(spb.isChecked()){
					sbCode.append(spb.getParCode()).append(",");
					sbName.append(spb.getParName()).append(",");
				}
			}
			String code="",name="";
			
			// Cuts the trailing comma; with nothing checked, both results stay empty strings.
			// Example: with A and C checked, code is "A,C" and their names are joined the same
			// way.
			if(sbCode.length()>0){
				code=sbCode.substring(0, sbCode.length()-",".length());
				name=sbName.substring(0, sbName.length()-",".length());
			}
			Intent data=new Intent();
			data.putExtra("bundle_param_code", code);
			data.putExtra("bundle_param_name", name);
			setResult(RESULT_OK,data);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	
}
