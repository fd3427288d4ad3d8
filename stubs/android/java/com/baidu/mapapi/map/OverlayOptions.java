/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which cannot be had here: the description of an overlay to add to a BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	/** Makes the overlay this describes. */
	abstract Overlay createOverlay();
}
