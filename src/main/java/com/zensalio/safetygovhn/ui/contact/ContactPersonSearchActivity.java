/*
 * Searches people by name and lists the matches in a ContactPersonNodeAdapter. A button click
 * trims the entered text and, if anything is left, starts an AsyncContactPerson to fill the list.
 * Tapping a row that has a phone number opens the dialer prefilled with it; rows without one do
 * nothing.
 */
package com.zensalio.safetygovhn.ui.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ContactPersonNodeAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncContactPerson;
import com.zensalio.safetygovhn.bean.ContactBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 *  通讯录--按人员查询
 */
public class ContactPersonSearchActivity extends BaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ContactPersonNodeAdapter adapter;
	private Button btn_search;
	private EditText et_name;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_person_search);
		setTitle(R.string.contactperson_title);
		initView();
	}

	private void initView(){
		et_name=(EditText)findViewById(R.id.et_name);
		btn_search=(Button)findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		listView=(ListView)findViewById(R.id.listView);
		// Unlike the unit search, phone display is not switched on here, though tapping still
		// dials.
		adapter=new ContactPersonNodeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Whitespace-only input trims to "" and starts no search.
		String name = et_name.getText().toString().trim();
		if(StringUtils.isNotEmpty(name)){
			AsyncContactPerson asyncContactPerson = new AsyncContactPerson(this, null, 
					adapter, name,"");
			// Each click starts a new task without a progress dialog.
			asyncContactPerson.execute();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		ContactBean bean = adapter.getItem(position);
		// Rows with an empty phone are ignored so the dialer never opens with a bare "tel:".
		if(StringUtils.isNotEmpty(bean.getPhone())){
			Intent dialIntent =new Intent("android.intent.action.DIAL",Uri.parse("tel:"+bean.getPhone()));
			startActivity(dialIntent);
		}
	}
}
