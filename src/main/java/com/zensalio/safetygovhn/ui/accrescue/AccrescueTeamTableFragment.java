/*
 * An abstract fragment that shows rescue-team counts per region as a table. It asks
 * AsyncTeamTableView for rows, filtered by mBusiDistId and by the subclass's source code, and
 * receives the JSON on mHandler. showData then appends a total row followed by one row per region.
 * Tapping a region name drills down by storing its id, clearing the rows and fetching again.
 * Tapping a row's count opens AccrescueTeamTabActivity for that region, and tapping the total
 * opens it without a region. Subclasses only supply getSourceCode.
 */
package com.zensalio.safetygovhn.ui.accrescue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncTeamTableView;
import com.zensalio.safetygovhn.bean.AcTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应急-队伍
 */
public abstract class AccrescueTeamTableFragment extends Fragment implements View.OnClickListener {
	/**
	 * Container that receives every row. It is cleared only when drilling down, so each showData
	 * call adds to whatever rows are already there.
	 */
	private LinearLayout wr_areas;

	private ArrayList<AcTableBean> list;
	private static final int MESSAGE_TEAMVIEW = 100;


	private Handler mHandler;

	private View rootView;
	/**
	 * Starts empty, so the first request is sent with an empty region id. A tap on a region name
	 * or a count replaces it.
	 */
	private String mBusiDistId = "";
	private String source = "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_team_head_table,null);

