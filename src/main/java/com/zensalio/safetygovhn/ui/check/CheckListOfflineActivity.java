/*
 * Lists check records saved on the device and uploads them in one batch from the options menu.
 * Tapping a row opens the offline edit screen for its check uuid, a long press offers deletion,
 * and the list is reloaded from OfflineService on every resume and after a delete. A batch upload
 * first counts every pending item, then starts one AsyncTask per item on the thread pool, and each
 * task reports back through mHandler. The handler advances finishCount, tracks failures and drives
 * a horizontal progress dialog. Once finishCount reaches totalCount, it resets the counters and
 * either confirms success or offers a retry.
 */
package com.zensalio.safetygovhn.ui.check;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensalio.app.commons.dialog.DialogUtils;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshBase;
import com.zensalio.app.commons.pulltorefresh.PullToRefreshListView;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.CheckListOfflineAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncOffConEdit;
import com.zensalio.safetygovhn.asynctask.AsyncOffIllegalEdit;
import com.zensalio.safetygovhn.asynctask.AsyncOfflineCheckAdd;
import com.zensalio.safetygovhn.asynctask.AsyncOfflineHdAdd;
import com.zensalio.safetygovhn.bean.CheckBean;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.bean.HdangerBean;
import com.zensalio.safetygovhn.bean.IllegalBean;
import com.zensalio.safetygovhn.biz.OfflineService;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * CheckListOfflineActivity
 * 离线检查记录列表
 */
