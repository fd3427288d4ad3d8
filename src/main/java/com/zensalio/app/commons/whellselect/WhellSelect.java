/*
 * Shows a wheel picker along the bottom of the screen for the system parameters under a root code,
 * and writes the picked one into a TextView. The parameter rows come either from SysParamsDao by
 * root code or from the caller. Their names become the wheel items, which are cached per root code
 * and replaced when they change. The entry whose name equals the given code becomes the first
 * selection. On OK, MyPopClickListener maps the chosen index back to the rows, sets the TextView's
 * text to the name and its tag to the parameter code, then calls the optional callback.
 */
package com.zensalio.app.commons.whellselect;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zensalio.app.utils.StringUtils;
import com.zensalio.safetygovhn.bean.SysParamsBean;
import com.zensalio.safetygovhn.dao.SysParamsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhellSelect {

    private Activity mActivity;
    private Fragment mFragment;
    private SysParamsDao mSysParamsDao;
    /**
     * Filled per rootCode and refreshed when the names differ. The cached names must stay index-aligned with
     * whatever sysList is passed in later calls.
     */
    private Map<String, List<String>> map; // 缓存加载过的选择数据
    private View mParentView;

    public WhellSelect(Activity activity, View parentView) {
        this.mActivity = activity;
        this.mParentView = parentView;
        this.mSysParamsDao = new SysParamsDao(activity);
        map = new HashMap<String, List<String>>();
    }

    public WhellSelect(Activity activity, Fragment fragment, View parentView) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mParentView = parentView;
        this.mSysParamsDao = new SysParamsDao(activity);
        map = new HashMap<String, List<String>>();
    }

    public void selectLocalParam(String rootCode, String code,
            TextView tvSelect) {
        // Reloads the rows from the DAO on every call. The freshly built name list replaces the
        // cached one only when no entry exists or the names differ, so the wheel items always
        // match sysList in order.
        List<String> list = map.get(rootCode);
        List<SysParamsBean> sysList = mSysParamsDao.queryListByPid(rootCode);
        if (list == null || !list.equals(sysList2StringList(sysList))) {
            list = sysList2StringList(sysList);
            map.put(rootCode, list);
        }
        // Example: names [A, B, C] with code "B" give index 1, while an unmatched or empty code
        // gives 0.
        int defaultIdex = getDefaultIdex(list, code);
        ParamPopWin poprectcode = new ParamPopWin(mActivity, mParentView, list,
                new MyPopClickListener(sysList, tvSelect), defaultIdex);
        poprectcode.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    public void selectLocalParam(String rootCode, String code,
            TextView tvSelect, WheelSelectCallback callback) {
        List<String> list = map.get(rootCode);
        List<SysParamsBean> sysList = mSysParamsDao.queryListByPid(rootCode);
        if (list == null || !list.equals(sysList2StringList(sysList))) {
            list = sysList2StringList(sysList);
            map.put(rootCode, list);
        }
        int defaultIdex = getDefaultIdex(list, code);
        ParamPopWin poprectcode = new ParamPopWin(mActivity, mParentView, list,
                new MyPopClickListener(sysList, tvSelect, callback),
                defaultIdex);
        poprectcode.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    public void selectNetParam(String rootCode, String code,
            final TextView tvSelect, List<SysParamsBean> sysList) {
        // Works like selectLocalParam, but the rows come from the caller, so sysList must be the
        // same list whose names fill the wheel.
        List<String> list = map.get(rootCode);
        if (list == null || !list.equals(sysList2StringList(sysList))) {
            list = sysList2StringList(sysList);
            map.put(rootCode, list);
        }
        int defaultIdex = getDefaultIdex(list, code);
        ParamPopWin poprectcode = new ParamPopWin(mActivity, mParentView, list,
                new MyPopClickListener(sysList, tvSelect), defaultIdex);
        poprectcode.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    public void selectNetParam(String rootCode, String code,
            final TextView tvSelect, List<SysParamsBean> sysList,
            WheelSelectCallback callback) {
        List<String> list = map.get(rootCode);
        if (list == null || !list.equals(sysList2StringList(sysList))) {
            list = sysList2StringList(sysList);
            map.put(rootCode, list);
        }
        int defaultIdex = getDefaultIdex(list, code);
        ParamPopWin poprectcode = new ParamPopWin(mActivity, mParentView, list,
                new MyPopClickListener(sysList, tvSelect, callback),
                defaultIdex);
        poprectcode.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Keeps the row list shown in one popup so the picked position can be turned back into a
     * parameter code.
     */
    private class MyPopClickListener implements ParamPopWin.ParamPopWinListener {
        private List<SysParamsBean> mSysList;
        private TextView mTvSelect;
        private WheelSelectCallback mCallback;

        public MyPopClickListener(List<SysParamsBean> sysList,
                TextView tvSelect) {
            this.mSysList = sysList;
            this.mTvSelect = tvSelect;
        }

        public MyPopClickListener(List<SysParamsBean> sysList,
                TextView tvSelect, WheelSelectCallback callback) {
            this.mSysList = sysList;
            this.mTvSelect = tvSelect;
            this.mCallback = callback;
        }

        @Override
        public void onOkClick(int position, String text) {
            // position indexes sysList directly. This works because the wheel items were built
            // from this same list in the same order.
            String code = mSysList.get(position).getParCode();
            mTvSelect.setText(text);
            // The tag carries the code while the visible text shows the name, so callers can read
            // the code back from the TextView.
            mTvSelect.setTag(code);
            if (this.mCallback != null) {
                this.mCallback.onCallback(position, code);
            }
        }
    }

    /**
     * Compares defaultCode with the display names, not with parameter codes, and returns the first
     * matching index. It falls back to 0 when StringUtils reports the code empty or when no name
     * matches.
     */
    private int getDefaultIdex(List<String> list, String defaultCode) {
        if (StringUtils.isNotEmpty(defaultCode)) {
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                if (item.equals(defaultCode)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Builds a new list of names in the same order as sysList, which keeps wheel positions aligned
     * with the rows.
     */
    private List<String> sysList2StringList(List<SysParamsBean> sysList) {
        List<String> list = new ArrayList<String>();
        for (SysParamsBean bean : sysList) {
            String s = bean.getParName();
            list.add(s);
        }
        return list;
    }

}
