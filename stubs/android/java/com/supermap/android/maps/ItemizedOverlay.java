/*
 * Stand-in for the SuperMap iClient Android map SDK (com.supermap.android.maps), which cannot be
 * had here: an overlay of items that tells its click listener
 * which item was tapped.
 */
package com.supermap.android.maps;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay extends Overlay {

	public interface OnClickListener {
		void onClicked(ItemizedOverlay source, OverlayItem item);
	}

	protected final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private OnClickListener onClickListener;

	public void setOnClickListener(OnClickListener listener) {
		this.onClickListener = listener;
	}

	public int size() {
		return items.size();
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	/** What a tap on the item at index does: hands it to the click listener. */
	public void performClick(int index) {
		if (onClickListener != null) {
			onClickListener.onClicked(this, items.get(index));
		}
	}
}
