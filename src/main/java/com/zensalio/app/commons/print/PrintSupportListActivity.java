/*
 * Shows which print apps from a remote XML list are installed and hands a local PDF to a viewer
 * for printing. onCreate builds the list, reads the PDF path from the intent extras and starts an
 * async download; the result is parsed, each entry's installed flag is set by checkList, and the
 * adapter is refreshed. Later resumes rerun checkList on the current list, so the row colours and
 * the menu's print action, gated by hasAnyPrintInstalled, reflect apps installed in the meantime.
 * Tapping a missing app opens its download link in a browser.
 */
package com.zensalio.app.commons.print;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.File;
import java.util.List;

public class PrintSupportListActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {
	
	/**
	 * Extra key under which callers pass the local path of the PDF to print.
	 */
	public static final String BUNDLE_PDFPATH = "pdflocalpath";
	
	private ListView listView;
	
	private PrintAdapter adapter;
	
	/**
	 * Stays null when the intent carries no extras.
	 */
	private String mPdfPath;
	
	/**
	 * Recomputed by checkList, which also updates each entry's install status.
	 */
	private boolean hasAnyPrintInstalled = false;
	
	/**
	 * Skips the check on the first resume, which follows onCreate before the download finishes;
	 * onPostExecute runs checkList itself in that case.
	 */
	private boolean isFirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.print_supportlist_title);
		listView = new ListView(this);
		setContentView(listView);
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-check install status when returning, e.g. after installing a print app
		if (!isFirst) {
			checkList(adapter.getList());
			adapter.notifyDataSetChanged();
		}
		
		isFirst = false;
	}
	
	private void initView() {
		adapter = new PrintAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPdfPath = bundle.getString(BUNDLE_PDFPATH, "");
		}
	}
	
	private void initData() {
		AsyncPrints asyncPrints = new AsyncPrints();
		// Runs on the shared thread pool rather than the default serial executor.
		asyncPrints.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private final class AsyncPrints extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// No POST parameters are sent; the response body is expected to be the print-app XML.
			String result = HttpUtil.sendPOSTRequest(Constant.HOST_UPDATE + "/app/print.xml", null);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// A failed request shows nothing; a parse exception shows the XML error message.
			if (result != null) {
				try {
					PrintsBean prints = PrintXmlUtils.parserXml(result);
					if (prints != null) {
						List<PrintBean> list = prints.getList();
						checkList(list);
						adapter.refreshData(list);
					} else {
						ToastUtil.makeText(PrintSupportListActivity.this, R.string.print_supportlist_xmlerr);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.makeText(PrintSupportListActivity.this, R.string.print_supportlist_xmlerr);
				}
			}
		}
	}
	
	/**
	 * An app counts as installed when the package manager finds its package info; the lookup
	 * throws NameNotFoundException otherwise.
	 */
	private boolean appIsInstalled(Context context, String pageName) {
		try {
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo(pageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
	
	private void checkList(List<PrintBean> list) {
		// Reset first so that an app uninstalled since the last check clears the flag.
		hasAnyPrintInstalled = false;
		for (PrintBean model : list) {
			if (appIsInstalled(this, model.getPackagename())) {
				model.setInstalled(true);
				hasAnyPrintInstalled = true;
			} else {
				model.setInstalled(false);
			}
		}
	}
	
	private void openBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		// Without a matching activity startActivity would throw, so a toast is shown instead.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		} else {
			ToastUtil.makeText(this, "请下载浏览器");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_print, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_print) {
			// This flag is false until the list loads, so before then the action only shows a
			// toast.
			if (hasAnyPrintInstalled) {
				print(mPdfPath);
			} else {
				ToastUtil.makeText(this, R.string.print_supportlist_uninstallany);
			}
			
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void print(String path) {
		if (StringUtils.isEmpty(path)) {
			ToastUtil.makeText(this, R.string.print_supportlist_errurl);
		} else {
			File file = new File(path);
			// Both a missing file and a directory fall through to the error toast.
			if (file != null && file.isFile()) {
				// Opens the PDF in any app that views PDFs, through a plain file URI.
				Uri uri = Uri.fromFile(file);
				Intent intent =new Intent(Intent.ACTION_VIEW);   
				intent.addCategory(Intent.CATEGORY_DEFAULT);   
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
				intent.setDataAndType(uri, "application/pdf");   
				startActivity(intent);
			} else {
				ToastUtil.makeText(this, R.string.print_supportlist_errurl);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		PrintBean model = adapter.getItem(arg2);
		// Clicks on installed entries do nothing.
		if (!model.isInstalled()) {
			if (StringUtils.isNotEmpty(model.getApkurl()))
				openBrowser(this, model.getApkurl());
			else
				ToastUtil.makeText(this, R.string.print_supportlist_emptyurl);
		}
	}
}
