/*
 * Shows a grid of check-item photos passed in as one comma-separated string, and lets the user
 * preview or delete them. An entry that contains "/" is treated as a local file path; any other
 * entry is a server file id, fetched through the download URL. Tapping a photo opens
 * PreviewImgActivity with the raw entry. A long press asks for confirmation, then either deletes
 * the local file at once or posts the id to the server delete endpoint in the background. Every
 * successful removal goes through photoSetResult, which rebuilds the string from pathList and sets
 * it, with index, as this activity's result.
 */
package com.zensalio.safetygovhn.ui.itemcheck;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.AsyncImageLoadUtils;
import com.zensalio.app.utils.FileUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.common.PreviewImgActivity;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *@Description 检查清单--照像Activity
 */
public class PhotoActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private GridView gv_photo;
	private SimpleAdapter adapter;
	private ArrayList<HashMap<String, String>> pathList;
	// 图片异步加载工具类
	private AsyncImageLoadUtils asyimg;
	// 图片下载地址
	private final String url = Constant.HOST + "/app/file/download.action";
	/**
	 * Copied from the "bundle" extra only when "bundle_img" is non-empty. It is handed back
	 * unchanged in every result, so the caller can match the returned string to its own entry.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.photo_title);
		setContentView(R.layout.activity_photo);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		gv_photo = (GridView) findViewById(R.id.gv_photo);
		pathList = new ArrayList<HashMap<String, String>>();

		if (bundle != null) {
			String paths = bundle.getString("bundle_img", "");
			// 取得图片路径
			if (StringUtils.isNotEmpty(paths)) {
				index = bundle.getInt("bundle");
				// String.split drops trailing empty pieces, so "a/1.jpg,abc," gives two entries: a
				// local path and a server id.
				String[] imgPaths = paths.split(",");

				for (int i = 0; i < imgPaths.length; i++) {

					HashMap<String, String> map = new HashMap<String, String>();
					String imgPath = imgPaths[i];
					map.put("path", imgPath);
					pathList.add(map);
				}
			}
		}

		asyimg = new AsyncImageLoadUtils(this);
		adapter = new SimpleAdapter(this, pathList,
				R.layout.gridview_item_photo, new String[] { "path" },
				new int[] { R.id.iv_photo_item });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {

			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {

				if (view instanceof ImageView) {
					ImageView iv = (ImageView) view;

					// 含有路径分隔符的为本地文件，否则为服务器文件ID
					if (data.toString().indexOf("/") >= 0) {
						// Example: "/sdcard/p.jpg" is shown from the file, while "abc" is loaded
						// from url + "?fileuuid=abc".
						File f = new File(data.toString());
						iv.setImageURI(Uri.fromFile(f));

					} else {
						asyimg.asyncImageLoad(url + "?fileuuid="
								+ data.toString(), iv);
					}

					// Returning true tells SimpleAdapter this view is bound; returning false lets
					// it apply its default binding to any other view.
					return true;
				} else {
					return false;
				}
			}

		});
		gv_photo.setAdapter(adapter);
		gv_photo.setOnItemClickListener(this);
		gv_photo.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) adapter
				.getItem(position);

		String imgid = map.get("path");

		Intent intent = new Intent();
		// The raw entry is passed on, so the preview gets either a local path or a server id.
		intent.putExtra("imgpath", imgid);
		intent.setClass(this, PreviewImgActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 提示是否删除照片
		DialogUtils.showDialog(PhotoActivity.this,
				R.string.check_cameraing_delete,
				new ImgDelPositiveButtonListener(position));
		// Consuming the long press keeps onItemClick from also firing for it.
		return true;
	}

	private final class ImgDelPositiveButtonListener implements
			DialogInterface.OnClickListener {

		private int position;

		public ImgDelPositiveButtonListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {

			// 获得照片ID
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) adapter
					.getItem(position);

			String imgid = map.get("path");

			// Uses the same "/" rule as the view binder, so the delete matches how the photo was
			// shown.
			if (imgid.indexOf("/") >= 0) {
				// 删除本地文件
				FileUtils.deleteFileWithPath(imgid);
				// 执行回调
				photoSetResult(position);

			} else {
				// The row stays in the grid until the server confirms the delete, and a failed
				// request leaves it there.
				AsyncImgDeleteTask task = new AsyncImgDeleteTask(imgid,
						position);
				task.execute();
			}
		}

	}

	/**
	 * Removes the entry at position, refreshes the grid and rejoins the rest: remaining "a/1.jpg"
	 * and "b" become "a/1.jpg,b", and an empty list gives "". Each call overwrites the previous
	 * result, so the caller sees the state after the last deletion.
	 */
	private void photoSetResult(int position) {

		// 删除UI中的该笔纪录
		pathList.remove(position);
		adapter.notifyDataSetChanged();

		// 重新组织剩余的图片地址，使其返回调用画面
		StringBuffer sb = new StringBuffer();
		for (HashMap<String, String> map : pathList) {
			sb.append(map.get("path")).append(",");
		}

		String imgPath = "";
		if (sb.length() > 0) {
			imgPath = sb.substring(0, sb.length() - 1);
		}

		Intent data = new Intent();
		data.putExtra("bundle", index);
		data.putExtra("bundle_img", imgPath);
		setResult(RESULT_OK, data);
	}

	/***************************************************************************************
	 * 异步删除服务器上的图片
	 ***************************************************************************************/
	public class AsyncImgDeleteTask extends AsyncTask<String, Integer, String> {

		// 该已上传的电子图片ID
		private String imageId;
		// 已选择的电子图片位置
		private int index;

		public AsyncImgDeleteTask(String imageId, int index) {
			this.imageId = imageId;
			// This index shadows the activity's index field. Here it is the list position when the
			// delete was asked.
			this.index = index;
		}

		@Override
		protected String doInBackground(String... params) {

			// Posts the id as the fileuuid field; the response text goes to onPostExecute
			// unchanged.
			String path = Constant.HOST + "/app/file/delete.action";

			Map<String, String> map = new HashMap<String, String>();
			map.put("fileuuid", imageId);
			String result = HttpUtil.sendPOSTRequest(path, map);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				boolean isSuccess = JSONUtils.parseBoolean(result);
				if (isSuccess) {
					// Looks the id up again instead of trusting the stored position, because other
					// deletions may have shifted the list while the request was running. Only the
					// first matching entry is removed.
					for (int i = 0; i < pathList.size(); i++) {
						if (imageId.equals(pathList.get(i).get("path"))) {
							photoSetResult(i);
							break;
						}
					}
				}

			}
		}
	}
}
