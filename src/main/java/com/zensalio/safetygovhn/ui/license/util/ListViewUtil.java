package com.zensalio.safetygovhn.ui.license.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures to the full height of its rows, so several lists can stand one below
 * the other inside a scrolling page.
 */
public class ListViewUtil extends ListView {

	public ListViewUtil(Context context) {
		super(context);
	}

	public ListViewUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
