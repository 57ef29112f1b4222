// Stand-in for the Baidu map SDK's marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	final LatLng position;
	final BitmapDescriptor icon;
	final int zIndex;

	Marker(MarkerOptions options) {
		position = options.position;
		icon = options.icon;
		zIndex = options.zIndex;
	}

	public LatLng getPosition() {
		return position;
	}
}
