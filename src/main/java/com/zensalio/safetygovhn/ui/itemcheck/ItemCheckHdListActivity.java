/*
 * Shows the check items whose result equals the unpass code as hazard rows. Each row has its
 * standard, a button that opens its reference basis, and an editable description, and the screen
 * also has a rectification-deadline picker seeded from the check date. Pressing next runs two
 * upload phases: each hazard is posted to the add or update endpoint with its images, and once
 * every hazard upload succeeds, all check items' results are posted. When that second phase also
 * fully succeeds, the hazard edit list screen opens. Both phases share mIndex and mDialog to count
 * finished uploads against the dialog maximum, and a failed upload dismisses the dialog and halts
 * the chain until next is pressed again.
 */
package com.zensalio.safetygovhn.ui.itemcheck;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zensalio.app.commons.camera.CameraUtils2;
import com.zensalio.app.commons.http.HttpUtil;
import com.zensalio.app.commons.http.service.FormFile;
import com.zensalio.app.commons.time.SelectTime;
import com.zensalio.app.commons.time.bean.DateType;
import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.app.utils.UUIDGenerator;
import com.zensalio.safetygovhn.R;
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
 *实际检查隐患整改参照表
 */
public class ItemCheckHdListActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Shared by both upload phases; it is set to null after a failure or on destroy, which makes
	 * later task completions skip their progress and follow-up steps.
	 */
	private ProgressDialog mDialog;
	private RelativeLayout rl_rectDeadline;//整改期限
	private TextView       tv_rectDeadline;
	private View           line_rectDeadline;
	private SelectTime     mSelectTime;
	private LinearLayout   ll_checkconpro;
	/**
	 * Static, so one lock object serves every instance; it guards the increments of mIndex.
	 */
	private static Object  lock = new Object();
	/**
	 * Counts finished uploads in the current phase; it is reset to 0 at each phase start and
	 * compared with the dialog maximum to detect completion.
	 */
	private int            mIndex; //索引
	private List<CheckItemBean> mCheckItemBeanList;
	/**
	 * Holds the same bean objects as mCheckItemBeanList, so descriptions and hazard ids written
	 * here are also seen when the full list is posted.
	 */
	private ArrayList<CheckItemBean> mHdBeanList;//有隐患的列表项
	private View         rootView; 	// 根视图
	private String       mCheckUuid;//检查任务UUID
	private String       mEntUuid;  //企业uuid
	private String       mCheckTime;//检查日期 yyyyMMddHHmmss
	/**
	 * initView must run first because initBundle writes into tv_rectDeadline, and initData needs
	 * both the views and the list that initBundle reads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.item_check_hdlist_title);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_chkdtlcon_list, null);
		setContentView(rootView);
		initView();
		initBundle();
		initData();
	}
	/**
	 * The first item's rectDeadline is a day count added to the check day. For example, checktime
	 * cut from yyyyMMddHHmmss to yyyyMMdd plus a count of "7" gives the day seven days later.
	 * Later items' counts are not consulted.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void initBundle(){
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			this.mCheckUuid = bundle.getString("checkuuid","");//检查uuid
			this.mEntUuid   = bundle.getString("bundle_entuuid","");
			this.mCheckTime = bundle.getString("checktime","");
		}
		
		Serializable serializable=bundle!=null ? bundle.getSerializable("bundle_list") : null;
		if(serializable!=null){
			mCheckItemBeanList=(List<CheckItemBean>)serializable;
			if(mCheckItemBeanList.size()>0){
				String checkTime = DateUtils.formatDate(mCheckTime,"yyyyMMddHHmmss","yyyyMMdd");
				CheckItemBean bean=mCheckItemBeanList.get(0);
				String rectDeadlineday=bean.getRectDeadline();
				if(StringUtils.isNotEmpty(rectDeadlineday)){
					// The count must parse as an int.
					int plusday =Integer.parseInt(rectDeadlineday);
					String rectDeadline = DateUtils.plusDate(checkTime, "yyyyMMdd", "yyyyMMdd", plusday);
					// The tag keeps the compact yyyyMMdd form that checkData tests and saveData
					// sends; only the displayed text uses dashes.
					tv_rectDeadline.setTag(rectDeadline);
					rectDeadline = DateUtils.formatDate(rectDeadline, "yyyyMMdd", "yyyy-MM-dd");
					tv_rectDeadline.setText(rectDeadline);
				}
			}
		}
		
	}
	/**
	 * The tag starts as "", so getTag().toString() in checkData and saveData always has a value;
	 * an empty tag is what checkData treats as no deadline chosen.
	 */
	private void initView(){
		ll_checkconpro = (LinearLayout) findViewById(R.id.ll_checkconpro);
		rl_rectDeadline = (RelativeLayout) rootView.findViewById(R.id.rl_rectDeadline);
		tv_rectDeadline     = (TextView) rootView.findViewById(R.id.tv_rectDeadline);
		line_rectDeadline   = (View) rootView.findViewById(R.id.line_rectDeadline);
		rl_rectDeadline.setOnClickListener(this);
		tv_rectDeadline.setTag("");
		mSelectTime = new SelectTime(this);
	}
	/**
	 * The reference button carries the basis text in its tag, so onClick can forward it without
	 * looking up the item.
	 */
	@SuppressLint("InflateParams")
	private View addViewText(CheckItemBean checkItemBean){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_chkconpro_text, null);
		view.setPadding(0, 10 , 0, 10);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(checkItemBean.getStandard());//获取标准名称
		ImageButton ib_refer = (ImageButton) view.findViewById(R.id.ib_refer);
		ib_refer.setTag(checkItemBean.getAccording());//获取依据
		ib_refer.setOnClickListener(this);
		view.setLayoutParams(lp);
		return view;
	}
	/**
	 * Tags the EditText with itemResultUuid, the key that getEtMapValue collects and checkData
	 * matches back to the bean.
	 */
	@SuppressLint("InflateParams")
	private View addViewEdit(CheckItemBean checkItemBean){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_chkconpro_edit, null);
		EditText tv_desc = (EditText) view.findViewById(R.id.et_desc);
		tv_desc.setText(checkItemBean.getHdDesc());
		tv_desc.setTag(checkItemBean.getItemResultUuid());
		view.setLayoutParams(lp);
		return view;
	}
	/**
	 * Each hazard adds two views in order, its title row then its description field, and the
	 * deadline row is shown only when at least one hazard exists.
	 */
	private void initData () {
		mHdBeanList = new ArrayList<CheckItemBean>();
		if(mCheckItemBeanList!=null){
			for(CheckItemBean item:mCheckItemBeanList){
				// Calling equals on the constant's code means an item with a null checkResult is
				// simply left out.
				if(SysParams.unpass.getCode().equals(item.getCheckResult())){ 
					mHdBeanList.add(item);
				}
			}
			//如果没有数据 隐藏整改期限
			if(mHdBeanList.size()>0){
				rl_rectDeadline.setVisibility(View.VISIBLE);
				line_rectDeadline.setVisibility(View.VISIBLE);
			}else{
				rl_rectDeadline.setVisibility(View.GONE);
				line_rectDeadline.setVisibility(View.GONE);
			}
			for(CheckItemBean checkItemBean :mHdBeanList){
				ll_checkconpro.addView(addViewText(checkItemBean));
				ll_checkconpro.addView(addViewEdit(checkItemBean));
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_next, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * With hazards, validation must pass before saveData, whose last successful upload then calls
	 * updateItemCheckList. Without hazards, the hazard phase is skipped and all item results are
	 * posted at once.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_next:
			//如果有隐患 则保存隐患项
			if(mHdBeanList.size()>0){
				//保存隐患
				if(checkData()){
					saveData();
				}
			}else{
				updateItemCheckList(mCheckItemBeanList);
			}
			break;

		default:
			break;
		}
		
		
		return super.onOptionsItemSelected(item);
	}
	/**保存数据前验证*/
	private boolean checkData(){
		String rectDeadline = tv_rectDeadline.getTag().toString();
		if(!StringUtils.isEmpty(rectDeadline)){
			Map<String,String> valueMap =getEtMapValue();
			
			for(CheckItemBean item:mHdBeanList){
				
				for(Map.Entry<String, String> entry:valueMap.entrySet()){
					if(item.getItemResultUuid().equals(entry.getKey())){
						item.setHdDesc(entry.getValue());
					}
				}
				
				//验证当前隐患项的hddesc是否为空
				String hdDesc = item.getHdDesc();
				
				if(StringUtils.isEmpty(hdDesc)){
					ToastUtil.makeText(this, R.string.hd_edit_hdDesc_empty);
					return false;
				}
			}
		}else{
			ToastUtil.makeText(this, R.string.hd_edit_rectDeadline_empty);
			return false;
		}
		return true;
	}
	
	/**
	 * Looks only at direct children of ll_checkconpro that are themselves EditText instances with
	 * a tag. Because the map is keyed by tag, two fields with the same itemResultUuid keep only
	 * the later text.
	 */
	private Map<String,String> getEtMapValue(){
		//获取键
		Map<String,String> map=new HashMap<String, String>();
		
		int childCount=ll_checkconpro.getChildCount();
		for(int i=0;i<childCount;i++){
			View view=ll_checkconpro.getChildAt(i);
			if(view instanceof EditText){
				EditText edt=(EditText) view;
				if(edt.getTag()!=null){
					map.put(edt.getTag().toString(), edt.getText().toString());
				}
			}
		}
		return map;
	}
	/**添加隐患项，并将结果提交*/
	private void saveData(){
		mIndex=0;
		int max = mHdBeanList.size();
		mDialog=ProgressDialogUtils.showHorizontalProgressDialog(this, R.string.progress_title, R.string.progress_message, max);
		for(CheckItemBean item:mHdBeanList){
			//保存隐患项参数
			String rectDeadline = tv_rectDeadline.getTag().toString();
			Map<String, String> map= new HashMap<String, String>();
			map.put("hdUuid", item.getHdUuid()); 	 //隐患UUID
			map.put("userUuid", Constant.User.UUID); // 检查人uuid
			String checkTime = DateUtils.formatDate(mCheckTime,"yyyyMMddHHmmss","yyyyMMdd");
			map.put("checkDate", checkTime);//检查日期  yyyyMMdd
			map.put("checkerName", Constant.User.NAME);  //检查人姓名
			// Every hazard is sent with the same rectification type code and the single deadline
			// from the tag.
			map.put("rectTypeCode", SysParams.rect_limittime.getCode());// 整改类型编码
			map.put("rectDeadline", rectDeadline);//整改期限
			map.put("hdTypeCode", item.getHdTypeCode());// 隐患类型编码
			map.put("hdDesc", item.getHdDesc());//问题说明
			
	        AsyncCheckItemSaveOrUpdateTask task=new AsyncCheckItemSaveOrUpdateTask(map,item);
			task.execute();
		}
	} 
	
	/**
	 * doInBackground runs off the UI thread, while onPostExecute runs on it, so mIndex and mDialog
	 * are only touched on the UI thread here.
	 */
	private final class AsyncCheckItemSaveOrUpdateTask extends AsyncTask<String, Integer, String> {
		private Map<String, String> map;
		private CheckItemBean mItem;
		public AsyncCheckItemSaveOrUpdateTask(Map<String, String> map,CheckItemBean item) {
			this.map = map;
			this.mItem=item;
		}

		@Override
		protected String doInBackground(String... params) {
			String url;
			// A hazard without an id is new, so an id is generated and written back to the bean.
			// The later item update then sends that id, and a retry after a failure goes to the
			// update endpoint instead of adding the hazard again.
			if(StringUtils.isEmpty(map.get("hdUuid"))){
				// 创建UUID
				String hduuid = UUIDGenerator.create();
				url = "/gov/hd/add.action";
				//存入
				mItem.setHdUuid(hduuid);
				map.put("checkUuid", mCheckUuid);// 检查任务UUID
				map.put("entUuid", mEntUuid);    // 企业uuid
				map.put("hdUuid", hduuid); 	 //隐患UUID
				//隐患名称
				map.put("hdName", "");
			}else{
				url = "/gov/hd/update.action"; 
			}
			String path = Constant.HOST+url;
			
			FormFile[] files = CameraUtils2.getFormFile(mItem.getImgUuids());
			String result = HttpUtil.sendPostMultipartFormdataRequests(path, map, files);
			return result;
		}
		
		/**
		 * mIndex counts completions in finish order, so the number in the failure message is the
		 * completion count, not the list position. For example, with 3 hazards, if the second
		 * upload to finish fails the message says 2, whichever item it was. After a failure
		 * mDialog is null, so results from still-running tasks are ignored; pressing next again
		 * restarts from mIndex 0.
		 */
		@Override
		protected void onPostExecute(String result) {
			synchronized (lock) {
				mIndex += 1;
			}
			if (mDialog != null) {
				// Success needs a non-null result that JSONUtils parses as true; anything else
				// counts as a failure.
				if (result != null && JSONUtils.parseBoolean(result)) {
					mDialog.setProgress(mIndex);
					//提交检查项数据
					if (mDialog != null && mDialog.getMax() == mIndex) {
						// Ends the hazard phase; updateItemCheckList then resets mIndex and
						// replaces mDialog for the item phase.
						mDialog.dismiss();
						//提交检查项
						updateItemCheckList(mCheckItemBeanList);
					}
				} else {
					mDialog.setMessage("第"+mIndex+"项上传失败！请重试！ ");
					Toast.makeText(ItemCheckHdListActivity.this, "第"+mIndex+"项上传失败！请重试！ ", Toast.LENGTH_LONG).show();
					mDialog.dismiss();
					mDialog = null;
				}
			}
		}
	}

	/**
	 * Posts one check item's result with its images to the item update endpoint. Its completion
	 * handling mirrors the hazard task, except that full success opens the hazard edit list
	 * instead of starting another phase.
	 */
	private final class AsyncCheckItemUpdate extends AsyncTask<String, Integer, String> {
		private Map<String, String> map;
		private String imgPath;

		public AsyncCheckItemUpdate(Map<String, String> map,String imgPath) {
			this.map = map;
			this.imgPath=imgPath;
		}

		@Override
		protected String doInBackground(String... params) {
			String path = Constant.HOST+"/gov/itemcheck/itemupdate.action";
			
			FormFile[] files = CameraUtils2.getFormFile(imgPath);
			String result = HttpUtil.sendPostMultipartFormdataRequests(path, map, files);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			synchronized (lock) {
				mIndex += 1;
			}
			if (mDialog != null) {
				if (result != null && JSONUtils.parseBoolean(result)) {
					mDialog.setProgress(mIndex);
					//提交检查项数据
					if (mDialog != null && mDialog.getMax() == mIndex) {
						mDialog.dismiss();
						//提交检查项结果后 在跳到下一页。（根据回调值再做相应处理）
						goCommonHdList();
					}
				} else {
					mDialog.setMessage("第"+mIndex+"项上传失败！请重试！ ");
					Toast.makeText(ItemCheckHdListActivity.this, "第"+mIndex+"项上传失败！请重试！ ", Toast.LENGTH_LONG).show();
					mDialog.dismiss();
					mDialog = null;
				}
			}
		}
	}
	
	/**将勾选后的结果提交*/
	private void updateItemCheckList(List<CheckItemBean> list){
		// Posts every item in the list, passed or not, one task each. The network check happens
		// only here, so the hazard phase in saveData runs without it.
		if(NetworkUtils.checkNetState(this)){
			mIndex=0;
			int max = list.size();
			mDialog=ProgressDialogUtils.showHorizontalProgressDialog(this, R.string.progress_title, R.string.progress_message, max);
			for(int i =0;i<max;i++){
				CheckItemBean item=list.get(i);
				Map<String, String> map= new HashMap<String, String>();
				map.put("userUuid", Constant.User.UUID); 	 //用户uuid
				map.put("checkUuid", mCheckUuid);            //检查uuid
				// This reads the bean at call time, so a new hazard carries the id its save task
				// wrote back.
				map.put("hdUuid", item.getHdUuid()); 	 //隐患UUID
				map.put("itemResultUuid", item.getItemResultUuid());//检查项结果uuid
				map.put("checkResult", item.getCheckResult());   //检查项结果
				AsyncCheckItemUpdate task=new AsyncCheckItemUpdate(map,item.getImgUuids());
				task.execute();
			}
		}else{
			ToastUtil.makeText(this, R.string.app_netnotexist);
		}
	}
	/*去 常用隐患列表 页面*/
	protected void goCommonHdList(){
		// Passes on the same three extras under the same keys that initBundle reads, so the next
		// screen gets the same task, enterprise and time.
		Bundle bundle=new Bundle();
		bundle.putString("checkuuid", mCheckUuid);//检查uuid
		bundle.putString("bundle_entuuid", mEntUuid);//企业uuid
		bundle.putString("checktime", mCheckTime);//检查时间
		IntentUtils.startActivity(this,ItemCheckHdEditListActivity.class,bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_refer:
			// A reference button without a tag forwards an empty basis.
			Object tag=v.getTag();
			String according = "";
			if(tag!=null){
				according = v.getTag().toString();
			}
			Bundle bundle_refer=new Bundle();
			bundle_refer.putString("refer", according);
			IntentUtils.startActivity(this, CheckReferViewActivity.class,bundle_refer);
			break;
		case R.id.rl_rectDeadline:
			// The tag holds yyyyMMdd, as initView and initBundle set it, and is passed as the
			// picker's starting value in that format.
			String rectDeadline=(String) tv_rectDeadline.getTag();
			mSelectTime.selectTime(rectDeadline, "yyyyMMdd", tv_rectDeadline, DateType.TYPE_YMD);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Dismissing here keeps the dialog window from outliving the activity. Nulling mDialog makes
	 * any upload that finishes later skip its progress update and follow-up call.
	 */
	@Override
	protected void onDestroy() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		super.onDestroy();
	}
	
}
