/*
 * Looks up certificates by ID number and name and shows each match as a card. Two tappable rows
 * open edit dialogs that fill the ID and name text views. The search button checks both fields,
 * clears the old cards and starts AsyncSpCertificateView with the handler and MESSAGE_CERTI_VIEW.
 * The handler parses the message's string payload into a list and passes it to showData, or shows
 * a no-result dialog when parsing yields null.
 */
package com.zensalio.safetygovhn.ui.other;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncSpCertificateView;
import com.zensalio.safetygovhn.bean.SpCertificateBean;
import com.zensalio.safetygovhn.common.CardView;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.List;

public class SpCertificateActivity extends BaseFragmentActivity implements View.OnClickListener {
	private RelativeLayout rl_idnumber;
	private TextView tv_idnumber;
	private RelativeLayout rl_name;
	private TextView tv_name;
	private LinearLayout ll_card_list;
	private Button btn_search;
	/**
	 * Created in onCreate on the main thread, so handleMessage runs on the UI thread and may touch
	 * views.
	 */
	private Handler mHandler;
	public static final int MESSAGE_CERTI_VIEW = 100;
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spcerti_list);
		setTitle(R.string.spce_title);
		initView();
		initHandler();
	}


	private void initView() {
		ll_card_list = (LinearLayout) findViewById(R.id.ll_card_list);
		rl_idnumber = (RelativeLayout) findViewById(R.id.rl_idnumber);
		rl_idnumber.setOnClickListener(this);
		tv_idnumber = (TextView) findViewById(R.id.tv_idnumber);
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		rl_name.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_CERTI_VIEW:
					// The payload is parsed as a JSON array; a null parse result and an empty list
					// both end in the same no-certificate dialog.
					String result = msg.obj.toString();
					List<SpCertificateBean> list = JSONUtils.parseArray(result, SpCertificateBean.class);
					if (list != null) {
						showData(list);
					} else {
						DialogUtils.showDialog(SpCertificateActivity.this, R.string.spce_creti_msg);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			String idnumber = tv_idnumber.getText().toString();
			// Both fields are required; the first empty one stops the search with its own toast.
			if (StringUtils.isEmpty(idnumber)) {
				ToastUtil.makeText(this, R.string.spce_cardnum_empty);
				return;
			}
			String name = tv_name.getText().toString();
			if (StringUtils.isEmpty(name)) {
				ToastUtil.makeText(this, R.string.spce_name_empty);
				return;
			}
			// Old cards are cleared before the network check, so with no connection the list is
			// left empty.
			ll_card_list.removeAllViews();
			getList(idnumber, name);
			break;
		case R.id.rl_name:
			// Opens an edit dialog prefilled with the current name, with tv_name passed as the
			// target view.
			DialogUtils.showEditDialog(this, R.string.spce_name_lable, R.string.spce_name_empty, tv_name.getText()
					.toString(), tv_name);
			break;
		case R.id.rl_idnumber:
			DialogUtils.showEditDialog(this, R.string.spce_cardnum_lable, R.string.spce_cardnum_empty, tv_idnumber.getText()
					.toString(), tv_idnumber);
			break;
		default:
			break;
		}
	}

	private void getList(String idnumber, String name) {
		// The progress dialog is kept in mDialog and also handed to the task together with both
		// search values.
		if (NetworkUtils.checkNetState(this)) {
			mDialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
			AsyncSpCertificateView certificateView = new AsyncSpCertificateView(this, mDialog, mHandler, MESSAGE_CERTI_VIEW, idnumber, name);
			certificateView.execute();
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}

	}

	private void showData(List<SpCertificateBean> list) {
		// An empty list means no match and shows the dialog; otherwise one CardView per bean is
		// appended in list order.
		if (list.size() == 0) {
			DialogUtils.showDialog(this, R.string.spce_creti_msg);
		} else {
			for (SpCertificateBean bean : list) {
				CardView card = new CardView(this);
				card.setData(bean);
				ll_card_list.addView(card);
			}
		}
	}
}
