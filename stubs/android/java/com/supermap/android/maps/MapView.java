/*
 * Stand-in for the SuperMap iClient Android map SDK (com.supermap.android.maps), which cannot be
 * had here: a map view that draws nothing but keeps its layers,
 * overlays, centre and zoom, and tells its event listeners of moves and zooms.
 */
package com.supermap.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MapView extends AbsoluteLayout {

	public interface MapViewEventListener {
		void mapLoaded(MapView mapView);

		void longTouch(MapView mapView);

		void move(MapView mapView);

		void moveEnd(MapView mapView);

		void moveStart(MapView mapView);

		void touch(MapView mapView);

		void zoomEnd(MapView mapView);

		void zoomStart(MapView mapView);
	}

	Point2D center;
	int zoom;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final List<LayerView> layers = new ArrayList<LayerView>();
	private final List<MapViewEventListener> listeners = new ArrayList<MapViewEventListener>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private boolean builtInZoomControls;
	private boolean scaleControl = true;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public void addLayer(LayerView layer) {
		layers.add(layer);
		for (MapViewEventListener l : new ArrayList<MapViewEventListener>(listeners)) {
			l.mapLoaded(this);
		}
	}

	/**
	 * In this stub the flag is only stored and no zoom buttons appear, unlike the SuperMap SDK,
	 * whose map view shows its built-in zoom controls when this is turned on.
	 */
	public void setBuiltInZoomControls(boolean on) {
		this.builtInZoomControls = on;
	}

	public void showScaleControl(boolean show) {
		this.scaleControl = show;
	}

	public void addMapViewEventListener(MapViewEventListener listener) {
		listeners.add(listener);
	}

	public void onDestroy() {
		destroy();
	}

	public void destroy() {
		overlays.clear();
		layers.clear();
		listeners.clear();
	}

	void fireMoveEnd() {
		for (MapViewEventListener l : new ArrayList<MapViewEventListener>(listeners)) {
			l.moveEnd(this);
		}
	}

	void fireZoomEnd() {
		for (MapViewEventListener l : new ArrayList<MapViewEventListener>(listeners)) {
			l.zoomEnd(this);
		}
	}
}
