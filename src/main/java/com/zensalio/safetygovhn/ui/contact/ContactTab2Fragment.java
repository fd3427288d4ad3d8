/*
 * Shows a drill-down directory of office departments. A department with a nonzero count in remark1
 * loads its sub-departments and is pushed onto guideList, while a leaf with a phone number opens
 * the dialer. guideList records the path from the root and drives the breadcrumb bar; tapping a
 * crumb or pressing Back trims the path and reloads the department list of the new last entry.
 * Lists are taken from ContactService.getData when that returns non-null, otherwise an
 * AsyncContactDept task is started with deptAdapter. The root view is inflated once in onCreate
 * and detached from any old parent in onCreateView.
 */
package com.zensalio.safetygovhn.ui.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensalio.app.utils.IntentUtils;
import com.zensalio.app.utils.NetworkUtils;
import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.adapter.ContactDeptNodeAdapter;
import com.zensalio.safetygovhn.asynctask.AsyncContactDept;
import com.zensalio.safetygovhn.bean.ContactBean;
import com.zensalio.safetygovhn.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 办公电话Fragment
 */
public class ContactTab2Fragment extends Fragment implements View.OnKeyListener {

  /**
   * Built once in onCreate and returned by every onCreateView, so the list and breadcrumb state
   * persist; it also carries the Back key listener.
   */
  private View rootView;
  private LinearLayout ll_guide;// 上级引导：办公电话 > XXX
  private ListView listViewDept;

  /**
   * The only adapter here; it backs the single list and is handed to AsyncContactDept.
   */
  private ContactDeptNodeAdapter deptAdapter;

  private HorizontalScrollView hs;
  private Button btn_search;

  // 记录已经点添加部门，主要是起到一个上级引导作用：办公电话 > XXX
  private List<ContactBean> guideList = new ArrayList<ContactBean>();

  // 上级引导点击事件
  android.view.View.OnClickListener guideClickListener = new android.view.View.OnClickListener() {

    @Override
    public void onClick(View v) {
      ContactBean clickBean = (ContactBean) v.getTag();
      if (clickBean != null) {
        // 前端删除，显示新的引导列表
        for (int i = guideList.size() - 1; i > 0; i--) {
          // Removes entries from the end down to index 1 until the clicked instance is met, so the
          // root is kept. Example: [root, A, B] and a click on root leaves [root].
          ContactBean bean = guideList.get(i);
          if (bean == clickBean) {
            break;
          } else {
            guideList.remove(i);
          }
        }
        refreshGuideBar();
        // Every path entry here is a department, since leaves dial instead of being pushed.
        refreshDeptListByUuid(clickBean.getUuid());
      }
    }
  };

