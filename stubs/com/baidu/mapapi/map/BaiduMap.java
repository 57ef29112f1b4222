// Stand-in for the Baidu map SDK's map: it keeps the markers added to it, its centre and zoom and
// the pop-up shown; its MapView draws them and hands taps to the listeners.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final MapView view;
	final List<Marker> markers = new ArrayList<Marker>();
	LatLng center = new LatLng(0, 0);
	float zoom = 12;
	InfoWindow infoWindow;
	OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.target != null) {
			center = update.target;
		}
		view.invalidate();
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		view.invalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.invalidate();
	}
}
