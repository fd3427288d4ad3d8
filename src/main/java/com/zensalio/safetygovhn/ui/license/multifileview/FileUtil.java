/*
 * Opens attachments given as comma-separated names and ids. A single id starts
 * OtherFileViewActivity directly, passing it under file_uuid. Several ids first show a dialog
 * listing the names. An empty id string only shows a toast. openMultiFiles and openDoc both
 * delegate to openFiles.
 */
package com.zensalio.safetygovhn.ui.license.multifileview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;

public class FileUtil {

	/**
	 * 打开多个文件
	 * @param act
	 * @param filenames
	 * @param fileids
	 */
	public static void openMultiFiles(final Activity act, String filenames, String fileids) {
		openFiles(act, filenames, fileids, false);
	}
	
	/**
	 * 根据名字列表来打开多个附件
	 */
	public static void openDoc(final Activity act, String filenames, String fileids) {
		openFiles(act, filenames, fileids, true);
	}
	
	private static void openFiles(final Activity act, String filenames, String fileids, boolean isDoc) {
		if (StringUtils.isNotEmpty(fileids)) {
			if (fileids.contains(",")) { //多个附件的情况 弹出对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				// The i-th name is paired with the i-th id, so both lists must have the same order
				// and count. Example: with names "a,b" and ids "1,2", tapping b opens 2.
				final String[] filesNames = filenames.split(",");
				final String[] filesIds = fileids.split(",");
				
				builder.setItems(filesNames, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Bundle bundle = new Bundle();
						bundle.putString("file_uuid", filesIds[which]);
						IntentUtils.startActivity(act, OtherFileViewActivity.class, bundle);
					}
				});
				builder.create().show();
			} else { //单附件
					// With one id, filenames is never read.
					Bundle bundle = new Bundle();
					bundle.putString("file_uuid", fileids);
					IntentUtils.startActivity(act, OtherFileViewActivity.class, bundle);
			}
		} else {
			ToastUtil.makeText(act, R.string.filedownload_nofile);
		}
	}
	
}
