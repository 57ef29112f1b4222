/*
 * Handles only the first location fix after LocationHelper.startGeocodingLocation and reports it
 * to LocationHelper.listener. A latitude equal to Double.MIN_VALUE is reported as a result that
 * carries only a failure message. Otherwise the fix is stored in lastLocation and reported at once
 * if it has an address, or passed to a reverse geocode whose listener reports it.
 */
package wa.android.common.baidulocation;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

final class InitialLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        Log.i("++++++返回经纬度+++++",location.getLatitude()+"+"+location.getLongitude()+"+"+location.getAddrStr());
        // Later fixes return here until startGeocodingLocation resets the flag.
        if(LocationHelper.firstFix == true){
            LocationHelper.firstFix = false;
        }else{
            return;
        }
        if(Double.MIN_VALUE == location.getLatitude()){
            LocationResult result = new LocationResult();
            result.setAddress("定位失败,请检查您的设备是否能连接外网");
            LocationHelper.listener.onLocation(result);
            return;
        }
        //返回的 Location 对象
        LocationHelper.lastLocation = LocationHelper.buildLocationEntity(location);
        if(location == null){
            LocationHelper.listener.onLocation(LocationHelper.lastLocation);
        } else{
            // The test looks at the raw fix, not the entity, which carries the address only for
            // network fixes.
            if(TextUtils.isEmpty(location.getAddrStr())){
                LatLng ptCenter = new LatLng(location.getLatitude(), location.getLongitude());
                //开始反向地理编码
                Log.i("++++++开始逆编码+++++","开始逆编码");
                LocationHelper.geoCoder.reverseGeoCode((new ReverseGeoCodeOption().location(ptCenter)));
            } else{
                LocationHelper.listener.onLocation(LocationHelper.lastLocation);
            }
        }
    }

}
