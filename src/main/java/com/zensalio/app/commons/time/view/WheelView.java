/*
 * Draws five rows of an adapter's items around the current index and moves that index as the
 * finger drags, one item per row height. setCurrentItem changes the index: it wraps in cyclic
 * mode, ignores out-of-range values otherwise, and notifies listeners. setAdapter only clamps the
 * index, silently. The measured height is fixed at five rows.
 */
package com.zensalio.app.commons.time.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 微调控件：显示 adapter 的若干项，当前项居中；上下拖动切换当前项。
 */
public class WheelView extends View {

	private static final int ITEM_HEIGHT_DP = 36;

	private WheelAdapter adapter;
	private int currentItem;
	private final int visibleItems = 5;
	private boolean cyclic;
	private int itemHeight;
	private Paint paint;
	private Paint linePaint;

	private float lastY;
	private float dragged;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 36 dp in pixels, e.g. 72 px at density 2. It sets both the row spacing and the drag
		// distance per step.
		itemHeight = (int) (ITEM_HEIGHT_DP * density);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#FF7E00"));
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A smaller adapter clamps the index to its last item without firing listeners; an empty
		// adapter gives 0.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// Wrapping turns -1 into count-1, e.g. 11 for 12 items; without cyclic mode the call does
		// nothing.
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		// Listeners fire only on a real change, with the old and new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Height is always five rows whatever the spec says; width follows the parent.
		setMeasuredDimension(width, itemHeight * visibleItems);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		int center = getHeight() / 2;
		int half = visibleItems / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = (index % count + count) % count;
			}
			// Rows past either end of a non-cyclic wheel stay blank.
			String text = index >= 0 && index < count ? adapter.getItem(index) : null;
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.parseColor("#222222") : Color.parseColor("#999999"));
			// Shifting the baseline by half of ascent plus descent centres the text on its row.
			// Adding dragged makes the rows follow the finger between steps.
			float y = center + i * itemHeight + dragged - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2, y, paint);
		}
		// Two lines bracket the middle row.
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			dragged += event.getY() - lastY;
			lastY = event.getY();
			// 拖过一项的高度就切换一项
			while (Math.abs(dragged) >= itemHeight) {
				int step = dragged > 0 ? -1 : 1;
				dragged += step * itemHeight;
				setCurrentItem(currentItem + step);
			}
			invalidate();
			break;
		// Up, cancel and other actions drop the partial offset, so the rows snap back into place.
		default:
			dragged = 0;
			invalidate();
			break;
		}
		// Consuming every event keeps the whole move sequence coming to this view.
		return true;
	}
}
