/*
 * Opens attachments identified by a file uuid in viewer activities, passing the uuid under the
 * "file_uuid" key of a Bundle and sometimes adding a "showprint" or "Provincial" flag. When the
 * uuid argument is empty, each public method shows a toast instead of opening anything. The
 * multi-file variants take parallel comma-separated name and uuid strings and show a chooser
 * dialog that maps the tapped row to its uuid. A private path copies an APK bundled in assets to
 * external storage and then asks the user to install it.
 */
package com.zensalio.safetygovhn.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 附件显示、预览、打印等
 */
public class FileCommon {
	/**
	 * 打印附件
	 * @param context
	 * @param fileuuid
	 */
	public static void docPrint(Activity context,String fileuuid){
		// An empty uuid ends here with the "no file" toast, and no activity is started.
		if(StringUtils.isEmpty(fileuuid)){
			ToastUtil.makeText(context, R.string.filedownload_nofile);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("file_uuid", fileuuid);
			// The "showprint" flag is the only extra beyond the uuid, and its key must match what
			// TaskPdfViewActivity reads.
			bundle.putBoolean("showprint", true);
			IntentUtils.startActivity(context, TaskPdfViewActivity.class,bundle);
		}
	}
	
	/**
	 * 查看pdf附件 
	 * @param context
	 * @param fileuuid
	 */
	public static void pdfView(Activity context,String fileuuid){
		if(StringUtils.isEmpty(fileuuid)){
			ToastUtil.makeText(context, R.string.filedownload_nofile);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("file_uuid", fileuuid);
			IntentUtils.startActivity(context, PdfViewActivity.class,bundle);
		}
	}
	
	/**
	 * 查看pdf附件 
	 * @param context
	 * @param fileuuid
	 */
	public static void msdspdfView(Activity context,String fileuuid){
		if(StringUtils.isEmpty(fileuuid)){
			ToastUtil.makeText(context, R.string.filedownload_nofile);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("file_uuid", fileuuid);
			IntentUtils.startActivity(context, MsdsPdfViewActivity.class,bundle);
		}
	}
	
	/**
	 * 查看pdf附件（带Provincial标记）
	 * @param context
	 * @param fileuuid
	 */
	public static void msdspdfViewS(Activity context,String fileuuid){
		if(StringUtils.isEmpty(fileuuid)){
			ToastUtil.makeText(context, R.string.filedownload_nofile);
		}else{
			Bundle bundle = new Bundle();
			// This differs from msdspdfView only by the "Provincial" flag set to true.
			bundle.putBoolean("Provincial", true);
			bundle.putString("file_uuid", fileuuid);
			IntentUtils.startActivity(context, MsdsPdfViewActivity.class,bundle);
		}
	}
	
	/**
	 * 多个附件操作
	 * @param context
	 * @param filenames
	 * @param fileuuids
	 */
	public static void multiFilesOpen(Activity context,String filenames,String fileuuids){
		if(StringUtils.isEmpty(fileuuids)){
			ToastUtil.makeText(context, R.string.filedownload_nofile);
		}else{
			AlertDialog.Builder builder =new AlertDialog.Builder(context);
			// Names and uuids are split separately and paired by index, so both strings must list
			// the same number of entries in the same order. For example, "a.pdf,b.pdf" with
			// "u1,u2" shows two rows, and tapping the second opens u2. Only the uuid string is
			// checked for emptiness, so filenames is expected to be non-null.
			final String[] filesNames = filenames.split(",");
			final String[] filesIds = fileuuids.split(",");
			builder.setItems(filesNames,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Bundle bundle = new Bundle();
					// which is the position of the tapped row in filesNames and is used directly
					// as the index into filesIds.
					bundle.putString("file_uuid", filesIds[which]);
					IntentUtils.startActivity(context, PdfViewActivity.class,bundle);
				}
			});
			builder.create().show();
		}
	}
	
	/**
	 * 多个附件操作
	 * @param context
	 * @param filenames
	 * @param fileuuids
	 */
	public static void multiFilesOpenS(Activity context,String filenames,String fileuuids){
		if(StringUtils.isEmpty(fileuuids)){
			ToastUtil.makeText(context, R.string.filedownload_nofile);
		}else{
			AlertDialog.Builder builder =new AlertDialog.Builder(context);
			final String[] filesNames = filenames.split(",");
			final String[] filesIds = fileuuids.split(",");
			builder.setItems(filesNames,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Bundle bundle = new Bundle();
					// This matches multiFilesOpen except for the "Provincial" flag, and it still
					// opens PdfViewActivity rather than MsdsPdfViewActivity.
					bundle.putBoolean("Provincial", true);
					bundle.putString("file_uuid", filesIds[which]);
					IntentUtils.startActivity(context, PdfViewActivity.class,bundle);
				}
			});
			builder.create().show();
		}
	}
	
	private static void installApk(final Activity context){
		final String outPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/topinfo/file/").append("/PrinterShare_XP85.apk").toString();//安装apk存放地址
		// The install prompt appears only when the copy reports success; a failed copy shows
		// nothing.
		if(copyApkFromAssets(context, "apk/PrinterShare_XP85.apk", outPath)){
			DialogUtils.showDialog(context, R.string.doc_installmsg,new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
	                // NEW_TASK lets the installer screen start as its own task.
	                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                intent.setDataAndType(Uri.parse("file://"+outPath), "application/vnd.android.package-archive");
	                context.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * 将apk从assets复制到SD卡
	 * @param context
	 * @param fileName
	 *            assets中apk的文件名
	 * @param path
	 *            要复制到SD地址
	 * @return 是否复制成功
	 */
	private static boolean copyApkFromAssets(Context context, String fileName, String path) {
		boolean copyIsFinish = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(fileName);
			File file = new File(path);
			// createNewFile leaves an existing file alone, but the FileOutputStream opened next
			// truncates it, so an earlier copy is overwritten.
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// The copy moves data in 1 KB chunks until read stops returning bytes. For example, a
			// 2500-byte asset is written as 1024, 1024 and 452 bytes.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			// The result becomes true only after the loop and both closes finish without an
			// IOException.
			copyIsFinish = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes any stream an exception left open, so neither handle leaks
			// on a failed copy.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return copyIsFinish;
	}
}