public class CheckListOfflineActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private View rootView;
	private PullToRefreshListView mPull_refresh_list;
	private CheckListOfflineAdapter mAdapter;
	private OfflineService offlineService;
	private Handler mHandler;
	/**
	 * Message codes given to the upload tasks; handleMessage dispatches on them, reading arg1 == 1
	 * as success and obj as the uploaded item's uuid string.
	 */
	private static final int MESSAGE_CHECKRECORD_ADD = 100;
	private static final int MESSAGE_HD_ADD = 101;
	private static final int MESSAGE_CON_ADD = 102;
	private static final int MESSAGE_ILLEGA_ADD = 103;
	
	/**
	 * Upload bookkeeping: commitData fixes totalCount, finishCount rises by one per result message
	 * (more when a check record fails), and the batch ends when the two are equal.
	 */
	private int totalCount;
	private int finishCount;
	private int uploadFailCount;
	private ProgressDialog mProgressDialog;
	/**
	 * Guards the counter updates in the handler; hasUploadTask keeps a second batch from starting
	 * until the current one has finished.
	 */
	private Object lockUpload = new Object();
	private boolean hasUploadTask = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_list_offline, null);
		setTitle(R.string.check_listoffline_title);
		setContentView(rootView);
		
		// initView must run before onResume, because it creates offlineService, which initData
		// then uses.
		initView();
		initHandler();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks the bean up by the row id cast to int, not by position.
		CheckBean bean = mAdapter.getItem((int)id);
		Bundle bundle = new Bundle();
		bundle.putString("checkuuid", bean.getCheckUuid());
		IntentUtils.startActivity(this, CheckEditOfflineTabActivity.class, bundle);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		CheckBean bean = mAdapter.getItem((int)id);
		showDeleteDialog(bean);
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	private void showDeleteDialog(final CheckBean bean) {
		final String[] items = new String[]{getString(R.string.tdcheck_delete)};
		DialogUtils.showButtonDialog(this, items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog offers a single option, so index 0 is delete; the record is removed
				// by its check uuid and the list is reloaded from storage.
				switch(which){
				case 0:
					offlineService.deleteCheckRecordByCheckuuid(bean.getCheckUuid());
					initData();
					break;
				}
			}
		});
	}
	
	private void initData() {
		List<CheckBean> list = offlineService.getCheckRecordList();
		mAdapter.refreshData(list);
	}

	private void initView() {
		mPull_refresh_list = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// Pulling is disabled, so the widget acts as a plain list here.
		mPull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		
		mAdapter = new CheckListOfflineAdapter(this);
		
		ListView actualListView = mPull_refresh_list.getRefreshableView();
		registerForContextMenu(actualListView);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		actualListView.setOnItemLongClickListener(this);
		
		offlineService = new OfflineService(this);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_batch_upload, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(R.id.menu_batch_upload == item.getItemId()){
        	// The batch upload item starts commitData, which ignores the tap while a batch is
        	// running; the event is still passed on to the superclass.
        	commitData();
        }
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the first, so the list matches storage whenever the
		// screen comes back to the front.
		initData();
	}
	
	private void initHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Every result message counts as one finished item, whether it succeeded or not.
				synchronized(lockUpload){
					finishCount++;
				}
				refreshUploadDialog(finishCount);
				if(msg.what == MESSAGE_CHECKRECORD_ADD){//添加检查记录
					String checkUuid = (String)msg.obj;
					List<HdangerBean> list = offlineService.getHdListByCheckuuid(checkUuid);
					List<CkContentBean> conList = offlineService.getContentItemListByCheckuuid(checkUuid);
					List<IllegalBean> illegaList = offlineService.getIllegaListByCheckuuid(checkUuid);
					int rs = msg.arg1;
					// On success, the record's hazards, content items and illegal items are sent
					// now; they were already counted in totalCount, so their own messages complete
					// the batch.
					if(rs == 1){
						uploadHd(list);
						uploadCon(conList);
						uploadIllega(illegaList);
						initData();
					}else{
						//隐患、检查项、整改任务全部设为完成
						int hdCount = list.size();
						// If the record itself failed, its children are never sent, so they are
						// marked finished and failed at once, which lets finishCount still reach
						// totalCount. Example: a record with 2 hazards, 1 content item and no
						// illegal items moves finishCount by 1 + 3 and uploadFailCount by 1 + 3 =
						// 4.
						int conCount = conList.size();
						int illegaCount = illegaList.size();
					    synchronized(lockUpload){
					    	//finishCount需与子任务相加以便界面刷新
					    	finishCount = finishCount + hdCount;
					    	finishCount = finishCount + conCount;
					    	finishCount = finishCount + illegaCount;
					    	
					    	uploadFailCount++;
					    	uploadFailCount = uploadFailCount + hdCount;
					    	uploadFailCount = uploadFailCount + conCount;
					    	uploadFailCount = uploadFailCount + illegaCount;
					    }
					    refreshUploadDialog(finishCount);
					}
				}else if(msg.what == MESSAGE_HD_ADD){
					String hdUuid = (String)msg.obj;
					int rs = msg.arg1;
					// Child results matter only on failure; a success needs nothing beyond the
					// finishCount step above.
					if(rs != 1){
						synchronized(lockUpload){
							uploadFailCount++;
						}
					}
				}else if(msg.what == MESSAGE_CON_ADD){
					String conUuid = (String)msg.obj;
					int rs = msg.arg1;
					if(rs != 1){
						synchronized(lockUpload){
							uploadFailCount++;
						}
					}
				}else if(msg.what == MESSAGE_ILLEGA_ADD){
					String illegaUuid = (String)msg.obj;
					int rs = msg.arg1;
					if(rs != 1){
						synchronized(lockUpload){
							uploadFailCount++;
						}
					}
				}

                // Equality is what ends the batch, so every counted item must either send a
                // message or be added in the failure branch. Clearing mProgressDialog makes the
                // next batch build a new dialog with its own max.
                if(finishCount == totalCount){
                	mProgressDialog.dismiss();
                	mProgressDialog = null;
                	finishCount = 0;
                	totalCount = 0;
                	hasUploadTask = false;
					// uploadFailCount is not reset here, so checkUpload sees this batch's
					// failures; commitData zeroes it when the next batch starts.
					checkUpload();
                }
			}
		};
	}
	
	/**
	 * 失败弹出后续处理
	 */
	private void checkUpload(){
		if(uploadFailCount > 0){
            showUploadErrDialog();
		}else{
			ToastUtil.makeText(this, R.string.checkoffline_checkrecord_save_success);
		}
	}
	
	/**
	 * Builds the dialog only when none exists, so max is fixed when it is created; an existing
	 * dialog is just shown again.
	 */
	private synchronized void createProgressDialog(int max){
		if(mProgressDialog == null){
			mProgressDialog = new ProgressDialog(this);
	        mProgressDialog.setTitle(R.string.progress_title);
	        mProgressDialog.setMessage(getString(R.string.progress_message));
	        mProgressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
	        mProgressDialog.setCancelable(false);
	        mProgressDialog.setCanceledOnTouchOutside(false);
	        mProgressDialog.setProgress(0);
	        mProgressDialog.setMax(max);
		}
        if(!mProgressDialog.isShowing()){
        	mProgressDialog.show();
        }
	}
	
	private void refreshUploadDialog(int progress){
		if(mProgressDialog == null){
			// The first progress update of a batch creates the dialog, with totalCount as its max.
			createProgressDialog(totalCount);
		}
		mProgressDialog.setProgress(progress);
        
        if(!mProgressDialog.isShowing()){
        	mProgressDialog.show();
        }
	}

	/**
	 * 离线检查提交
	 */
	private void commitData() {
		if(hasUploadTask){//如果已经有上传任务，直接返回
			return;
		}
		if(!NetworkUtils.checkNetState(this)){
			ToastUtil.makeText(this, R.string.app_netnotexist);
			return;
		}
		
		//总量统计=已保存检查记录及其各项+未上传的隐患列表+未上传的整改任务列表+未上传的检查项列表
		totalCount = 0;
		// The counters restart here, so the retry from showUploadErrDialog also recounts
		// everything still in storage.
		finishCount = 0;
		uploadFailCount = 0;
		
		List<CheckBean> checkListAll = offlineService.getCheckRecordList();
		List<CheckBean> needUploadCheckList = new ArrayList<CheckBean>();
		for(CheckBean bean : checkListAll){
			// Only records whose remark2 is "1" are sent; each one counts once for itself, plus
			// once for each stored hazard, content item and illegal item under its check uuid.
			if("1".equals(bean.getRemark2())){
				totalCount++;//检查记录自身计数加1
				List<HdangerBean> hdList = offlineService.getHdListByCheckuuid(bean.getCheckUuid());
				totalCount = totalCount + hdList.size();
				List<CkContentBean> conList = offlineService.getContentItemListByCheckuuid(bean.getCheckUuid());
				totalCount = totalCount + conList.size();
				List<IllegalBean> illegaList = offlineService.getIllegaListByCheckuuid(bean.getCheckUuid());
				totalCount = totalCount + illegaList.size();
				
				needUploadCheckList.add(bean);
			}
		}
		
		// Separately stored hazards, illegal items and content items are counted and sent
		// directly, apart from any check record. Example: one record with 2 hazards and 1 content
		// item, plus 3 such hazards, gives totalCount 1 + 2 + 1 + 3 = 7.
		List<HdangerBean> listUnUpload = offlineService.getHdListCheckIsUploaded();
		totalCount = totalCount + listUnUpload.size();
		List<IllegalBean> illegalistUnUpload = offlineService.getIllegaLListCheckIsUploaded();
		totalCount = totalCount + illegalistUnUpload.size();
		
		List<CkContentBean> conlistUnUpload = offlineService.getContentItemListCheckIsUploaded();
		totalCount = totalCount + conlistUnUpload.size();
		
        if(totalCount > 0){
        	hasUploadTask = true;
        	
            // Children of these records are not sent here; the handler sends them once their
            // record succeeds.
            for(CheckBean ckBean : needUploadCheckList){
            	uploadCheckRecord(ckBean);
            }
        	
        	uploadHd(listUnUpload);
        	
        	uploadCon(conlistUnUpload);
        	
        	uploadIllega(illegalistUnUpload);
        	
        	// Shows the dialog at zero; later result messages move it forward.
        	refreshUploadDialog(0);
        }else{
        	ToastUtil.makeText(this, R.string.checkoffline_checkrecord_empty);
        }
	}

    /**
     * 上传失败显示对话框
     */
    private void showUploadErrDialog(){
        DialogUtils.showDialog(this, R.string.checkoffline_checkrecord_save_fail, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The retry calls commitData again, which recounts from storage and starts a new
                // batch.
                commitData();
            }
        });
    }

	private void uploadCheckRecord(CheckBean bean) {
		AsyncOfflineCheckAdd asyncOfflineCheckAdd = new AsyncOfflineCheckAdd(this, mHandler, MESSAGE_CHECKRECORD_ADD, offlineService, bean);
		// executeOnExecutor runs the tasks in parallel on the shared pool, so results can reach
		// the handler in any order.
		asyncOfflineCheckAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private void uploadHd(List<HdangerBean> list) {
		for(HdangerBean bean : list){
			AsyncOfflineHdAdd asyncOfflineHdAdd = new AsyncOfflineHdAdd(this, mHandler, MESSAGE_HD_ADD, offlineService, bean);
			asyncOfflineHdAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	private void uploadCon(List<CkContentBean> list) {
		for(CkContentBean bean : list){
			AsyncOffConEdit asyncOfflineHdAdd = new AsyncOffConEdit(this, mHandler, MESSAGE_CON_ADD, offlineService, bean);
			asyncOfflineHdAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	private void uploadIllega(List<IllegalBean> list) {
		for(IllegalBean bean : list){
			AsyncOffIllegalEdit asyncOfflineHdAdd = new AsyncOffIllegalEdit(this, mHandler, MESSAGE_ILLEGA_ADD, offlineService, bean);
			asyncOfflineHdAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
