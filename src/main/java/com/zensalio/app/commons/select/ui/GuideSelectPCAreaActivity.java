/*
 * Lets the user drill down an area hierarchy loaded through SysAreaService and return one area to
 * the caller. guideList holds the breadcrumb path. refreshGuideBar redraws that path as labels,
 * and refreshListByUuid fills the list with the areas the service returns for an id. A row tap
 * pushes a crumb when the tapped area has sub-areas, a crumb tap pops back to that crumb, and a
 * select tap ends the activity through setResult. initView must run before initData, because
 * initData uses the service and adapter that initView creates.
 */
package com.zensalio.app.commons.select.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.commons.select.adapter.GuidePCAreaAdapter;
import com.zensalio.app.commons.select.biz.SysAreaService;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.AreaBean;
import com.zensalio.safetygovhn.constant.Constant;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速定位选择功能
 */
public class GuideSelectPCAreaActivity extends BaseFragmentActivity implements View.OnClickListener {

	// 传递参数：1.是否能够点击根节点 2.只选择子节点
	public final static String BUNDLE_ONLYCHILDSELECT = "onlychildselect";
	public final static String BUNDLE_ROOTSELECT = "rootselect";
	public final static String BUNDLE_ROOTUUID = "rootuuid";

	/**
	 * Breadcrumb path from the top entry to the current level; the last element is the area whose
	 * sub-areas the list shows.
	 */
	private List<AreaBean> guideList = new ArrayList<AreaBean>();
	private ListView listView;
	private GuidePCAreaAdapter adapter;
	private LinearLayout ll_guide;
	private HorizontalScrollView hs;

	/**
	 * Read from the extras in initData. When true, a fixed-label crumb is always added first, so
	 * the user starts one level above and can pick that level's areas.
	 */
	private boolean rootSelect;
	/**
	 * Extras default this to true, but with no extras at all it keeps the field default of false.
	 * When true, a select tap on an area that has sub-areas only shows a toast.
	 */
	private boolean onlyChildSelect;

