// Stand-in for the Baidu map SDK's camera change: a new zoom level or a new centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final Float zoom;
	final LatLng target;

	MapStatusUpdate(Float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
