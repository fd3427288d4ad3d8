/*
 * Downloads one attachment named by the file_uuid extra and shows it in a PDF view. onCreate
 * builds the download URL from the chosen server and a path that subclasses may replace, then
 * starts the download with a progress dialog. The Handler created just before receives the local
 * file path, checks it and loads the file; subclasses may also change the title.
 */
package com.zensalio.safetygovhn.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.joanzapata.pdfview.PDFView;
import com.zensalio.app.utils.AsyncFileDownLoadUtils;
import com.zensalio.app.utils.FileUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.File;

/**
 * 查看 pdf 附件：按 file_uuid 下载附件后显示。
 * Provincial 为 true 时从省级服务器（HOST_UPDATE）下载，否则从 HOST 下载。
 */
public class PdfViewActivity extends BaseFragmentActivity {

	public static final String FILE_UUID = "file_uuid";
	public static final String PROVINCIAL = "Provincial";

	private PDFView pdfview;
	private Handler mHandler;
	private AsyncFileDownLoadUtils downLoadUtils;
	/**
	 * Stays empty until a download yields a non-empty file; subclasses test it to know whether a
	 * local copy exists.
	 */
	protected String localFilePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getTitleRes());
		setContentView(R.layout.activity_doc_print);
		pdfview = (PDFView) findViewById(R.id.pdfview);
		downLoadUtils = new AsyncFileDownLoadUtils(this);
		// The Handler must exist before initData runs, because initData passes it to the
		// downloader.
		initHandler();
		initData();
	}

	protected int getTitleRes() {
		return R.string.pdfview_title;
	}

	/** 下载地址（不含主机） */
	protected String getDownloadPath() {
		return "/app/file/download.action";
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only what 100 carries a finished download; any other message is ignored.
				if (msg.what != 100) {
					return;
				}
				String path = (String) msg.obj;
				// An empty path or a zero-byte file counts as a failed download.
				if (StringUtils.isEmpty(path) || FileUtils.getFileSize(path) <= 0) {
					ToastUtil.makeText(PdfViewActivity.this, R.string.filedownload_filedown_error);
					return;
				}
				// Set before loading, so it keeps the path even if opening the file then throws.
				localFilePath = path;
				try {
					pdfview.setVisibility(View.VISIBLE);
					pdfview.fromFile(new File(path)).defaultPage(1).load();
				} catch (Exception e) {
					ToastUtil.makeText(PdfViewActivity.this, R.string.filedownload_fileopen_error);
				}
			}
		};
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras the id is empty and the request still goes out, ending in "?fileuuid=".
		String fileuuid = bundle == null ? "" : bundle.getString(FILE_UUID, "");
		boolean provincial = bundle != null && bundle.getBoolean(PROVINCIAL, false);
		StringBuffer url = new StringBuffer();
		url.append(provincial ? Constant.HOST_UPDATE : Constant.HOST).append(getDownloadPath());
		url.append("?fileuuid=").append(fileuuid);
		ProgressDialog dialog = ProgressDialogUtils.showProgressDialog(this, R.string.progress_title, R.string.progress_message);
		downLoadUtils.download(mHandler, url.toString(), dialog);
	}
}
