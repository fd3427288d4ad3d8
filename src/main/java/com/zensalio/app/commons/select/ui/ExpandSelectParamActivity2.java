/*
 * Drill-down picker host for ExpandSelectParamFragment2, using the same container, animations and
 * back stack handling as the other picker activities. The first fragment is built from the intent
 * extras. Each group or child click builds a new fragment keyed only by the clicked code and
 * pushes it as a back stack entry, so the user walks down one level at a time and Back climbs back
 * up.
 */
package com.zensalio.app.commons.select.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensalio.safetygovhn.R;
import com.zensalio.safetygovhn.ui.BaseFragmentActivity;

/**
 * 展开式选择字典参数页
 *
 */
public class ExpandSelectParamActivity2 extends BaseFragmentActivity implements
        ExpandSelectParamFragment2.OnItemClickListener {

    /**
     * Hosts ExpandSelectParamFragment2 and implements its listener. Each drill-down builds a new
     * instance, so Back shows each level with the bundle it was built with.
     */
    private ExpandSelectParamFragment2 fragmentA;

    /**
     * Stays null until the first drill-down; the handlers test against this field, so the first
     * click builds B.
     */
    private ExpandSelectParamFragment2 fragmentB;

    /**
     * Either "fragmentA" or "fragmentB": the instance built last.
     */
    private String activateFragment = "fragmentA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_expand_common_activity);

        setTitle(R.string.select_expandselect_param);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();

        fragmentA = new ExpandSelectParamFragment2();
        fragmentA.setBundle(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_push_left_in,
                R.anim.fragment_push_left_out, R.anim.fragment_back_left_in,
                R.anim.fragment_back_right_out);

        // Committed without addToBackStack, so Back at the first level leaves the activity instead
        // of emptying the container.
        ft.replace(R.id.fl_content, fragmentA);
        ft.commit();

    }

    @Override
    public void onGroupClick(String code) {

        // The choice rests on identity with fragmentB: anything else in the container, including
        // an older instance restored by Back, leads to a new B; only the current fragmentB leads
        // to a new A.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != fragmentB) {
            creatFragmentB(code);
        } else {
            creatFragmentA(code);
        }

    }

    @Override
    public void onChildClick(String code) {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != fragmentB) {
            creatFragmentB(code);
        } else {
            creatFragmentA(code);
        }
    }

    private void creatFragmentA(String code) {
        activateFragment = "fragmentA";
        fragmentA = new ExpandSelectParamFragment2();
        Bundle bundle = new Bundle();
        // The new level receives just bundle_param_code; no root code key is forwarded.
        bundle.putString("bundle_param_code", code);
        fragmentA.setBundle(bundle);

        showFragmentManager(fragmentA);
    }

    private void creatFragmentB(String code) {
        activateFragment = "fragmentB";

        fragmentB = new ExpandSelectParamFragment2();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_param_code", code);
        fragmentB.setBundle(bundle);

        showFragmentManager(fragmentB);
    }

    /**
     * 替换Fragment
     *
     * @param fragment
     */
    private void showFragmentManager(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_push_left_in,
                R.anim.fragment_push_left_out, R.anim.fragment_back_left_in,
                R.anim.fragment_back_right_out);
        ft.replace(R.id.fl_content, fragment);
        // Each level becomes one back stack entry, so Back undoes exactly one drill-down.
        ft.addToBackStack(null);
        ft.commit();
    }

}
