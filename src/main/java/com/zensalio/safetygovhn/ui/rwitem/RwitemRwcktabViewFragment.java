/*
 * Shows one review check record read-only, fetched by its ckTabUuid. onCreate inflates the layout,
 * binds the views, creates the handler and then reads the arguments, which starts
 * AsyncRwitemRwcktabview with the handler and MESSAGE_CHECKVIEW. handleMessage parses the JSON
 * string in msg.obj into a CheckTabReviewBean and showData fills the fields. The handler must
 * exist before initBundle runs, because initData hands it to the task.
 */
package com.zensalio.safetygovhn.ui.rwitem;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zensalio.app.utils.DateUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncRwitemRwcktabview;
import com.zensalio.safetygovhn.bean.CheckTabReviewBean;

/**
 * 复查检查
 *
 */
public class RwitemRwcktabViewFragment extends Fragment {
	/**
	 * Message code the fetch task is given and handleMessage switches on; other codes are ignored.
	 */
	private static final int MESSAGE_CHECKVIEW = 100;
	private View rootView;
	private String mCkTabUuid;
	private TextView tv_rwpersonname;
	private TextView tv_rwtime;
	private TextView tv_rwreslt;
	private EditText et_rwdesc;
	private Handler mHandler;
	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rw_check_view, null);
		initView();
		initHandler();
		initBundle();
	}
	private void initBundle() {
		Bundle bundle=getArguments();
		// Without arguments nothing is fetched and the fields keep their layout defaults.
		if (bundle!=null) {
			// A missing key yields an empty string, which initData treats as nothing to load.
			mCkTabUuid=bundle.getString("ckTabUuid","");
			initData();
		}
	}

	@SuppressLint("HandlerLeak")
    private void initHandler() {
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_CHECKVIEW:
					String jsonString_check=(String)msg.obj;
					// If parsing yields null the views are left unchanged and no error is shown.
					CheckTabReviewBean chktaskdtlBean=JSONUtils.parseObject(jsonString_check,CheckTabReviewBean.class);
					if (chktaskdtlBean!=null) {
						showData(chktaskdtlBean);
					}
					break;

				default:
					break;
				}
			}
		};
	}
	private void initView() {
		tv_rwpersonname=(TextView)rootView.findViewById(R.id.tv_rwpersonname);
		tv_rwtime=(TextView)rootView.findViewById(R.id.tv_rwtime);
		tv_rwreslt=(TextView)rootView.findViewById(R.id.tv_rwreslt);
		et_rwdesc=(EditText)rootView.findViewById(R.id.et_rwdesc);
		// A null key listener keeps the EditText from accepting input while it still displays and
		// scrolls text.
		et_rwdesc.setKeyListener(null);
	}
	private void initData() {
		if(StringUtils.isNotEmpty(mCkTabUuid)){
			if (NetworkUtils.checkNetState(getActivity())) {
				Dialog dialog=ProgressDialogUtils.showProgressDialog(getActivity(), getString(R.string.progress_title), getString(R.string.progress_message));
				AsyncRwitemRwcktabview asyncCheckView=new AsyncRwitemRwcktabview(getActivity(),mHandler,MESSAGE_CHECKVIEW, dialog, mCkTabUuid);
				asyncCheckView.execute();
			}else{
				// Offline, only a toast with the service error string appears and no fetch is
				// made.
				ToastUtil.makeText(getActivity(), R.string.app_serviceError);
			}
		}
	}
	private void showData(CheckTabReviewBean bean) {
		tv_rwpersonname.setText(bean.getRwPersonName());
		if(StringUtils.isNotEmpty(bean.getRwTime())){
			// Converts yyyyMMdd to yyyy-MM-dd, so 20170808 shows as 2017-08-08; an empty time
			// leaves the field as it was.
			tv_rwtime.setText(DateUtils.formatDate(bean.getRwTime(),"yyyyMMdd","yyyy-MM-dd"));
		}
		tv_rwreslt.setText(bean.getRwReslt());
		et_rwdesc.setText(bean.getRwDesc());
		// Read-only again after the text is set, matching initView.
		et_rwdesc.setKeyListener(null);
	}
	/**
	 * 测试
	 */
	private void initTest() {
		CheckTabReviewBean bean=new CheckTabReviewBean();
		bean.setRwPersonName("测试");
		bean.setRwTime("20170808");
		bean.setRwReslt("通过");
		bean.setRwDesc("计算机科技复查情况计算机科技复查情况计算机科技复查情况,计算机科技复查情况计算机科技复查情况计算机科技复查情况");
		showData(bean);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is reused across view recreation, so it is removed from any earlier parent
		// before being returned.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if (perentView != null) {
			perentView.removeView(rootView);
		}
		return rootView;
	}
}