  // 部门节点点击事件
  AdapterView.OnItemClickListener deptItemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
      ContactBean bean = (ContactBean) deptAdapter.getItem(position);
      // Only a nonzero count drills down and changes guideList. Count 0 or an empty remark1 marks
      // a leaf, which dials when it has a phone and otherwise does nothing; non-numeric remark1
      // makes parseInt throw.
      if (StringUtils.isNotEmpty(bean.getRemark1())) {
        int count = Integer.parseInt(bean.getRemark1());
        if (count == 0) {
          // 如果是叶子节点，并且有电话，则拨号
          if (StringUtils.isNotEmpty(bean.getPhone())) {

            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
            // the user still places the call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
            startActivity(dialIntent);
          }
        } else {// 如果不是叶子节点，则进入下一层查询部门
          refreshDeptListByUuid(bean.getUuid());
          guideList.add(bean);
          refreshGuideBar();
        }

      } else {// 如果remark1为空，并且有电话，则拨号

        if (StringUtils.isNotEmpty(bean.getPhone())) {

          Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone()));
          startActivity(dialIntent);
        }
      }
    }
  };

  // 搜索按钮点击事件
  android.view.View.OnClickListener searchClickListener = new android.view.View.OnClickListener() {

    @Override
    public void onClick(View v) {
      IntentUtils.startActivity(getActivity(), ContactDeptSearchActivity.class);
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated here so the view exists once per instance. initView must precede initData, whose
    // refresh and breadcrumb steps use the adapter and ll_guide.
    rootView = getLayoutInflater(null).inflate(R.layout.fragment_contact_tab2, null);
    initView();
    initData();

  }

  @Override
  public void onResume() {
    super.onResume();
    // rootView获取焦点，避免重复点击Back键，退出当前fragment
    rootView.setFocusableInTouchMode(true);
    // The key listener only gets key events while rootView has focus, so focus is taken again on
    // each resume.
    rootView.requestFocus();
  }

  /**
   * Seeds the path from simulated data with the literal "root" uuid instead of
   * Constant.DEPT_ROOT_CODE.
   */
  private void test() {
    // 获取根节点
    this.testDeptData("root");

    ContactBean rootBean = new ContactBean();
    rootBean.setDeptName("办公电话");
    rootBean.setUuid("root");
    guideList.add(rootBean);
    refreshGuideBar();
  }

  /**
   * 模拟数据获取
   */
  private void testDeptData(String uuid) {

    List<ContactBean> list = ContactService.getData(uuid);
    if (list != null) {
      deptAdapter.refreshData(list);
      Log.i("test", "uuid:" + uuid + " ,本地已经获取数据");
    } else {
      List<ContactBean> newList = new ArrayList<ContactBean>();
      Log.i("test", "uuid:" + uuid + " ,本地没有数据，模拟网络获取");
      // Three simulated levels by prefix: root gives city0..city9, city gives block0..block9, and
      // block gives streat0..streat9, leaves with a phone and an empty remark1. Other prefixes
      // cache an empty list.
      if (uuid.startsWith("root")) {
        for (int i = 0; i < 10; i++) {
          ContactBean bean = new ContactBean();
          bean.setUuid("city" + i);
          bean.setDeptName("______城市______" + i);
          bean.setCompanyName("河南省");
          bean.setRemark1("10");
          newList.add(bean);
        }
      } else if (uuid.startsWith("city")) {
        for (int i = 0; i < 10; i++) {
          ContactBean bean = new ContactBean();
          bean.setUuid("block" + i);
          bean.setDeptName("______区______" + i);
          bean.setCompanyName("城市");
          bean.setRemark1("10");
          newList.add(bean);
        }
      } else if (uuid.startsWith("block")) {
        for (int i = 0; i < 10; i++) {
          ContactBean bean = new ContactBean();
          bean.setUuid("streat" + i);
          bean.setDeptName("______街道______" + i);
          bean.setCompanyName("区");
          bean.setPhone("1310000000" + i);
          bean.setRemark1("");
          newList.add(bean);
        }
      }
      ContactService.putData(uuid, newList);
      deptAdapter.refreshData(newList);
    }
  }

  private void refreshDeptListByUuid(String uuid) {

    // Unlike the contact tab, there is no visibility switching because only one list exists. A
    // null result triggers a network load.
    List<ContactBean> list = ContactService.getData(uuid);

    if (list != null) {
      deptAdapter.refreshData(list);
    } else {
      getDeptData(uuid);
    }
  }

  private void initData() {
    // 初始化的时候请求根部门
    String rootUuid = Constant.DEPT_ROOT_CODE;
    // The root crumb carries the requested uuid, so tapping it reloads this level.
    this.refreshDeptListByUuid(rootUuid);

    ContactBean rootBean = new ContactBean();
    rootBean.setDeptName("办公电话");
    rootBean.setUuid(rootUuid);
    guideList.add(rootBean);
    refreshGuideBar();
  }

  private void refreshGuideBar() {
    if(guideList == null || guideList.size() == 0){
      return ;
    }
    ll_guide.removeAllViews();
    List<View> textViews = new ArrayList<View>();

    for (int i = 0; i < guideList.size(); i++) {
      ContactBean bean = guideList.get(i);
      TextView tv = new TextView(getActivity());
      tv.setText(bean.getDeptName());
      tv.setTag(bean);
      // 如果不是最后一个部门，则增加颜色和监听
      if (guideList.size() > 1 && i == guideList.size() - 1) {
        tv.setTextColor(getResources().getColor(R.color.text_gray));
      } else {
        tv.setTextColor(getResources().getColor(R.color.text_blue));
        tv.setOnClickListener(guideClickListener);
      }
      textViews.add(tv);
    }

    for (int i = 0; i < textViews.size(); i++) {
      ll_guide.addView(textViews.get(i));
      // 如果不是最后一个部门，则增加箭头
      if (i != textViews.size() - 1) {
        ImageView iv = new ImageView(getActivity());
        iv.setImageResource(R.drawable.ic_arrow_right);
        ll_guide.addView(iv);
      }
    }

    // 显示最后
    // Delayed 500 ms so the scroll runs after the bar has been laid out with the new crumbs.
    hs.postDelayed(new Runnable() {
      public void run() {
        hs.fullScroll(View.FOCUS_RIGHT);// 直接这样写是不可以的。。。
      }
    }, 500);
  }

  /**
   * When there is no network nothing is requested and the list keeps its previous items.
   */
  private void getDeptData(String uuid) {
    // 从网络加载数据
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      // 获取联系人服务，作为联系人接口
      AsyncContactDept asyncContactDeptParent = new AsyncContactDept(this.getActivity(), null,
          deptAdapter, "", uuid);
      asyncContactDeptParent.execute();
    }
  }

  private void initView() {
    rootView.setOnKeyListener(this);

    hs = (HorizontalScrollView) rootView.findViewById(R.id.hs);
    btn_search = (Button) rootView.findViewById(R.id.btn_search);
    btn_search.setOnClickListener(searchClickListener);
    ll_guide = (LinearLayout) rootView.findViewById(R.id.ll_guide);

    listViewDept = (ListView) rootView.findViewById(R.id.listViewDept);

    deptAdapter = new ContactDeptNodeAdapter(getActivity());
    // Department rows in this tab hide phone numbers, even though leaf clicks dial them.
    deptAdapter.setNeedShowPhone(false);

    listViewDept.setAdapter(deptAdapter);

    listViewDept.setOnItemClickListener(deptItemClickListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
    ViewGroup perentView = (ViewGroup) rootView.getParent();
    if (perentView != null) {
      // Only rootView leaves the old parent; its other children stay.
      perentView.removeView(rootView);
    }
    return rootView;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Back pops one level on any non-ACTION_UP event while the path has more than one entry; at
    // the root it returns false so the key falls through.
    boolean result = false;
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP
        && guideList.size() > 1) {

      guideList.remove(guideList.size() - 1);
      refreshGuideBar();
      ContactBean bean = guideList.get(guideList.size() - 1);
      // Reloads the list of the department that is now last, e.g. [root, A, B] becomes [root, A]
      // and A's children are shown.
      refreshDeptListByUuid(bean.getUuid());

      result = true;
    }
    return result;
  }

}
