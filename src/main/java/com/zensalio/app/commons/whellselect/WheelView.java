/*
 * A ScrollView over a vertical column of equal-height TextViews, sized to show 2*offset+1 rows.
 * Scrolling picks the row nearest the middle, recolours it and reports it; lifting the finger
 * scrolls to that row exactly. setItems must run before a selection is set or read. Indices in
 * selectedIndex and the callback count the padding rows.
 */
package com.zensalio.app.commons.whellselect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微调字典选择控件：竖直滚动的文字列表，中间一行为选中项。
 * 列表上下各补 offset 个空项，所以选中下标比 items 的下标多 offset。
 */
public class WheelView extends ScrollView {

	/** 选中项变化的回调 */
	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private int offset = 1;
	private List<String> items = new ArrayList<String>();
	private int selectedIndex = 1;
	private int itemHeight;
	private LinearLayout views;
	private OnWheelViewListener onWheelViewListener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// 40 dp in pixels; the row height, the view height and every index-to-scroll calculation
		// use it.
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public int getOffset() {
		return offset;
	}

	public void setItems(List<String> list) {
		items.clear();
		// Blank rows let the first and last real items reach the middle row; the list passed in
		// must not be null.
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		views.removeAllViews();
		for (String item : items) {
			TextView tv = new TextView(getContext());
			tv.setText(item);
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER);
			views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		}
		refreshItemView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Exactly 3 rows tall for offset 1, ignoring the parent's height spec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	/** 选中 items 中的第 position 项 */
	public void setSeletion(final int position) {
		selectedIndex = position + offset;
		refreshItemView();
		// Posted so the scroll runs after the rows are laid out; before that the ScrollView has no
		// content height to scroll into.
		post(new Runnable() {
			@Override
			public void run() {
				// Scrolling by position rows puts item position in the middle, since the padding
				// row sits above it.
				scrollTo(0, position * itemHeight);
			}
		});
	}

	public String getSeletedItem() {
		return items.get(selectedIndex);
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.onWheelViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Picks the nearest row: with 120 px rows a scroll of 190 px gives round(1.58)=2, so index
		// 3, which is the list's item 2. The clamp keeps the padding rows from being selected.
		int index = offset + Math.round(t / (float) itemHeight);
		index = Math.max(offset, Math.min(index, items.size() - offset - 1));
		if (index != selectedIndex) {
			selectedIndex = index;
			refreshItemView();
			if (onWheelViewListener != null) {
				// The listener gets the padded index; subtract getOffset() to get the position in
				// the list.
				onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 停在离得最近的一项上
			post(new Runnable() {
				@Override
				public void run() {
					// (selectedIndex - offset) rows is the scroll that centres the selected row.
					smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
				}
			});
		}
		return result;
	}

	private void refreshItemView() {
		// Child index matches items index, padding included, so only the selected row is blue.
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
		}
	}
}
