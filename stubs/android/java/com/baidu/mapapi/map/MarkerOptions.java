/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: describes a Marker.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private Bundle extraInfo;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	@Override
	Overlay createOverlay() {
		if (position == null) {
			throw new IllegalArgumentException("when you add marker, you must set the position");
		}
		if (icon == null) {
			throw new IllegalArgumentException("when you add marker, you must set the icon");
		}
		Marker marker = new Marker(position, icon);
		marker.extraInfo = extraInfo;
		return marker;
	}
}
