// Stand-in for the Baidu map SDK's map view: a plain view that draws its map's markers and
// pop-up over a blank ground (no map tiles) and hands a tap on the pop-up or on a marker to its
// listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xE6));
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here, while the SDK's map view pauses and resumes its rendering in these calls.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.markers.clear();
		map.infoWindow = null;
	}

	/** Where image stands: centred over point, its bottom lifted by yOffset. */
	private Rect bounds(BitmapDescriptor image, Point point, int yOffset) {
		Bitmap bitmap = image == null ? null : image.getBitmap(getContext());
		if (bitmap == null) {
			return null;
		}
		int bottom = point.y - yOffset;
		return new Rect(point.x - bitmap.getWidth() / 2, bottom - bitmap.getHeight(), point.x + bitmap.getWidth() / 2, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Projection projection = map.getProjection();
		// Markers draw in list order with zIndex ignored; the SDK stacks them by zIndex.
		for (Marker marker : map.markers) {
			Rect r = bounds(marker.icon, projection.toScreenLocation(marker.position), 0);
			if (r != null) {
				canvas.drawBitmap(marker.icon.getBitmap(getContext()), r.left, r.top, null);
			}
		}
		InfoWindow window = map.infoWindow;
		if (window != null) {
			Rect r = bounds(window.image, projection.toScreenLocation(window.position), window.yOffset);
			if (r != null) {
				canvas.drawBitmap(window.image.getBitmap(getContext()), r.left, r.top, null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch without panning or zooming, unlike the SDK's map gestures.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		Projection projection = map.getProjection();
		InfoWindow window = map.infoWindow;
		if (window != null) {
			Rect r = bounds(window.image, projection.toScreenLocation(window.position), window.yOffset);
			if (r != null && r.contains(x, y)) {
				if (window.listener != null) {
					window.listener.onInfoWindowClick();
				}
				return true;
			}
		}
		for (int i = map.markers.size() - 1; i >= 0; i--) {
			Marker marker = map.markers.get(i);
			Rect r = bounds(marker.icon, projection.toScreenLocation(marker.position), 0);
			if (r != null && r.contains(x, y) && map.markerClickListener != null) {
				map.markerClickListener.onMarkerClick(marker);
				return true;
			}
		}
		return true;
	}
}
