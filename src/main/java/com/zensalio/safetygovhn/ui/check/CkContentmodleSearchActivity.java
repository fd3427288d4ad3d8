/*
 * A search form for check content. The check type is picked through a wheel selector of local
 * parameters, and the check item is typed into an edit dialog. The search button returns both
 * values as result extras with RESULT_OK and closes the screen. The type is read from
 * tv_checkType's tag, and the item from tv_checkItem's displayed text.
 */
package com.zensalio.safetygovhn.ui.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.whellselect.WhellSelect;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

public class CkContentmodleSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	// bundle
	public static final String BUNDLE_CHECKTYPE = "checktype";
	/**
	 * The caller reads these two keys in its onActivityResult to choose its query.
	 */
	public static final String BUNDLE_CHECKITEM = "checkitem";

	// 控件
	private RelativeLayout rl_checkType;
	private TextView tv_checkType;
	private RelativeLayout rl_checkItem;
	private TextView tv_checkItem;
	// 数据
	private WhellSelect mWhellSelect;
	// 控件
	private View rootView;
	// 搜索按钮
	private Button btn_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ck_content_list_search, null);
		setTitle(R.string.search_titles);
		setContentView(rootView);
		initView();
	}

	private void initView() {
		// 检查类型控件
		rl_checkType = (RelativeLayout) rootView.findViewById(R.id.rl_checkType);
		tv_checkType = (TextView) rootView.findViewById(R.id.tv_checkType);
		rl_checkType.setOnClickListener(this);
		// 检查条目控件
		rl_checkItem = (RelativeLayout) rootView.findViewById(R.id.rl_checkItem);
		tv_checkItem = (TextView) rootView.findViewById(R.id.tv_checkItem);
		rl_checkItem.setOnClickListener(this);
		// 默认值重置
		tv_checkType.setTag("");
		// 数据
		mWhellSelect = new WhellSelect(CkContentmodleSearchActivity.this, rootView);

		btn_search = (Button) rootView.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交数据
		case R.id.btn_search:
			commitData();
			break;
		// 检查类型
		case R.id.rl_checkType:
			// tv_checkType is handed to the selector, and commitData later reads the type from
			// that view's tag.
			mWhellSelect.selectLocalParam(SysParams.content_checktype.getCode(), "", tv_checkType);
			break;
		// 检查条目
		case R.id.rl_checkItem:
			// The current item text is passed in as the dialog's starting value, with tv_checkItem
			// as its target.
			DialogUtils.showEditDialog(this, R.string.ckcontent_modelelist_checkItem,
					R.string.ckcontent_modelelist_checkItem_hint, tv_checkItem.getText().toString(), tv_checkItem);
			break;
		default:
			break;
		}
	}

	/**
	 * 数据提交
	 */
	private void commitData() {
		// initView presets this tag to "", so an unpicked type is sent as an empty string, not
		// null. The list screen treats an empty string as "no type filter".
		String checkType = (String) tv_checkType.getTag();
		String checkItem = (String) tv_checkItem.getText();
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_CHECKTYPE, checkType);
		bundle.putString(BUNDLE_CHECKITEM, checkItem);
		data.putExtras(bundle);
		// The result is always RESULT_OK. An empty type and an empty item make the caller reload
		// its full list.
		setResult(RESULT_OK, data);
		finish();
	}
}
