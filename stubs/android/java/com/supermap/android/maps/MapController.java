/*
 * Stand-in for the SuperMap iClient Android map SDK (com.supermap.android.maps), which cannot be
 * had here: moves a MapView's centre and sets its zoom level.
 */
package com.supermap.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(Point2D point) {
		mapView.center = point;
		mapView.fireMoveEnd();
	}

	public void animateTo(Point2D point) {
		setCenter(point);
	}

	public void setZoom(int zoom) {
		mapView.zoom = zoom;
		mapView.fireZoomEnd();
	}
}
