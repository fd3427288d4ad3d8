/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: makes MapStatusUpdate objects.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
