/*
 * Stand-in for the SuperMap iClient Android map SDK (com.supermap.android.maps), which cannot be
 * had here: an ItemizedOverlay drawing every item with one
 * marker drawable (the stand-in keeps it only).
 */
package com.supermap.android.maps;

import android.graphics.drawable.Drawable;

public class DefaultItemizedOverlay extends ItemizedOverlay {

	private final Drawable defaultMarker;

	public DefaultItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void clear() {
		items.clear();
	}
}
