/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: the state of a map view: its centre (target) and\n * zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static final class Builder {
		private LatLng target;
		private float zoom = 12.0f;

		public Builder() {
		}

		public Builder(MapStatus status) {
			this.target = status.target;
			this.zoom = status.zoom;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}
}
