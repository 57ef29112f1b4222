// Stand-in for the Baidu map SDK's projection between places and the map view's pixels: the
// centre place is the view's middle and one degree is 256 * 2^zoom / 360 pixels both ways.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double pixelsPerDegree() {
		return 256 * Math.pow(2, map.zoom) / 360;
	}

	public Point toScreenLocation(LatLng place) {
		double scale = pixelsPerDegree();
		return new Point((int) Math.round(map.view.getWidth() / 2.0 + (place.longitude - map.center.longitude) * scale),
				(int) Math.round(map.view.getHeight() / 2.0 - (place.latitude - map.center.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = pixelsPerDegree();
		return new LatLng(map.center.latitude - (point.y - map.view.getHeight() / 2.0) / scale,
				map.center.longitude + (point.x - map.view.getWidth() / 2.0) / scale);
	}
}
