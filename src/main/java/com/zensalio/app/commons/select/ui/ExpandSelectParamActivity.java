/*
 * Runs a drill-down picker that hosts ExpandSelectParamFragment in one container and receives its
 * group and child clicks. The first level takes the intent extras as its bundle and is committed
 * without a back stack entry. Every later level is a new fragment that carries only the clicked
 * code and is pushed onto the back stack, so Back returns one level at a time and then leaves the
 * activity.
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
public class ExpandSelectParamActivity extends BaseFragmentActivity implements
        ExpandSelectParamFragment.OnItemClickListener {

    /**
     * Hosts ExpandSelectParamFragment. Each drill-down builds a new instance, so Back shows each
     * level with the bundle it was built with.
     */
    private ExpandSelectParamFragment fragmentA;

    /**
     * Null until the first drill-down, so the first click finds the shown fragment different from
     * it and builds B.
     */
    private ExpandSelectParamFragment fragmentB;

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

        fragmentA = new ExpandSelectParamFragment();
        fragmentA.setBundle(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_push_left_in,
                R.anim.fragment_push_left_out, R.anim.fragment_back_left_in,
                R.anim.fragment_back_right_out);

        // No back stack entry here, so Back at this level has nothing to pop and leaves the
        // activity.
        ft.replace(R.id.fl_content, fragmentA);
        ft.commit();

    }

    @Override
    public void onGroupClick(String code) {

        // Trace: with A0 shown and fragmentB null, B1 is built; with B1 shown, A2 is built; after
        // Back returns to B1, which is still fragmentB, a click builds A3.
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
        fragmentA = new ExpandSelectParamFragment();
        Bundle bundle = new Bundle();
        // Only bundle_param_code is passed on, so the fragment's root code falls back to an empty
        // string.
        bundle.putString("bundle_param_code", code);
        fragmentA.setBundle(bundle);

        showFragmentManager(fragmentA);
    }

    private void creatFragmentB(String code) {
        activateFragment = "fragmentB";

        fragmentB = new ExpandSelectParamFragment();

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
        // Pushing each level lets Back pop it with the pop-enter and pop-exit animations set just
        // above.
        ft.addToBackStack(null);
        ft.commit();
    }

}
