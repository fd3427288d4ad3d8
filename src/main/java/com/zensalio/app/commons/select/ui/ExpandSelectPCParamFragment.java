/*
 * Shows a two-level dictionary list for one root code in an expandable list and lets the user
 * either pick an entry or drill one level deeper. The view is inflated once in onCreate and
 * reused. Each onCreateView loads the groups and their children, checks the entry matching the
 * bundle's code and expands every group. Taps arrive in onClick with the entry in the view tag.
 * They either go to the host's listener to drill down or become a RESULT_OK intent that finishes
 * the activity.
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

import com.zensalio.app.commons.select.adapter.SelectPCParamAdapter;
import com.zensalio.app.commons.select.biz.SelectParamService;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.app.utils.ToastUtil;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.bean.SysParamsBean;

import java.util.List;

/**
 * 带展开字典查询Fragment
 */
public class ExpandSelectPCParamFragment extends Fragment implements
        android.view.View.OnClickListener {

    private static final String TAG = "ExpandSelectParamFragment";
    /**
     * Inflated once with no parent and kept for the fragment's lifetime, so the same view and
     * adapter come back after a back stack pop.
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
     * 字典列表全部内容（一级字典内容）
     */
    private List<SysParamsBean> groupList;

    /**
     * 字典列表全部内容（二级字典内容）
     */
    private List<List<SysParamsBean>> childList;


    /**
     * 适配器
     */
    private SelectPCParamAdapter adapter;
    /**
     * 数据列表的跟编码
     */
    private String rootCode;
    /**
     * Set in onAttach from the host activity; every drill-down request goes through it.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Must be set through setBundle before the view is created, because initData reads it
     * directly.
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

        // The adapter is given this fragment, which implements View.OnClickListener; onClick reads
        // a SysParamsBean from each clicked view's tag.
        adapter = new SelectPCParamAdapter(getActivity(), this);

        elv_expanlistview.setAdapter(adapter);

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
        // Runs on every view creation, so a level restored from the back stack queries the service
        // again and rebuilds the check mark from its bundle.
        initData();
        return rootview;
    }

    private void initData() {

        String code = bundle.getString("bundle_param_code", "");

        rootCode = bundle.getString("bundle_param_rootcode", "");

        // Groups are queried by rootCode, which is an empty string when the bundle lacks the key;
        // childList is then built from those groups.
        groupList = service.queryForList(rootCode);

        childList = service.queryForChildList(groupList);

        boolean flag = true;
        // Only child entries are searched, and at most one is checked: the first match clears flag
        // and ends both loops. Example: code B2 with child lists [[A1, A2], [B1, B2]] checks B2 at
        // i = 1. An empty code takes the else branch at i = 0 and checks nothing.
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

        // Runs after the adapter holds the new lists, since getGroupCount reads from it; every
        // group is opened so its children show without a tap.
        for (int i = 0; i < adapter.getGroupCount(); ++i) {
            elv_expanlistview.expandGroup(i);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Rethrows with the activity named, so a host without OnItemClickListener fails at attach
        // time rather than on a later click.
        try {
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

    @Override
    public void onClick(View v) {
        // The tag must hold the row's SysParamsBean or the cast throws; view ids not listed fall
        // through to default and do nothing.
        SysParamsBean param = (SysParamsBean) v.getTag();
        switch (v.getId()) {
        case R.id.spiner_list_item: {// 切换当前选择的Group

            // 查询下级分类
            List<SysParamsBean> childItems = service.queryForList(param
                    .getParCode());

            // Drilling down is offered only when the entry has entries of its own; the service is
            // queried on each click just to check this.
            if (childItems.size() > 0) {// 下级还有分类
                mOnItemClickListener.onChildClick(param.getParCode());
            } else {
                ToastUtil.makeText(getActivity(),
                        R.string.select_expandselect_param_empty_bottom);
            }
        }
            break;
        case R.id.spiner_list_item_img: { // 直接选择当前item

            // The icon picks the entry at once, even if it has sub-entries.
            setResult(param);
        }
            break;
        case R.id.group:// 切换当前用户点击的group
            // A group whose parent is this level's root code only shows a toast; any other group
            // asks the host to open a level for its own code.
            if (rootCode.equals(param.getParParentCode())) {
                // 如果点击的是顶层代码
                ToastUtil.makeText(getActivity(),
                        R.string.select_expandselect_param_empty_root);
            } else {
                mOnItemClickListener.onGroupClick(param.getParCode());
            }
            break;
        case R.id.image:// 直接选择点击group
            setResult(param);
            break;

        default:
            break;
        }
    }

    /**
     * 返回选择结果并关闭页面
     *
     * @param param
     */
    private void setResult(SysParamsBean param) {
        // The check mark is set on the adapter's bean and redrawn before the result intent is
        // built.
        param.setChecked(true);
        adapter.notifyDataSetChanged();

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_param_code",
                param.getParCode());
        bundle.putString("bundle_param_name",
                param.getParName());

        data.putExtras(bundle);

        // setResult comes before finish so the caller receives RESULT_OK together with the code
        // and name extras.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
