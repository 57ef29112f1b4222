/*
 * On any marker tap, renders the popup button to a bitmap and shows it as an info window at the
 * marker, with InfoWindowClickListener hiding it when tapped. The new window replaces the one the
 * activity stored, and returning true consumes the click.
 */
package wa.android.common.baidulocation;

import android.graphics.Point;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final BaiDuMapCommonActivity activity;
    final Button popupButton;

    MarkerClickListener(BaiDuMapCommonActivity activity, Button popupButton){
        this.activity = activity;
        this.popupButton = popupButton;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        //将marker所在的经纬度的信息转化成屏幕上的坐标
        final Point p = activity.baiduMap.getProjection().toScreenLocation(latLng);//p就是marker在屏幕上的坐标
        // Projecting to the screen and back gives the point under the marker's on-screen position;
        // the window is anchored there with no vertical offset.
        LatLng ll = activity.baiduMap.getProjection().fromScreenLocation(p);

        InfoWindowClickListener listener = new InfoWindowClickListener(this);
        activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popupButton), ll, 0, listener);
        activity.baiduMap.showInfoWindow(activity.infoWindow);
        return true;
    }
}
