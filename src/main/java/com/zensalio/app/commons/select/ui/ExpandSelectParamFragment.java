/*
 * Shows a two-level dictionary list for one root code in an expandable list, with
 * ExpandableListView's own group and child listeners handling taps. The view and adapter are built
 * once in onCreate, and each onCreateView reloads groups and children from the service, checks the
 * entry matching the bundle's code and expands all groups. A group tap asks the host to open a
 * level for that group. A child tap either drills into its sub-entries through the host or, for a
 * leaf, returns its code and name as RESULT_OK and finishes the activity.
 */
package com.zensalio.app.commons.select.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zensalio.app.commons.select.adapter.SelectParamAdapter;
import com.zensalio.app.commons.select.biz.SelectParamService;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;

import java.util.List;

/**
 * 带展开字典查询Fragment
 *
 */
public class ExpandSelectParamFragment extends Fragment {

    private static final String TAG = "ExpandSelectParamFragment";
    /**
     * Built once in onCreate and reused each time the fragment's view is recreated, such as after
     * a back stack pop.
     */
    private View rootview;

    /**
     * 根据父级编码查询字典列表用的Service
     */
    private SelectParamService service;

    /**
     * 主页面ListView
     */
    private ExpandableListView elv_expanlistview;

    /**
     * 适配器
     */
    private SelectParamAdapter adapter;

    /**
     * 字典列表全部内容（一级字典内容）
     */
    private List<SysParamsBean> groupList;

    /**
     * 字典列表全部内容（二级字典内容）
     */
    private List<List<SysParamsBean>> childList;

    /**
     * 数据列表的跟编码
     */
    private String rootCode;
    /**
     * Assigned in onAttach; both inner click listeners forward drill-down requests through it.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Must be given through setBundle before the view is created; initData reads both keys from
     * it.
     */
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootview = LayoutInflater.from(getActivity()).inflate(
                R.layout.select_expand_common_fragment, null);
        initView();
    }

    private void initView() {
        elv_expanlistview = (ExpandableListView) rootview
                .findViewById(R.id.elv_expanlistview);
        // 不显示组指示图标
        elv_expanlistview.setGroupIndicator(null);

        adapter = new SelectParamAdapter(getActivity());

        elv_expanlistview.setAdapter(adapter);

        // 设置组按钮的点击监听事件
        elv_expanlistview
                .setOnGroupClickListener(new GroupListItemOnItemClickListener());

        // 设置子列表的点击监听事件
        elv_expanlistview
                .setOnChildClickListener(new ChildListItemOnItemClickListener());

        service = new SelectParamService(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // When the fragment comes back from the back stack, rootview may still sit in its old
        // parent. Adding a view that has a parent throws IllegalStateException. So it is
        // removed from that parent first.
        ViewGroup perentView = (ViewGroup) rootview.getParent();
        if (perentView != null) {
            perentView.removeView(rootview);
        }
        initData();
        return rootview;
    }

    private void initData() {

        // An empty string when the key is absent; the group click check compares parent codes
        // against this value.
        rootCode = bundle.getString("bundle_param_rootcode", "");

        String code = bundle.getString("bundle_param_code", "");

        // Groups are the entries under rootCode; the service then builds the child lists from
        // those groups.
        groupList = service.queryForList(rootCode);

        childList = service.queryForChildList(groupList);

        boolean flag = true;
        // At most one child entry is checked. Example: code C3 with child lists [[C1], [C2, C3]]
        // matches at i = 1, flag turns false and the outer loop stops. With an empty code, the
        // else branch breaks at i = 0 and nothing is checked.
        for (int i = 0; flag && i < childList.size(); ++i) {

            if (StringUtils.isNotEmpty(code)) {
                List<SysParamsBean> list = childList.get(i);

                for (SysParamsBean s : list) {
                    if (code.equals(s.getParCode())) {
                        s.setChecked(true);
                        flag = false;
                        break;
                    }
                }
            } else {
                break;
            }

        }

        adapter.refreshGroupListData(groupList);
        adapter.refreshChildListData(childList);

        // Comes after the adapter is refreshed, since getGroupCount reads the new group list; each
        // group is expanded so its children are visible.
        for (int i = 0; i < adapter.getGroupCount(); ++i) {
            elv_expanlistview.expandGroup(i);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // Rethrows with the activity named, so a host without OnItemClickListener fails as
            // soon as it attaches.
            mOnItemClickListener = (OnItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnItemClickListener");
        }
        super.onAttach(activity);
    }

    public interface OnItemClickListener {
        void onGroupClick(String code);

        void onChildClick(String code);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    private final class GroupListItemOnItemClickListener implements
            ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                int groupPosition, long id) {

            SysParamsBean item = adapter.getGroup(groupPosition);

            // A group whose parent is the root code only shows a toast; deeper groups ask the host
            // to open a level for their own code.
            if (rootCode.equals(item.getParParentCode())) {
                // 如果点击的是顶层代码
                ToastUtil.makeText(getActivity(),
                        R.string.select_expandselect_param_empty_root);
            } else {
                mOnItemClickListener.onGroupClick(item.getParCode());
            }

            // Returning true marks the tap as handled, so the list does not collapse or expand the
            // group.
            return true;
        }

    }

    private final class ChildListItemOnItemClickListener implements
            ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                int groupPosition, int childPosition, long id) {

            // The child at this position in the adapter's current lists, the same bean that
            // initData may have checked.
            SysParamsBean item = adapter.getChild(groupPosition, childPosition);

            // 查询下级分类
            List<SysParamsBean> childItems = service.queryForList(item
                    .getParCode());

            // An entry with sub-entries opens a new level through the host; a leaf is taken as the
            // result.
            if (childItems.size() > 0) {// 下级还有分类
                mOnItemClickListener.onChildClick(item.getParCode());
            } else {
                // 状态变为已选择
                item.setChecked(true);

                // Redraws the row with its check mark before the activity closes.
                adapter.notifyDataSetChanged();

                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_param_code",
                        item.getParCode());
                bundle.putString("bundle_param_name",
                        item.getParName());

                data.putExtras(bundle);

                // finish closes the whole picker activity, not just this level, and the caller
                // gets the code and name extras with RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();

            }
            // The tap is consumed in both branches.
            return true;
        }

    }
}
