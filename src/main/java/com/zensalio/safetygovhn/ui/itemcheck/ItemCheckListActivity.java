/*
 * Shows the check items of one check record in a paged pull-to-refresh list, where the inspector
 * marks each item as pass, fail or not applicable and attaches up to three photos.
 * AsyncItemChkList loads the rows into ItemChkListAdapter, and clicks on the row buttons arrive in
 * onClick, which edits the adapter's CheckItemBean objects in place. The next menu action first
 * checks the required items. If any item failed, it then opens ItemCheckHdListActivity. Otherwise
 * it starts one AsyncCheckItemUpdate upload per item, and these share mIndex, mFailed and mDialog.
 * ItemCheckHdEditListActivity opens only after every upload has succeeded.
 */
package com.zensalio.safetygovhn.ui.itemcheck;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensalio.app.commons.camera.CameraUtils2;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.http.service.FormFile;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.PageUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ItemChkListAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncItemChkList;
import com.zensalio.safetygovhn.bean.CheckItemBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.constant.SysParams;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查信息-项目排查列表页面（排查项目列表）
 * 
 */
public class ItemCheckListActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Request code for ItemCheckHdListActivity; a RESULT_OK reply makes this activity also return
	 * RESULT_OK and finish.
	 */
	private static final int REQUEST_FINISH = 202;
	private View rootView;
	/**
	 * Set from the launching intent in initBundle and passed on to the next screens; they stay
	 * null if the intent had no extras.
	 */
	private String mCheckUuid, mEntUuid, mCheckTime;
	/**
	 * Shared paging state: pull-down resets it to page 1 and reaching the last row advances it,
	 * each time before a new AsyncItemChkList request.
	 */
	private PageUtils pageUtils;
	private PullToRefreshListView mPull_refresh_list;
	private ItemChkListAdapter mAdapter;
	private CameraUtils2 camera;
	/**
	 * Request code for PhotoActivity, whose result carries back the image id string and the row
	 * position.
	 */
	private final int REQUEST_PHOTO_CODE = 100;
	/**
	 * Extra keys under which onClick passes an item's basis text (BUNDLE_REFER) and its standard
	 * (BUNDLE_REFERTWO) to CheckReferViewActivity.
	 */
	public final static String BUNDLE_REFER="refer";
	public final static String BUNDLE_REFERTWO="refertwo";
	/**
	 * Set once any result button has been pressed.
	 */
	private boolean isRadioClicked=false;

	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.item_check_list_title); // 标题
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_itemcheck_list, null);
		setContentView(rootView);
		// initBundle must run before initData, because the first list request sends mCheckUuid.
		initBundle(); // 获取意图传递过来的参数值
		initView(); // 初始化控件
		initData(); //初始化数据
	}

	// 获取意图传递过来的参数值
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mCheckUuid = bundle.getString("checkuuid", ""); //检查记录uuid
			mEntUuid = bundle.getString("bundle_entuuid", "");  //企业uuid
			mCheckTime=bundle.getString("checktime",""); //检查时间
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		pageUtils=new PageUtils();
		mAdapter = new ItemChkListAdapter(this, this); // 适配器
		mPull_refresh_list = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list); // 列表
		mPull_refresh_list.setOnRefreshListener(new PullOnRefreshListener());// 下拉刷新
		mPull_refresh_list
				.setOnLastItemVisibleListener(new PullOnLastItemVisibleListener()); // 上拉滚动
		ListView actualListView = mPull_refresh_list.getRefreshableView(); // 实际显示数据View
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		// 照相机
		camera = new CameraUtils2(null, this);
	}

	/** 
	 * 初始化数据
	 */
	private void initData() {
		// Without a network only a toast is shown and the list stays empty until a
		// pull-to-refresh, which requests without this check.
		if (NetworkUtils.checkNetState(this)) { // 检查网络
			Dialog mDialog=ProgressDialogUtils.showProgressDialog(this, 
					R.string.progress_title, R.string.progress_message);
			// Only this first load shows a progress dialog; paging and refresh pass null.
			getList(mDialog);
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	/**
	 * 获取列表数据
	 * 
	 * @param dialog
	 *            进度框，可为null
	 */
	private void getList(Dialog dialog) {
		// A new task is built on each call, since an AsyncTask can execute only once; it receives
		// the shared pageUtils, so the page set by the listeners below decides what is fetched.
		AsyncItemChkList asyncChktaskList = new AsyncItemChkList(
				pageUtils, getApplicationContext(), mPull_refresh_list,
				dialog, mAdapter, mCheckUuid);
		asyncChktaskList.execute();
	}
	
	/**
	 * 初始化测试数据
	 * 
	 */
	private void initTest() {
		List<CheckItemBean> list = new ArrayList<CheckItemBean>();
		for (int i = 0; i < 10; i++) {
			CheckItemBean bean = new CheckItemBean();
			bean.setItemResultUuid("12222222");
			bean.setHdUuid("22222");
			bean.setStandard("排查标准排查标准排查标准排查标准排查标准排查标准排查标准排查标准排查标准... ...排查标准排查标准排查标准排查标准排查标准排查标准排查标准排查标准排查");
			bean.setCheckResult("1");
			bean.setIsMustCheck("0");
			bean.setAccording("参考依据" +i);
			bean.setImgUuids("asdasdasdasd");
			bean.setHdDesc("隐患描述878979");
			bean.setRectDeadline("20170509");
			list.add(bean);
		}
		mAdapter.refreshData(list);
	}
	// 单击事件监听
	@Override
	public void onClick(View v) {
		// Each clickable row view carries its row position under tag_first and, under tag_second,
		// a TextView that the result buttons write their label into and that is handed to
		// takePhoto.
		int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
		CheckItemBean mbean = mAdapter.getItem(position);
		TextView textView = (TextView) v.getTag(R.id.tag_second);
		switch (v.getId()) {
		case R.id.ib_refer:
		Bundle bundle_refer = new Bundle();
			bundle_refer.putString(BUNDLE_REFER,mbean.getAccording());
			bundle_refer.putString(BUNDLE_REFERTWO, mbean.getStandard());
			IntentUtils.startActivity(this, CheckReferViewActivity.class, bundle_refer);
			break;
			case R.id.btn_yes:
				isRadioClicked=true;
				textView.setText(R.string.check_result_yes);
				// The bean is changed in place, so the choice lives in the adapter's list that the
				// next menu action validates and uploads.
				mbean.setCheckResult(SysParams.pass.getCode());
				break; // 符合
			case R.id.btn_no:
				isRadioClicked=true;
				textView.setText(R.string.check_result_no);
				mbean.setCheckResult(SysParams.unpass.getCode());
				break; // 不符合
			case R.id.btn_nouse:
				isRadioClicked=true;
				textView.setText(R.string.check_result_nouse);
				mbean.setCheckResult(SysParams.unfact.getCode());
				break; // 不适用
			case R.id.ib_add_camera:
				// 判断照片数量小于3张，可继续增加照片，否则不可增加
				// 照片ID号
				String imguuids = mbean.getImgUuids();
				// Image ids are stored comma-separated: "a,b" splits into 2 ids and allows another
				// photo, while "a,b,c" gives 3 and only shows a toast.
				if (StringUtils.isEmpty(imguuids)) { //没有图片
					camera.takePhoto(mbean, textView);
				} else {
					String[] imgid = imguuids.split(",");
					if (imgid.length < 3) { //3张图片以内
						camera.takePhoto(mbean, textView);
					} else {
						ToastUtil.makeText(this, R.string.checkedit_photo); 
					}
				}
				break; // 拍照

			// Both photo count views open PhotoActivity the same way, passing the current ids and
			// the row position so the result can be matched back to this bean.
			case R.id.tv_check_photonum_lable:
				Bundle bundle1 = new Bundle();
				bundle1.putString("bundle_img", mbean.getImgUuids());
				bundle1.putInt("bundle", position);
				//显示增加照片页面
				IntentUtils.startActivityForResult(this, PhotoActivity.class,
						REQUEST_PHOTO_CODE, bundle1);
				break; // 查看图片总数带中文描述
			case R.id.tv_check_photonum:
				Bundle bundle = new Bundle();
				bundle.putString("bundle_img", mbean.getImgUuids());
				bundle.putInt("bundle", position);
				//显示增加照片页面
				IntentUtils.startActivityForResult(this, PhotoActivity.class,
						REQUEST_PHOTO_CODE, bundle);
				break; // 查看图片总数带中文描述
		}
	}
	

	/**
	 * 接受照相机返回的图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 goes to CameraUtils2 without checking resultCode.
		if (requestCode == 1) { // 拍照
			camera.handlerActivityResult2(requestCode, resultCode, data);
		} else if (requestCode == REQUEST_PHOTO_CODE
				&& resultCode == RESULT_OK) {
			String imgPath = data.getStringExtra("bundle_img");
			// The default of -1 means no position came back, and then nothing is updated.
			int index = data.getIntExtra("bundle", -1);
			if (index >= 0) {
				CheckItemBean mbean = mAdapter.getItem(index);
				// Rows are redrawn only when PhotoActivity returned a different id string; for
				// example, "a,b" coming back as "a" replaces the ids and refreshes the list.
				if (!imgPath.equals(mbean.getImgUuids())) {
					mbean.setImgUuids(imgPath);
					mAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == REQUEST_FINISH && resultCode == RESULT_OK) { 
			// Passes the success on to this activity's caller, so finishing the failed-item screen
			// also closes this list.
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*****************************************************************
	 * 上拉滚动请求
	 ****************************************************************/
	private final class PullOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		// 上拉加载
		@Override
		public void onLastItemVisible() {
			// Advances the shared page first so the new task requests the following page; no
			// dialog is passed.
			pageUtils.moveToNextPage();
			getList(null);
		}
	}

	/*****************************************************************
	 * 下拉刷新请求
	 ****************************************************************/
	private final class PullOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		// 下拉刷新
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resets paging so the refresh reloads from the first page.
			pageUtils.setToPage(1);//跳转到第一页
			getList(null);  //获取列表
		}
	}
	
	/**
	 * 加载选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
		getMenuInflater().inflate(R.menu.menu_next,menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 选项点击事件控制
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true when validation stops the action, so the menu event still counts as handled.
		boolean r=true;
		switch (item.getItemId()) {
		case R.id.menu_next:
			// Every item whose remark1 equals the yes code must have a checkResult, whether or not a
			// result was chosen. The first item missing one shows a toast and stops the flow.
			boolean nullFlag=false;
			List<CheckItemBean> list=mAdapter.getList();
			for(CheckItemBean bean:list){
				if(SysParams.yes.getCode().equals(bean.getRemark1())&&StringUtils.isEmpty(bean.getCheckResult())){
					ToastUtil.makeText(getApplicationContext(), R.string.check_checkresult_empty);
					nullFlag=true;
					break;
				}
			}
			if(!nullFlag){
				// After navigation starts, the switch falls through to default, so the base class
				// also handles this menu item.
				goCheckHdList();
			}else{
				break;
			}
			// 继续交由父类处理
		default:
			r=super.onOptionsItemSelected(item);break;
		}
		return r;
	}
	// 跳入下步，隐患排查信息（排查项目隐患列表）
	// 而且提交添加信息
	private void goCheckHdList() {
		List<CheckItemBean> list = mAdapter.getList();
		goToNext(list);
	}
	
	/**
	 * 跳到下步
	 * @param list 数组列表
	 */
	private void goToNext(List<CheckItemBean> list) {
		// The next screen receives the full item list with the results chosen here, plus the
		// record ids and time.
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", mCheckUuid);
		bundle.putString("bundle_entuuid", mEntUuid);
		bundle.putSerializable("bundle_list", (Serializable) list);
		bundle.putString("checktime", mCheckTime);
		// One failed item is enough to open the hazard list screen instead of uploading; for
		// example, results pass, fail, pass open ItemCheckHdListActivity and upload nothing here.
		for(CheckItemBean checkItemBean : list) {
			if(SysParams.unpass.getCode().equals(checkItemBean.getCheckResult())) {
				IntentUtils.startActivityForResult(this, ItemCheckHdListActivity.class,
						REQUEST_FINISH, bundle); // 结果返回
				return;
			}
		}
		// 提交
		updateItemCheckList(list);
	}

	/**
	 * Count of finished uploads, incremented in each task's onPostExecute and compared with the
	 * dialog's max to detect the last one.
	 */
	private int mIndex;
	/**
	 * Once set, later successful uploads can no longer open the next screen.
	 */
	private boolean mFailed; // 是否有项目上传失败
	/**
	 * Static, so every instance of this activity shares the one monitor guarding mIndex.
	 */
	private static Object lock = new Object();
	/**
	 * Its max also holds the total, the number of items being uploaded.
	 */
	private ProgressDialog mDialog; //图片上传进度框
	
	/**
	 *  项目检查的提交（带照片）
	 * @param list
	 */
	private void updateItemCheckList(List<CheckItemBean> list) {
		// 封装和异步提交任务
		if (NetworkUtils.checkNetState(this)) { // 先检查网络
			// Reset before the tasks start, so counts from an earlier submit don't carry over.
			mIndex = 0; 
			mFailed = false;
			int max = list.size();
			// An empty list skips uploading and opens the next screen directly.
			if (max == 0) { // 没有需要上传的项目
				goCommonHdList();
				return;
			}
			mDialog = ProgressDialogUtils.showHorizontalProgressDialog(this,
					R.string.progress_title, R.string.progress_message, max); //上传显示图片的进度
			// One task is started per item; each sends that item's result and images in its own
			// request.
			for (int i = 0; i < max; i++) {
				CheckItemBean item = list.get(i); // 循环取出项目检查图片和描述
				Map<String, String> map = new HashMap<String, String>();
				// Every field is sent as a form part next to the image files in the same multipart
				// request.
				map.put("userUuid", Constant.User.UUID); // 用户ID号
				map.put("checkUuid", mCheckUuid); // 检查记录uuid
				map.put("hdUuid", item.getHdUuid());
				map.put("itemResultUuid",item.getItemResultUuid()); // 项目检查结果表的ID号
				map.put("checkResult", item.getCheckResult()); // 项目检查结果
				AsyncCheckItemUpdate task = new AsyncCheckItemUpdate(
						map, item.getImgUuids());
				task.execute(); // 启动
			}
		} else {
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}

	// 上传项目检查、检查结果的异步任务（带图片）
	private final class AsyncCheckItemUpdate extends
			AsyncTask<String, Integer, String> {
		private Map<String, String> map;
		private String imgPath;

		public AsyncCheckItemUpdate(Map<String, String> map,
				String imgPath) {
			this.map = map;
			this.imgPath = imgPath;
		}

		// 不是UI线程
		@Override
		protected String doInBackground(String... params) {
			// 封装异步提交
			String path = Constant.HOST + "/gov/itemcheck/itemupdate.action";
			// The comma-separated image ids are turned into upload parts by
			// CameraUtils2.getFormFile.
			FormFile[] files = CameraUtils2.getFormFile(imgPath);
			// Runs off the UI thread; a null or non-true reply counts as a failure in
			// onPostExecute.
			String result = HttpUtil.sendPostMultipartFormdataRequests(path,
					map, files);
			return result;
		}

		// 在UI线程执行 服务器返回的数据
		@Override
		protected void onPostExecute(String result) {
			// 下拉的进度条操作
			synchronized (lock) {
				// Counts every finished task, whether it succeeded or not.
				mIndex += 1; // 执行过一次，增加1
			}
			if (mDialog!=null) {
				// Success needs a non-null reply that JSONUtils.parseBoolean reads as true.
				if (result != null && JSONUtils.parseBoolean(result)) {
					mDialog.setProgress(mIndex);
					// Example: with 5 items, the dialog closes and the next page opens only when a
					// successful upload brings mIndex to 5 and no upload has failed.
					if (!mFailed && mDialog != null && mDialog.getMax() == mIndex) {
						mDialog.dismiss();
						goCommonHdList(); //提交之后进入（异常隐患列表）页面
					}
				} else {
					// The first failure closes the dialog for all tasks, and because mFailed stays
					// true, no later success can move on; the user has to submit again.
					mFailed = true;
					mDialog.dismiss();
					Toast.makeText(ItemCheckListActivity.this,
							"第" + mIndex + "项上传失败！请重试！ ", Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	/**
	 * 进入（异常隐患列表）页面
	 */
	protected void goCommonHdList() {
		// Only the record ids and time are passed; the items were already uploaded, or the list
		// was empty.
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", mCheckUuid);
		bundle.putString("bundle_entuuid", mEntUuid);
		bundle.putString("checktime", mCheckTime);
		IntentUtils.startActivity(this, ItemCheckHdEditListActivity.class, bundle);
	}

}
