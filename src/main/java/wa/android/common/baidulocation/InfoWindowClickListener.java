/*
 * Hides the map's info window when the popup is tapped, reaching the map through the activity held
 * by the marker listener that created this listener.
 */
package wa.android.common.baidulocation;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

    final MarkerClickListener markerListener;

    InfoWindowClickListener(MarkerClickListener markerListener){
        this.markerListener = markerListener;
    }

    @Override
    public void onInfoWindowClick() {
        markerListener.activity.baiduMap.hideInfoWindow();
    }
}