	private SysAreaService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_select_pcarea);
		setTitle(R.string.select_expandselect_area);
		initView();
		initData();
	}

	private void initData() {
		// 控制策略：1.指定根节点的情况 2.指定根节点的情况下，根节点是否能选择 3.根节点下第一次只有single情况直接定位到下一级
		Bundle b = getIntent().getExtras();
		String rootuuid = null;
		if (b != null) {
			rootSelect = b.getBoolean(BUNDLE_ROOTSELECT, false);
			onlyChildSelect = b.getBoolean(BUNDLE_ONLYCHILDSELECT, true);
			rootuuid = b.getString(BUNDLE_ROOTUUID, "");
		}
		// With a root id, rootSelect decides the start. When true, a fixed-label crumb carries the
		// root's parent id, so the first list is what the service returns for that parent. When
		// false, the root itself becomes the first crumb and its sub-areas are listed.
		if (StringUtils.isNotEmpty(rootuuid)) {// 存在是指定根节点
			AreaBean root = service.queryForObject(rootuuid);
			if (root == null) {
				ToastUtil.makeText(this, R.string.guideselect_emptydata);
			} else {
				if (rootSelect) {
					AreaBean rs = new AreaBean();
					rs.setAreaName("行政区划");
					rs.setAreaId(root.getPid());
					guideList.add(rs);

				} else
					guideList.add(root);
				// In both branches the first crumb's id drives the first query.
				refreshListByUuid(guideList.get(0).getAreaId());
				refreshGuideBar();

			}
		} else {
			// Without a root id, the walk starts from the global root code.
			String uuid = Constant.AREA_ROOT_CODE;
			List<AreaBean> list = service.queryForList(uuid);
			if (list != null && list.size() != 0) {
				if (rootSelect) {
					AreaBean root = new AreaBean();
					root.setAreaName("行政区划");
					root.setAreaId(Constant.AREA_ROOT_CODE);
					guideList.add(root);

				} else {
					// Example: if the root code yields two areas, a fixed-label crumb holds the
					// root code and both areas are listed. If it yields one, that area becomes the
					// first crumb and uuid moves to it, so a level with a single choice is
					// skipped.
					if (list.size() > 1) {
						AreaBean root = new AreaBean();
						root.setAreaName("行政区划");
						root.setAreaId(Constant.AREA_ROOT_CODE);
						guideList.add(root);
					} else {
						AreaBean root = list.get(0);
						guideList.add(root);
						uuid = root.getAreaId();
					}
				}
				refreshListByUuid(uuid);
				refreshGuideBar();
			} else {
				ToastUtil.makeText(this, R.string.guideselect_emptydata);
			}

		}
	}

	private void initView() {
		hs = (HorizontalScrollView) findViewById(R.id.hs);
		ll_guide = (LinearLayout) findViewById(R.id.ll_guide);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new GuidePCAreaAdapter(this, this);
		service = new SysAreaService(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Marks the chosen area checked, returns its id and name under bundle_area_code and
	 * bundle_area_name with RESULT_OK, and closes. Overloads Activity.setResult(int, Intent).
	 */
	private void setResult(AreaBean item) {
		item.setChecked(true);
		adapter.notifyDataSetChanged();

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("bundle_area_code", item.getAreaId());
		bundle.putString("bundle_area_name", item.getAreaName());
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 刷新横拉位置 使用timer定位终点
	 */
	private void refreshGuideBar() {
		// Rebuilds the bar from scratch, with one label per crumb and an arrow image between
		// neighbours. With more than one crumb, the last is gray and has no listener because its
		// level is already shown; a single crumb stays blue and clickable.
		if (guideList != null && guideList.size() != 0) {
			ll_guide.removeAllViews();
			List<View> lists = new ArrayList<View>();
			for (int i = 0; i < guideList.size(); i++) {
				AreaBean item = guideList.get(i);
				TextView tv = new TextView(this);
				tv.setText(item.getAreaName());
				tv.setTag(item);
				if (guideList.size() > 1 && i == guideList.size() - 1) {
					tv.setTextColor(getResources().getColor(R.color.text_gray));
				} else {
					tv.setTextColor(getResources().getColor(R.color.text_blue));
					tv.setOnClickListener(guideClickListener);
				}
				lists.add(tv);
			}

			for (int i = 0; i < lists.size(); i++) {
				ll_guide.addView(lists.get(i));
				if (i != lists.size() - 1) {
					ImageView img = new ImageView(this);
					img.setImageResource(R.drawable.ic_arrow_right);
					ll_guide.addView(img);
				}
			}

			// The scroll is posted 500 ms later so it runs after the new children have been laid
			// out; scrolling at once would use the old width.
			hs.postDelayed(new Runnable() {

				@Override
				public void run() {
					hs.fullScroll(View.FOCUS_RIGHT);
				}
			}, 500);
		}

	}

	/**
	 * Leaves the list as it was when the service returns null.
	 */
	private void refreshListByUuid(String uuid) {
		List<AreaBean> list = service.queryForList(uuid);
		if (list != null) {
			adapter.refreshData(list);
		}
	}

	/**
	 * Each crumb's tag is the very AreaBean object held in guideList, so popping from the end
	 * until a reference match leaves the clicked crumb last. Example: for path [root, A, B],
	 * tapping A removes B, redraws [root, A] and lists A's sub-areas.
	 */
	View.OnClickListener guideClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AreaBean clickItem = (AreaBean) v.getTag();
			if (clickItem != null) {
				// 移除点击项之后的所有导航节点
				while (!guideList.isEmpty()) {
					AreaBean lastItem = guideList.get(guideList.size() - 1);
					if (lastItem == clickItem) {// 比较内存地址
						break;
					} else {
						guideList.remove(guideList.size() - 1);
					}
				}
				refreshGuideBar();
				refreshListByUuid(clickItem.getAreaId());
			}
		}
	};

	/**
	 * Shared handler for the adapter's row views, told apart by view id; the tag holds the row's
	 * AreaBean.
	 */
	@Override
	public void onClick(View v) {
		AreaBean item = (AreaBean) v.getTag();
		if (v.getId() == R.id.spiner_list_item) {
			// 判断是否还存在分支，存在继续定位，不存在则提示
			List<AreaBean> list = service.queryForList(item.getAreaId());
			// Only an area with at least one sub-area becomes a new crumb; a leaf tapped on the
			// row body shows a toast instead.
			if (list != null && list.size() > 0) {
				guideList.add(item);
				refreshGuideBar();
				refreshListByUuid(item.getAreaId());
			} else {
				ToastUtil.makeText(this, R.string.select_expandselect_area_empty_bottom);
			}
		} else if (v.getId() == R.id.ll_v) {
			// 判断只选择下级
			List<AreaBean> list = service.queryForList(item.getAreaId());
			// A select tap on an area with sub-areas is refused when onlyChildSelect is set. Every
			// other case, leaves included, returns the area.
			if (list != null && list.size() > 0 && onlyChildSelect) {
				ToastUtil.makeText(this, R.string.guideselect_area_notchild);
			} else if (list != null && list.size() > 0 && !onlyChildSelect) {
				setResult(item);
			} else {
				setResult(item);
			}
		}

	}

}
