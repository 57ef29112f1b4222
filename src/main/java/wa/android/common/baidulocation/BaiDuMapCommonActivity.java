/*
 * Shows one LocationResult, passed as the intent extra "locationEntity", on a map view. The map is
 * zoomed to level 14, a marker is placed at the entity's coordinates, the map is centered on it,
 * and the title shows the address when it has one. If the extra is missing, a message dialog
 * appears and the screen finishes. Tapping the marker opens an address popup through
 * MarkerClickListener. The map view's resume, pause and destroy are forwarded from the matching
 * activity callbacks.
 */
package wa.android.common.baidulocation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import wa.android.common.R;
import app.android.common.activity.FrameworkActivity;
import wa.android.common.ui.DialogUtil;

public class BaiDuMapCommonActivity extends FrameworkActivity{
    private LocationResult cachedLocation = new LocationResult();
    LocationResult locationEntity = new LocationResult();
    private MapView mapView;
    /**
     * Every marker this screen adds shares this one icon. It is recycled in onDestroy, so no
     * marker can be added after that.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.location_map_appoint_latlon_icon);
    /**
     * These are package-private so the marker and info-window listeners can reach the map and
     * store the window they show.
     */
    BaiduMap baiduMap;
    InfoWindow infoWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview_baidu);
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // The zoom is set first because showLocation only moves the center, so the level stays at
        // 14.
        MapStatusUpdate msu= MapStatusUpdateFactory.zoomTo(14.0f);
        baiduMap.setMapStatus(msu);
        Intent intent = getIntent();
        locationEntity = (LocationResult) intent.getSerializableExtra("locationEntity");
        if (locationEntity == null) {
            DialogUtil.showMessageThenFinish("传递的LocationEntity对象为null", BaiDuMapCommonActivity.this, true);
        } else {
            if(!TextUtils.isEmpty(locationEntity.getAddress())){
                actionBar.setTitle(locationEntity.getAddress());
            }
            // This must run after the extra is read, because the popup text is taken from the
            // entity once, here.
            addInfoPopup();
            showLocation(locationEntity);
        }
    }

    private void addInfoPopup(){
        // The button is never put into a layout. MarkerClickListener renders it to a bitmap on
        // each tap, so its address text is fixed from this point.
        final Button button = new Button(getApplicationContext());
        button.setBackgroundResource(R.drawable.baidu_popup);
        button.setTextColor(Color.BLACK);
        button.setTextSize(12);
        button.setText(locationEntity.getAddress());
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this, button));
    }
    /**
     * Each call adds another marker without removing earlier ones, and recenters the map.
     */
    public void showLocation(LocationResult locationEntity) {
        LatLng point = new LatLng(locationEntity.getLatitude(), locationEntity.getLongitude());
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(point).icon(markerIcon).zIndex(0);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
        baiduMap.setMapStatus(u);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("地图定位");
        actionBar.setBackButtonVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        markerIcon.recycle();
    }



    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
