/*
 * Shows the CkContentBean items passed in the arguments under "list" below a header, and opens
 * CkContentViewActivity with an item when its rl_content view is clicked. The fragment is handed
 * to ItemContentListAdapter, and onClick finds the item from the position stored as text in the
 * clicked view's R.id.tag_first tag. onCreate sets up the view, reads the arguments and then fills
 * the adapter, in that order.
 */
package com.zensalio.safetygovhn.ui.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ItemContentListAdapter;
import com.zensalio.safetygovhn.bean.CkContentBean;
import com.zensalio.safetygovhn.ui.license.util.ListViewUtil;
import com.zensalio.safetygovhn.ui.rdcheck.CkContentViewActivity;

import java.util.ArrayList;

/*
* 证照 检查事项
*/
public class TaskCkConListFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ListView listView;
    private ItemContentListAdapter itemAdapter;
    /**
     * Filled from the arguments; it stays null when the key is absent.
     */
    private ArrayList<CkContentBean> ckContentBean;// 检查事项列表
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initBundle();
        showData();
    }


    private void showData() {
        if (ckContentBean != null) {
             itemAdapter.refreshData(ckContentBean);
        }
    }


    private void initView() {

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);

        View v_title = LayoutInflater.from(getActivity()).inflate(R.layout.process_node_head, null);
        TextView tv_name = (TextView)v_title.findViewById(R.id.tv_name);
        tv_name.setText(R.string.license_itemcontent_title);

        listView = new ListViewUtil(getActivity());
        listView.setDivider(this.getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(0);
        listView.setSelector(this.getResources().getDrawable(android.R.color.transparent));

        ll.addView(v_title);
        ll.addView(listView);

        rootView = ll;

        // The fragment itself is passed to the adapter; onClick below expects the clicked views to
        // carry a position in their R.id.tag_first tag.
        itemAdapter = new ItemContentListAdapter(getActivity(), this);
        listView.setAdapter(itemAdapter);

    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast to ArrayList is unchecked; it relies on the caller having stored that type
            // under "list".
            ckContentBean = (ArrayList<CkContentBean>) bundle.getSerializable("list");
        } else {
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup perentView = (ViewGroup) rootView.getParent();
        if (perentView != null) {
            perentView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        CkContentBean mbean = null;

        // The tag text is parsed as a position, e.g. "3" gives getItem(3); an empty tag leaves
        // mbean null.
        if (StringUtils.isNotEmpty(v.getTag(R.id.tag_first).toString())) {
            int position = Integer.parseInt(v.getTag(R.id.tag_first).toString());
            mbean = itemAdapter.getItem(position);
        }

        switch (v.getId()) {
            // Only rl_content clicks open the detail screen; other ids do nothing.
            case R.id.rl_content:
                Bundle bundle = new Bundle();
                // If the tag was empty, mbean is null here and the bundle carries null.
                bundle.putSerializable("bundle_bean", mbean);
                IntentUtils.startActivity(getActivity(), CkContentViewActivity.class, bundle);
            break;

            default:
            break;
        }
    }
}