		// The handler must exist before initData, because the async task is given mHandler.
		// initView must also come first, because showData writes into wr_areas.
		initHandler();
		initView();
		initData();
	}

	/**
	 * Renders ten hard-coded rows without any network call. These rows use level "SYS1703", so
	 * their names stay clickable; test1 uses "SYS1704", so its names are not.
	 */
	public void test() {
		list=new ArrayList<>();
		for(int i=0;i<10;i++){
			AcTableBean bean=new AcTableBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("驻马店市");
			bean.setBusiLevelCode("SYS1703");
			bean.setNum(i+"");
			list.add(bean);
		}
		showData(list);
	}
	public void test1() {
		list=new ArrayList<>();
		for(int i=0;i<10;i++){
			AcTableBean bean=new AcTableBean();
			bean.setBusiDistId("0"+i);
			bean.setBusiDistName("汝南县");
			bean.setBusiLevelCode("SYS1704");

			bean.setNum(i+"");
			list.add(bean);
		}
		showData(list);
	}



	public void initHandler(){
		mHandler = new Handler(){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what){


					case MESSAGE_TEAMVIEW:
						// A detached fragment has no activity, and both showData and the toast
						// need one, so the result is dropped.
						if (getActivity() == null) {
							break;
						}
						String result1 = (String) msg.obj;
						// A null parse result gives an error toast. An empty list still renders
						// the total row, showing 0.
						List<AcTableBean> list = (List<AcTableBean>) JSONUtils.parseArray(result1, AcTableBean.class);
						if(list!=null){
							showData(list);

						}else{
							ToastUtil.makeText(getActivity(), R.string.app_serviceReturnError);
						}
						break;
					default:
						break;
				}
			}

		};

	}

	public void initView(){
		wr_areas = (LinearLayout) rootView.findViewById(R.id.wr_areas);

	}

	/**
	 * 加载数据
	 */
	public void initData(){
		// The source code is read again on every load, so drill-down requests also carry the
		// subclass's value.
		source = getSourceCode();
		if(NetworkUtils.checkNetState(getActivity())) {
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(getActivity(), R.string.progress_title, R.string.progress_message);
			AsyncTeamTableView asyncEntHdList = new AsyncTeamTableView(getActivity(), mDialog, mHandler, MESSAGE_TEAMVIEW,mBusiDistId,source);
			asyncEntHdList.execute();
		}else{
			ToastUtil.makeText(getActivity(), R.string.app_netnotexist);
		}


	}
	/**
	 * 显示数据列表
	 * @param list
	 */
	@SuppressWarnings("deprecation")
	public void showData(List<AcTableBean> list) {


		LinearLayout llWashingRoomItems2 = new LinearLayout(rootView.getContext());
		RelativeLayout.LayoutParams intentParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		llWashingRoomItems2.setLayoutParams(intentParams2);
		LinearLayout llWashingRoomItems1 = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(R.layout.activity_team_one_table, null);
		TextView tv_tota= (TextView) llWashingRoomItems1.findViewById(R.id.tv_tota);
		tv_tota.setOnClickListener(this);
		tv_tota.setTag("");


		// The total row is added before the region rows. Its number is filled in after the loop,
		// once the sum is known.
		wr_areas.addView(llWashingRoomItems1);


		int count=0;
		for (int i = 0; i < list.size(); i++) {
			final AcTableBean pojo = list.get(i);
			LinearLayout llWashingRoomItem = new LinearLayout(rootView.getContext());
			RelativeLayout.LayoutParams intentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			llWashingRoomItem.setLayoutParams(intentParams);
			LinearLayout llWashingRoomItem1 = (LinearLayout) getActivity().getLayoutInflater()
					.inflate(R.layout.activity_evr_table, null);

			LinearLayout ly_backbg = (LinearLayout) llWashingRoomItem1.findViewById(R.id.ly_backbg);

			// Rows alternate background colours. Even indexes (0, 2, …) use bg_edit_item_unpress
			// and odd indexes (1, 3, …) use bg_backtab.
			if(i%2!=0){
				ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_backtab));
			}else{
				ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_edit_item_unpress));
			}


			final TextView busiDistName = (TextView) llWashingRoomItem1.findViewById(R.id.tv_busiDistName);
			// Regions at level "SYS1704" get no drill-down listener, so tapping their name does
			// nothing.
			if (!"SYS1704".equals(pojo.getBusiLevelCode())) {
				busiDistName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The tag is read when the tap happens. It is assigned further down, after
						// the listener is registered, which works because taps can only come
						// later.
						mBusiDistId = busiDistName.getTag().toString();
						// Rows must be removed before refetching, because showData only appends;
						// without this, the new table would be stacked under the old one.
						wr_areas.removeAllViews();
						initData();
					}
				});
			}
			final TextView num = (TextView) llWashingRoomItem1.findViewById(R.id.tv_num);
			num.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// This also overwrites mBusiDistId, so any later refetch in this fragment uses
					// the tapped region.
					mBusiDistId = busiDistName.getTag().toString();
					Bundle bundle=new Bundle();
					bundle.putString("busiDistId",mBusiDistId);
					IntentUtils.startActivity(getActivity(),AccrescueTeamTabActivity.class,bundle);
				}
			});

			busiDistName.setTag(pojo.getBusiDistId());
			busiDistName.setText(pojo.getBusiDistName());
			num.setText(pojo.getNum());


			// Zero width with weight 1 on both cells splits the row evenly between the name and
			// the count.
			LinearLayout.LayoutParams lp =
			new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1);
			busiDistName.setLayoutParams(lp);
			LinearLayout.LayoutParams lp1 =
			new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1);
			num.setLayoutParams(lp1);
			// Each count must parse as an integer; a null or non-numeric value throws
			// NumberFormatException. For example, rows "3" and "5" give a total of 8.
			count+=Integer.parseInt(pojo.getNum());


			wr_areas.addView(llWashingRoomItem1);
		}
		tv_tota.setText(String.valueOf(count));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_tota:
				// Opens the team tabs with no bundle, so no region filter is passed.
				IntentUtils.startActivity(getActivity(),AccrescueTeamTabActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached rootView may still sit in an earlier parent; Android refuses a view that
		// already has one, so it is removed from that parent first.
		ViewGroup perentView = (ViewGroup) rootView.getParent();
		if(perentView!=null){
			perentView.removeView(rootView);
		}
		return rootView;
	}
	/**
	 * The value returned here is sent as the source parameter with every table request.
	 */
	public abstract String getSourceCode();
}
