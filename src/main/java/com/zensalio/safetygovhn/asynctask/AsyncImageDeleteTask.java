/*
 * Deletes an uploaded file on the server by its id. On the UI thread it then removes the file's
 * view from the grid and restores the add tile, or shows a short error toast. It needs no context,
 * dialog or handler: the grid supplies the toast context, and the views are changed directly.
 */
package com.zensalio.safetygovhn.asynctask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.GridLayout;
import android.widget.Toast;

import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除服务端上的图片，成功后从图片布局中移除
 */
public class AsyncImageDeleteTask extends AsyncTask<String, Integer, String> {

	private GridLayout mGridLayout;
	private View mAddView;
	private View mView;
	private String mFileUuid;

	public AsyncImageDeleteTask(GridLayout gridLayout, View addView, View view, String fileUuid) {
		this.mGridLayout = gridLayout;
		this.mAddView = addView;
		this.mView = view;
		this.mFileUuid = fileUuid;
	}

	@Override
	protected String doInBackground(String... params) {
		String path = Constant.HOST + "/app/file/delete.action";
		Map<String, String> map = new HashMap<String, String>();
		// Only the lowercase fileuuid key is sent; no user id goes with this request.
		map.put("fileuuid", mFileUuid);
		return HttpUtil.sendPOSTRequest(path, map);
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null && JSONUtils.parseBoolean(result)) {
			mGridLayout.removeView(mView);
			// Adding a view that still has a parent throws, so the add tile is attached only when
			// it is detached.
			if (mAddView != null && mAddView.getParent() == null) {
				mGridLayout.addView(mAddView);
			}
		} else {
			Toast.makeText(mGridLayout.getContext(), R.string.app_serviceError, Toast.LENGTH_SHORT).show();
		}
	}
}
