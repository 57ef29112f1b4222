/*
 * Completes the startGeocodingLocation flow by writing the reverse-geocode address into
 * LocationHelper.lastLocation, which InitialLocationListener filled before starting the lookup,
 * and then reporting that object to LocationHelper.listener. A null or failed result stores a
 * failure message as the address and still reports.
 */
package wa.android.common.baidulocation;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

final class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        //获取反向地理编码结果
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            LocationHelper.lastLocation.setAddress("获取地理信息失败");
            Log.i("++++++逆编码失败+++++", "逆编码失败");
            LocationHelper.listener.onLocation(LocationHelper.lastLocation);
        } else {
            Log.i("++++++逆编码成功+++++", "逆编码成功");
            String address = result.getAddress();
            if(LocationHelper.lastLocation != null) {
                LocationHelper.lastLocation.setAddress(address);
            }
            // A successful lookup that returns a null address reports nothing.
            if(address != null) {
                LocationHelper.listener.onLocation(LocationHelper.lastLocation);
            }
        }
    }
}
