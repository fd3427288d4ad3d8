/*
 * Shows one enterprise's name, business type and address, then offers a grid of menu tiles that
 * each open a detail screen for that enterprise. onCreate builds the views and the grid first,
 * then reads the enterprise passed in the launching intent and fills the header from it. Each grid
 * tile keeps its title string resource id as its tag. onItemClick switches on that tag to choose
 * the next activity, and always passes the enterprise uuid under "bundle_entuuid". The industry
 * tile also uses the stored business type code to decide whether any industry page applies.
 */
package com.zensalio.safetygovhn.ui.ent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.zensalio.app.commons.grid.GridViewBean;
import com.zensalio.app.commons.grid.IndexGridViewAdapter;
import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.EnterpriseBean;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class EntMainActivity extends BaseFragmentActivity implements OnItemClickListener {

	/**
	 * Enterprise uuid taken from the intent bean and forwarded to every screen opened from the
	 * grid.
	 */
	private String mEntId;
	
	/**
	 * Business type code matched by prefix in onItemClick to decide whether the industry page can
	 * open.
	 */
	private String mBusiTypeCode;
	
	private TextView tv_entName;
	private TextView tv_busiTypeName;
	private TextView tv_proAddress;
	
	private GridView gridView;
	private IndexGridViewAdapter adapter;
	
	private View rootView;
	
	/**
	 * Tile titles, paired by index with gridImages. The resource id also becomes the tile's tag,
	 * which onItemClick switches on, so every id here needs a matching case there to do anything.
	 */
	private int[] gridStrings = new int[]{R.string.ent_mian_view_title,R.string.ent_mian_industry_title,
			R.string.ent_mian_chemical_title,R.string.ent_mian_admililist_title,
			 R.string.ent_mian_checklist_title,
			R.string.ent_mian_hdlist_title,R.string.ent_mian_risklist_title,
			R.string.ent_mian_train_title,R.string.ent_mian_standlist_title,
			R.string.ent_mian_accidentslist_title,R.string.ent_mian_accvedio_title};
	
	/**
	 * Tile icons, paired by index with gridStrings. initView loops over this array's length, so
	 * gridStrings must be at least as long or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private int[] gridImages = new int[]{ R.drawable.ic_gridview_ent_mian_view,
			R.drawable.ic_gridview_ent_mian_standlist,
			R.drawable.ic_gridview_ent_mian_accidentslist,
			R.drawable.ic_gridview_ent_mian_admililist,
			R.drawable.ic_gridview_ent_mian_checklist, R.drawable.ic_gridview_ent_mian_hdlist,
			R.drawable.index2_gridview_risk, R.drawable.index2_gridview_other,
			R.drawable.ic_gridview_ent_mian_standlist, R.drawable.ic_gridview_ent_mian_accidentslist,
			R.drawable.ic_gridview_ent_mian_accvedio};
	
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_ent_main, null);
		setTitle(R.string.ent_mian_title);
		setContentView(rootView);
		
		// initView must run before initBundle, because showData writes into the text views that
		// initView looks up.
		initView();
		
		initBundle();
		
	}
	
	private void initBundle() {
		
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			// When extras exist, this key is expected to hold an EnterpriseBean; its uuid and type
			// code are cached for later clicks.
			EnterpriseBean entBean = (EnterpriseBean) bundle.getSerializable("bundle_entbean");
			
			mEntId = entBean.getEntUuid();
			mBusiTypeCode = entBean.getBusiTypeCode();
			
			showData(entBean);
		}
	}
	
	
	

	private void showData(EnterpriseBean entBean) {
		tv_entName.setText(entBean.getEntName());
		tv_busiTypeName.setText(entBean.getBusiTypeName());
		// District name and detailed address are joined directly, with no separator between them.
		tv_proAddress.setText(entBean.getBusiDistName() + entBean.getProAddress());
	}

	private void initView() {
		tv_entName = (TextView) rootView.findViewById(R.id.tv_entName);
		tv_busiTypeName = (TextView) rootView.findViewById(R.id.tv_busiTypeName);
		tv_proAddress = (TextView) rootView.findViewById(R.id.tv_proAddress);
		
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		
		adapter = new IndexGridViewAdapter(this, false);
		
		gridView.setAdapter(adapter);

		List<GridViewBean> list = new ArrayList<GridViewBean>();
		
		int len = gridImages.length;
		
		for (int i = 0; i < len; i++) {
			// A zero resource id yields an empty label instead of calling getString with an
			// invalid id.
			String text = gridStrings[i] > 0 ? getString(gridStrings[i]) : "";
			GridViewBean bean = new GridViewBean(gridImages[i], text, gridStrings[i]);

			list.add(bean);
		}
		
		adapter.refreshData(list);
		
		gridView.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The adapter was filled from the two arrays, so the item's tag is one of the gridStrings
		// ids.
		GridViewBean bean = adapter.getItem(position);
		
		Bundle bundle = new Bundle();
		
		bundle.putString("bundle_entuuid", mEntId);
		
		switch (bean.tag) {
		case R.string.ent_mian_view_title:
			IntentUtils.startActivity(this, EntViewActivity.class, bundle);
			break;
		case R.string.ent_mian_standlist_title:
			IntentUtils.startActivity(this, EntStandListActivity.class, bundle);
			break;
		case R.string.ent_mian_admililist_title:
			IntentUtils.startActivity(this, EntAdmiliListActivity.class, bundle);// 人员胜任
			break;
		case R.string.ent_mian_accidentslist_title:
			IntentUtils.startActivity(this, EntAccidentsListActivity.class, bundle);
			break;
		case R.string.ent_mian_checklist_title:
			IntentUtils.startActivity(this, EntCheckListActivity.class, bundle);// 体检列表
			break;
		case R.string.ent_mian_hdlist_title:// 企业隐患列表
			IntentUtils.startActivity(this, EntHdListActivity.class, bundle);
			break;
		case R.string.ent_mian_risklist_title:// 风险列表
			// The risk list is given the fixed type "1" instead of the enterprise's own business
			// type code.
			bundle.putString("ent_industry_type", "1");
			IntentUtils.startActivity(this, EntRiskListActivity.class, bundle);
			break;
		case R.string.ent_mian_industry_title:// 行业信息，根据行业类型跳转到不同的页面中去
			
			bundle.putString("ent_industry_type", mBusiTypeCode);
			
			// The first industry code that prefixes the business type wins. Every matching branch
			// opens the same EntIndustryActivity, which reads the full code from
			// "ent_industry_type".
			if(mBusiTypeCode.startsWith(EntIndustryActivity.IndustryType.FIREWORKS.getCode())){//烟花爆竹
				
				IntentUtils.startActivity(this, EntIndustryActivity.class, bundle);
				
			}else if(mBusiTypeCode.startsWith(EntIndustryActivity.IndustryType.MINE.getCode())){//煤矿
	            
					IntentUtils.startActivity(this, EntIndustryActivity.class, bundle);
				
			}else if(mBusiTypeCode.startsWith(EntIndustryActivity.IndustryType.CHEMICAL.getCode())){//危险化学品
	            
	            IntentUtils.startActivity(this, EntIndustryActivity.class, bundle);
				
			}else if(mBusiTypeCode.startsWith(EntIndustryActivity.IndustryType.BUILD.getCode())){//建筑施工
				
	            IntentUtils.startActivity(this, EntIndustryActivity.class, bundle);
			}else{
				
				// A type code that starts with none of the four industry codes only shows an error
				// toast, and no page opens.
				ToastUtil.makeText(this, R.string.ent_mian_industry_error);
			}
          
			break;
		case R.string.ent_mian_chemical_title:
            IntentUtils.startActivity(this, EntChemicalListActivity.class, bundle);//化工类企业末端管控端点
			break;
		case R.string.ent_mian_accvedio_title:
			IntentUtils.startActivity(this, WebShellActivity.class, bundle);
			break;
		case R.string.ent_mian_train_title:
			IntentUtils.startActivity(this, EntTrainListActivity.class, bundle);
			break;
		default:
			break;
		}

	}

}
