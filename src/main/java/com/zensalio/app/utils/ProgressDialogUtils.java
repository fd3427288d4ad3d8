package com.zensalio.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows the wait dialogs of network and database work; the caller dismisses them.
 */
public class ProgressDialogUtils {

	public static ProgressDialog showProgressDialog(Context context, int titleId, int messageId) {
		return showProgressDialog(context, context.getString(titleId),
				context.getString(messageId));
	}

	public static ProgressDialog showProgressDialog(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.show();
		return dialog;
	}

	/**
	 * A dialog with a progress bar from 0 to max, for uploads done one item after another.
	 */
	public static ProgressDialog showHorizontalProgressDialog(Context context, int titleId,
			int messageId, int max) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle(titleId);
		dialog.setMessage(context.getString(messageId));
		dialog.setMax(max);
		dialog.setProgress(0);
		dialog.show();
		return dialog;
	}
}
