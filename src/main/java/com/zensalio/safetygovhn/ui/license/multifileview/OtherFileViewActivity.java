package com.zensalio.safetygovhn.ui.license.multifileview;

import android.os.Bundle;
import android.webkit.WebView;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 附件查看: shows one attachment, fetched by its file uuid from the server's download action.
 */
public class OtherFileViewActivity extends BaseFragmentActivity {

	private WebView wv_file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_file_view);
		setTitle(R.string.otherfileview_title);
		wv_file = (WebView) findViewById(R.id.wv_file);
		wv_file.getSettings().setBuiltInZoomControls(true);
		String fileUuid = getIntent().getStringExtra("file_uuid");
		wv_file.loadUrl(Constant.HOST + "/app/file/download.action?fileuuid=" + fileUuid);
	}
}
