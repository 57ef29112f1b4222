/*
 * Static entry points around the Baidu location client and geocoder, with all state kept in static
 * fields shared with the listener classes. startLocation forwards every fix to the callback
 * through LocationReceiver. startGeocodingLocation lets InitialLocationListener handle only the
 * first fix and, when that fix lacks an address, completes it through ReverseGeoCodeListener.
 * reverseGeocode looks up one address for a StringCallback. Each start replaces the client,
 * geocoder and callback, so only the latest request is served, and stopLocation stops only the
 * latest client.
 */
package wa.android.common.baidulocation;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class LocationHelper {

    private static LocationClient locationClient = null;
    public static LocationCallback listener ;
    static GeoCoder geoCoder = null;
    /**
     * Only startGeocodingLocation resets this to true; InitialLocationListener clears it on the
     * first fix.
     */
    static boolean firstFix = true;
    private static boolean ready;
    static LocationResult lastLocation;
    private static StringCallback addressListener;
    /**
     * configureClient needs the newly created client. The receiver is registered before start so
     * that the first fix is delivered to it. If configuration failed or the client did not start,
     * the callback gets the failure entity built from null and no location is requested.
     */
    public static void startLocation(Context context, LocationCallback callback) {
        locationClient = new LocationClient(context);
        listener = callback;
        configureClient();
        locationClient.registerLocationListener(new LocationReceiver());
        if(!ready){
            LocationResult result = new LocationResult();
            result.setCityName("设置定位参数异常");
            callback.onLocation(buildLocationEntity(null));
            return;
        }
        locationClient.start();
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            callback.onLocation(buildLocationEntity(null));
        }
    }




    public static void startGeocodingLocation(Context context, LocationCallback callback){
        firstFix = true;
        locationClient = new LocationClient(context);
        configureClient();
        listener = callback;
        geoCoder = GeoCoder.newInstance(); //初始化geoCoder
        locationClient.registerLocationListener(new InitialLocationListener());
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener());
        locationClient.start();
        // If the client reports that it has not started, nothing is requested and the callback is
        // not called from here.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }

    public static void reverseGeocode(LatLng latLng, StringCallback strCbk){
        addressListener = strCbk;
        geoCoder = GeoCoder.newInstance(); //初始化geoCoder
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeCallbackListener(strCbk));
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        geoCoder.reverseGeoCode(option.location(latLng));
    }

    /**
     * Any exception, including one from a null client, leaves ready false, and startLocation
     * checks that flag before starting.
     */
    public static void configureClient(){
        try{
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(false);
            locationClient.setLocOption(option);
            ready = true;
        }catch (Exception ex){
            ready = false;
            ex.printStackTrace();
        }
    }
    /**
     * A null fix gives success false. Any other fix is marked successful whatever its type. Only a
     * GPS fix adds speed, satellite count and direction, and only a network fix adds the address
     * and operator (the operator is stored in locType), so every other type leaves the address
     * unset.
     */
    public static LocationResult buildLocationEntity(BDLocation location) {
        LocationResult locationEntity = new LocationResult();
        if (location == null) {
            locationEntity.setCityName("定位失败");
            locationEntity.setSuccess(false);
        } else {
            locationEntity.setTime(location.getTime());
            locationEntity.setErrorCode(location.getLocType());
            locationEntity.setLatitude(location.getLatitude());
            locationEntity.setLongitude(location.getLongitude());
            locationEntity.setRadius(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                locationEntity.setSpeed(location.getSpeed());
                locationEntity.setSatelliteCount(location.getSatelliteNumber());
                locationEntity.setDirection(location.getDirection());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                locationEntity.setAddress(location.getAddrStr());
                locationEntity.setLocType(location.getOperators());// 运营商信息
            }
            locationEntity.setCityName("定位成功");
            locationEntity.setSuccess(true);
        }
        return locationEntity;
    }
    public static void stopLocation(){
        if (locationClient != null) {
            locationClient.stop();
        }
    }

}
