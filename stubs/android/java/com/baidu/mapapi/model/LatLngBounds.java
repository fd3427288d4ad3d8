/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: the smallest
 * rectangle holding the points given to its Builder.
 */
package com.baidu.mapapi.model;

public class LatLngBounds {

	public final LatLng northeast;
	public final LatLng southwest;

	LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	public static final class Builder {
		private double north = -Double.MAX_VALUE;
		private double south = Double.MAX_VALUE;
		private double east = -Double.MAX_VALUE;
		private double west = Double.MAX_VALUE;
		private boolean empty = true;

		public Builder include(LatLng point) {
			if (point != null) {
				north = Math.max(north, point.latitude);
				south = Math.min(south, point.latitude);
				east = Math.max(east, point.longitude);
				west = Math.min(west, point.longitude);
				empty = false;
			}
			return this;
		}

		public LatLngBounds build() {
			if (empty) {
				return new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
			}
			return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
		}
	}
}
