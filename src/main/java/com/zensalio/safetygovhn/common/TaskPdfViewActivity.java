/*
 * Shows an enforcement document PDF fetched from the document download path, and can offer
 * printing of the downloaded copy.
 */
package com.zensalio.safetygovhn.common;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zensalio.app.commons.print.PrintSupportListActivity;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;

/**
 * 查看执法文书（pdf）：从文书下载地址取得；showprint 为 true 时菜单提供打印。
 */
public class TaskPdfViewActivity extends PdfViewActivity {

	@Override
	protected int getTitleRes() {
		return R.string.doc_title;
	}

	@Override
	protected String getDownloadPath() {
		return "/app/doc/download.action";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Bundle bundle = getIntent().getExtras();
		// The print item appears only when the showprint extra is true; otherwise the menu stays
		// empty.
		if (bundle != null && bundle.getBoolean("showprint", false)) {
			getMenuInflater().inflate(R.menu.menu_print, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (R.id.menu_print == item.getItemId()) {
			// localFilePath stays empty until the download produces a non-empty file, so choosing
			// print before that only shows a toast.
			if (StringUtils.isEmpty(localFilePath)) {
				ToastUtil.makeText(this, R.string.doc_no_exist);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("pdflocalpath", localFilePath);
				IntentUtils.startActivity(this, PrintSupportListActivity.class, bundle);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
