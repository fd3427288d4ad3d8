package com.zensalio.safetygovhn.common;

/**
 * 查看 MSDS 附件（pdf），与 PdfViewActivity 相同，标题不同。
 */
public class MsdsPdfViewActivity extends PdfViewActivity {

	@Override
	protected int getTitleRes() {
		return com.zensalio.safetygovhn.R.string.msds_pdfview_title;
	}
}
