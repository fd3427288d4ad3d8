/*
 * Shows enterprise counts per business district as a table: one header row of column totals, then
 * one row per district. The user can drill into a district or open an enterprise list filtered by
 * district and category code. onCreate builds the handler, finds the container and starts
 * AsyncEntTableView, passing it mHandler and MESSAGE_EVRVIEW. handleMessage parses the JSON string
 * it receives and hands the list to showData. mBusiDistId is shared state: tapping a district name
 * stores that district's id, clears the table and reloads, and a tap on a count cell also
 * overwrites it before EntListActivity is started.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.JSONUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.ProgressDialogUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.asynctask.AsyncEntTableView;
import com.zensalio.safetygovhn.bean.AcTableBean;
import com.zensalio.safetygovhn.bean.EntNumBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class EntTableListActivity extends BaseFragmentActivity implements View.OnClickListener
{
	private View rootView;
	private ArrayList<AcTableBean> list;
	private LinearLayout wr_areas;
	/**
	 * Created in initHandler on the UI thread, so message handling and the view changes in
	 * showData run on that thread.
	 */
	private Handler mHandler;
	/**
	 * District id sent with each load. It is empty on the first load and afterwards holds the id
	 * of the last tapped district name or count cell.
	 */
	private String mBusiDistId = "";
	/**
	 * What-code under which the load result must arrive at mHandler; the same value is passed to
	 * AsyncEntTableView.
	 */
	private static final int MESSAGE_EVRVIEW = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_head_table, null);
		setTitle(R.string.index_hd_gridview_ent);
		setContentView(rootView);
		// Order matters here: the handler must exist before initData passes it to the task, and
		// initView must find wr_areas before showData adds rows to it.
		initHandler();
		initView();
		initData();
	}

	/**
	 * 初始化handler
	 */
	public void initHandler()
	{
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case MESSAGE_EVRVIEW:
					{
						// msg.obj is expected to hold the raw JSON string. When parseArray yields
						// null, a service error toast is shown and the table is left as it was.
						String result = (String) msg.obj;
						List<EntNumBean> list = JSONUtils.parseArray(result, EntNumBean.class);
						if(list != null)
						{
							showData(list);
						}
						else
						{
							ToastUtil.makeText(EntTableListActivity.this, R.string.app_serviceReturnError);
						}
					}
						break;
				}
			}
		};
	}

	/**
	 * 初始化视图
	 */
	public void initView()
	{
		wr_areas = (LinearLayout) rootView.findViewById(R.id.wr_areas);
	}

	/**
	 * 初始化数据
	 */
	public void initData()
	{
		if (NetworkUtils.checkNetState(EntTableListActivity.this))
		{
			// The progress dialog and handler are handed to the task together. Nothing loads when
			// the network check fails; a toast is the only feedback.
			Dialog mDialog = ProgressDialogUtils.showProgressDialog(EntTableListActivity.this, R.string.progress_title, R.string.progress_message);
			AsyncEntTableView asyncEntHdList = new AsyncEntTableView(this, mDialog, mHandler, MESSAGE_EVRVIEW, mBusiDistId);
			asyncEntHdList.execute();
		}
		else
		{
			ToastUtil.makeText(EntTableListActivity.this, R.string.app_netnotexist);
		}
	}

	/**
	 * 填充数据
	 *
	 * @param list
	 */
	@SuppressLint("ResourceAsColor")
	public void showData(List<EntNumBean> list)
	{
		LinearLayout rowcontainer = new LinearLayout(rootView.getContext());
		rowcontainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		//头部
		LinearLayout headItem = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_ent_one_table, null);
		TextView tv_hjAllNum 	= headItem.findViewById(R.id.tv_hjAllNum);
		TextView tv_hjWxNum 	= headItem.findViewById(R.id.tv_hjWxNum);
		TextView tv_hjFmNum 	= headItem.findViewById(R.id.tv_hjFmNum);
		TextView tv_hjYhNum 	= headItem.findViewById(R.id.tv_hjYhNum);
		TextView tv_hjGmNum 	= headItem.findViewById(R.id.tv_hjGmNum);
		tv_hjAllNum.setOnClickListener(this);
		tv_hjWxNum.setOnClickListener(this);
		tv_hjFmNum.setOnClickListener(this);
		tv_hjYhNum.setOnClickListener(this);
		tv_hjGmNum.setOnClickListener(this);
		// The header is added before the loop so it sits above the district rows, but its totals
		// are filled in only after every row has been summed.
		wr_areas.addView(headItem);

		//合计单位数
		int hjAllNum = 0;
		int hjWxNum = 0;
		int hjFmNum = 0;
		int hjYhNum = 0;
		int hjGmNum = 0;

		//遍历
		for (int i = 0; i < list.size(); i++)
		{
			EntNumBean pojo = list.get(i);//获取bean对象
			LinearLayout rowItem1 = new LinearLayout(rootView.getContext());//创建一个layout
			rowItem1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

			//加载表格行
			LinearLayout rowItem = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_ent_table, null);
			LinearLayout ly_backbg = rowItem.findViewById(R.id.ly_backbg);
			// Rows alternate their background. Indexes 0, 2 and 4 get bg_edit_item_unpress, and
			// indexes 1, 3 and 5 get bg_backtab.
			if (i % 2 != 0)
			{
				ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_backtab));
			}
			else
			{
				ly_backbg.setBackgroundColor(getResources().getColor(R.color.bg_edit_item_unpress));
			}

			final TextView busiDistName = rowItem.findViewById(R.id.tv_busiDistName);
			// Rows whose level code is SYS1704 get no listener on the name, so they cannot be
			// drilled into. A null level code still gets a listener, because the constant sits on
			// the left of equals.
			if (!"SYS1704".equals(pojo.getBusiLevelCode()))
			{
				busiDistName.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						//获取当前id,加载下一级数据
						mBusiDistId = busiDistName.getTag().toString();
						// The id was read from the name's tag, which is set further down; the
						// listener fires only later, after setTag has run. The container must be
						// cleared here because showData appends a fresh header and rows instead of
						// replacing the old ones.
						wr_areas.removeAllViews();
						initData();
					}
				});
			}

			final TextView allNum = rowItem.findViewById(R.id.tv_allNum);
			final TextView wxNum = rowItem.findViewById(R.id.tv_wxNum);
			final TextView fmNum = rowItem.findViewById(R.id.tv_fmNum);
			final TextView yhNum = rowItem.findViewById(R.id.tv_yhNum);
			final TextView gmNum = rowItem.findViewById(R.id.tv_gmNum);

			//设置监听全部单位
			allNum.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The whole-row count sends an empty category code together with this row's
					// district id.
					mBusiDistId = busiDistName.getTag().toString();
					String allNum = "";

					Bundle bundle = new Bundle();
					bundle.putString("busiDistId", mBusiDistId);
					bundle.putString("allNum", allNum);
					IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
				}
			});

			//设置监听外商投资单位
			wxNum.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mBusiDistId = busiDistName.getTag().toString();
					// The category code comes from this cell's tag, which is set to a fixed code
					// below. Each cell therefore opens EntListActivity with its row's district and
					// its own code.
					String allNum = wxNum.getTag().toString();

					Bundle bundle = new Bundle();
					bundle.putString("busiDistId", mBusiDistId);
					bundle.putString("allNum", allNum);
					IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
				}
			});

			//设置监听港澳台投资单位
			fmNum.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mBusiDistId = busiDistName.getTag().toString();
					String allNum = fmNum.getTag().toString();

					Bundle bundle = new Bundle();
					bundle.putString("busiDistId", mBusiDistId);
					bundle.putString("allNum", allNum);
					IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
				}
			});

			//设置监听国内投资单位
			yhNum.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mBusiDistId = busiDistName.getTag().toString();
					String allNum = yhNum.getTag().toString();

					Bundle bundle = new Bundle();
					bundle.putString("busiDistId", mBusiDistId);
					bundle.putString("allNum", allNum);
					IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
				}
			});

			//设置国有企业单位
			gmNum.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mBusiDistId = busiDistName.getTag().toString();
					String allNum = gmNum.getTag().toString();

					Bundle bundle = new Bundle();
					bundle.putString("busiDistId", mBusiDistId);
					bundle.putString("allNum", allNum);
					IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
				}
			});

			//填充数据
			busiDistName.setText(pojo.getBusiDistName());
			// The district id rides in the tag so the click listeners above can read it when a
			// cell is tapped.
			busiDistName.setTag(pojo.getBusiDistId());

			allNum.setText(pojo.getAllNum());

			wxNum.setText(pojo.getWxNum());
			// These fixed codes are the same ones the header totals send from onClick.
			wxNum.setTag("SYS1601");

			fmNum.setText(pojo.getFmNum());
			fmNum.setTag("SYS1603");

			yhNum.setText(pojo.getYhNum());
			yhNum.setTag("SYS1602");

			gmNum.setText(pojo.getGmNum());
			gmNum.setTag("1");

			// A width of 0 with weight 1 gives each of the six cells an equal share of the row
			// width.
			LinearLayout.LayoutParams lpbusiDistName = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			busiDistName.setLayoutParams(lpbusiDistName);

			LinearLayout.LayoutParams lpallNum = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			allNum.setLayoutParams(lpallNum);

			LinearLayout.LayoutParams lpwxNum = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			wxNum.setLayoutParams(lpwxNum);

			LinearLayout.LayoutParams lpfmNum = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			fmNum.setLayoutParams(lpfmNum);

			LinearLayout.LayoutParams lpyhNum = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			yhNum.setLayoutParams(lpyhNum);

			LinearLayout.LayoutParams lpgmNum = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			gmNum.setLayoutParams(lpgmNum);

			//计算各项
			hjAllNum += Integer.parseInt(pojo.getAllNum());
			// Counts arrive as strings and are summed per column, and a count that is not an
			// integer makes Integer.parseInt throw NumberFormatException. For example, rows with
			// allNum "3" and "5" give a header total of 8.
			hjWxNum += Integer.parseInt(pojo.getWxNum());
			hjFmNum += Integer.parseInt(pojo.getFmNum());
			hjYhNum += Integer.parseInt(pojo.getYhNum());
			hjGmNum += Integer.parseInt(pojo.getGmNum());

			wr_areas.addView(rowItem);
		}

		//合计填充
		tv_hjAllNum.setText(String.valueOf(hjAllNum));
		// With an empty list the loop never runs, so every total shows 0.
		tv_hjWxNum.setText(String.valueOf(hjWxNum));
		tv_hjFmNum.setText(String.valueOf(hjFmNum));
		tv_hjYhNum.setText(String.valueOf(hjYhNum));
		tv_hjGmNum.setText(String.valueOf(hjGmNum));
	}

	/**
	 * 监听
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		// Handles only the header totals. Each one sends an empty busiDistId with the same
		// category code its matching row cell carries in its tag; the overall total sends an empty
		// code.
		Bundle bundle = new Bundle();
		switch (v.getId())
		{
			case R.id.tv_hjAllNum:
			{
				//全部企业
				bundle.putString("busiDistId", "");
				bundle.putString("allNum", "");
				IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
			}
			break;
			case R.id.tv_hjWxNum:
			{
				//外商投资企业
				bundle.putString("busiDistId", "");
				bundle.putString("allNum", "SYS1601");
				IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
			}
			break;
			case R.id.tv_hjFmNum:
			{
				//港澳台投资企业
				bundle.putString("busiDistId", "");
				bundle.putString("allNum", "SYS1603");
				IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
			}
			break;
			case R.id.tv_hjYhNum:
			{
				//国内投资企业
				bundle.putString("busiDistId", "");
				bundle.putString("allNum", "SYS1602");
				IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
			}
			break;
			case R.id.tv_hjGmNum:
			{
				//国有企业
				bundle.putString("busiDistId", "");
				bundle.putString("allNum", "1");
				IntentUtils.startActivity(EntTableListActivity.this, EntListActivity.class, bundle);
			}
			break;
		}
	}
}
