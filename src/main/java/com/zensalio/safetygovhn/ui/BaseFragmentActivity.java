/*
 * Base screen for fragment activities. On creation it paints the window background, hides the soft
 * keyboard and builds a custom action bar whose centered TextView mirrors every setTitle call.
 * Subclasses choose the action bar mode through isShowBackAtTitle. Both parsePageResult overloads
 * parse a JSON string into a list and feed it to an adapter, or show an error dialog when the
 * response or the parse result is null. Every finish closes the screen with a slide-right
 * animation.
 */
package com.zensalio.safetygovhn.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensalio.app.adapter.AdapterBase;
import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.ActivityUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.safetygovhn.R;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
	
	/**
	 * Set in createActionBar, and both setTitle overrides write to it, so they rely on onCreate
	 * having run first.
	 */
	private TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setBackgroundColor(
				getResources().getColor(R.color.app_background));
		// 隐藏输入法
		ActivityUtils.hideInputMethod(this);
		//设置actionbar
		createActionBar();
	}
	
	/**
	 * 创建标题栏
	 */
	private void createActionBar() {
		// Any exception is printed and the rest of the action bar setup is skipped, for example
		// when getActionBar returns null under a theme without an action bar.
		try {
			ActionBar actionBar = this.getActionBar();
			View actionbar_title = LayoutInflater.from(this).inflate(
					R.layout.actionbar_title, null);
			tvTitle = (TextView)actionbar_title.findViewById(R.id.title);
			
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_title));
			actionBar.setDisplayUseLogoEnabled(false);
			// 设置是否设置返回标志
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setIcon(R.drawable.arrow_left);
			// 设置自定义View
			actionBar.setDisplayOptions(isShowBackAtTitle() ? ActionBar.DISPLAY_SHOW_HOME
					: ActionBar.DISPLAY_SHOW_CUSTOM);
			// setDisplayOptions above replaces every display flag set before it. True leaves only
			// the home area shown and false leaves only the custom area; this line then turns the
			// custom title on in both cases.
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(actionbar_title, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 是否显示back标志
	 */
	protected boolean isShowBackAtTitle(){
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item finishes the screen, and the call still falls through to the superclass
		// handler below.
		case android.R.id.home:
			this.finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		this.tvTitle.setText(title);
		super.setTitle(title);
	}
	
	@Override
	public void setTitle(int titleId) {
		tvTitle.setText(titleId);
		super.setTitle(titleId);
	};
	
	/**
	 * 分页解析结果
	 * @param result
	 * @param activity
	 * @param clazz
	 * @param adapter
	 * @param pageUtils
	 */
	public <T> void parsePageResult(String result, Activity activity,
			Class<T> clazz, AdapterBase adapter, PageUtils pageUtils) {
		// A null result is reported as a service error, and a result that parses to null is
		// reported as a bad service reply.
		if (result != null) {
			List<T> hdList = JSONUtils.parseArray(result, clazz, pageUtils);
			if (hdList != null) {
				// Page 1 replaces the adapter's data and any later page appends to it: with toPage
				// 3 the parsed rows go after the rows already shown.
				if (pageUtils.getToPage() == 1) {
					adapter.refreshData(hdList);
				} else {
					adapter.appendToList(hdList);
				}
			} else {
				DialogUtils.showDialog(activity,
						R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(activity,
					R.string.app_serviceError);
		}
	}
	
	public <T> void parsePageResult(String result, Activity activity,
			Class<T> clazz, AdapterBase adapter) {
		// Unpaged variant: every successful parse replaces the adapter's data.
		if (result != null) {
			List<T> hdList = JSONUtils.parseArray(result, clazz);
			if (hdList != null) {
				adapter.refreshData(hdList);
			} else {
				DialogUtils.showDialog(activity,
						R.string.app_serviceReturnError);
			}
		} else {
			DialogUtils.showDialog(activity,
					R.string.app_serviceError);
		}
	}
	
	/**
	 * Call this when your activity is done and should be closed. The ActivityResult is propagated to any listeners that supplied a requestCode.
	 */
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that the slide-right animations apply to this closing
		// transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
