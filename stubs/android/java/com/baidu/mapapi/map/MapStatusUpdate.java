/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: a change of a map's status.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}

	/** The status after applying this change to the given one. */
	MapStatus apply(MapStatus current) {
		MapStatus.Builder b = new MapStatus.Builder(current);
		if (status.target != null) {
			b.target(status.target);
		}
		b.zoom(status.zoom);
		return b.build();
	}
}
