/*
 * Shows one law item that arrives as a serialized bean, with its name in a TextView and its
 * content in an EditText. When the "checkuuid" extra is "1", a confirm menu appears, and choosing
 * it returns the content under BUNDLE_LAWDESC with RESULT_OK and closes the screen.
 */
package com.zensalio.safetygovhn.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.LawItemBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 安全生产
 */
public class LawItemViewActivity extends BaseFragmentActivity{
	/**
	 * Result key that LawItemListActivity and LawNameListActivity pass back up unchanged, since
	 * both forward this activity's data as they received it.
	 */
	public static final String BUNDLE_LAWDESC = "lawdesc";
	
	private View rootView;
	private TextView tv_lawitemname;
	private EditText et_lawitemcontent;
	
	private LawItemBean mBean;
	private String isBack = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in rootView so initView can look up its children through it after setContentView.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_lawitemlist_view, null);
		setContentView(rootView);
		setTitle(R.string.law_lawitem_view);
		// Order matters: showData needs both the bean from initBundle and the views from initView.
		initBundle();
		initView();
		showData(mBean);
	}
	
	/**
	 * 描述：创建菜单栏
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the menu from showing, so without "1" this screen has no way to
		// send a result.
		if(isBack.equals("1")){
			getMenuInflater().inflate(R.menu.menu_sure, menu);
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 描述：菜单栏选择事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (R.id.menu_sure == item.getItemId()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(BUNDLE_LAWDESC, mBean.getLawItemContent());
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void showData(LawItemBean bean){
		tv_lawitemname.setText(bean.getLawItemName());
		et_lawitemcontent.setText(bean.getLawItemContent());
	}
	
	private void initView(){
		tv_lawitemname = (TextView) rootView.findViewById(R.id.tv_lawitemname);
		et_lawitemcontent = (EditText) rootView.findViewById(R.id.et_lawitemcontent);
		
	}
	
	private void initBundle(){
		Bundle bundle = getIntent().getExtras();
		mBean =  (LawItemBean) bundle.getSerializable("bundle_bean");
		isBack = bundle.getString("checkuuid", "");
	}

}
