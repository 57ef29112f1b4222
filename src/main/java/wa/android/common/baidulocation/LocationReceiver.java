/*
 * Converts every location fix, null included, through buildLocationEntity and passes it to
 * LocationHelper.listener when one is set.
 */
package wa.android.common.baidulocation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationReceiver implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        //返回的 Location 对象
        LocationResult entity = LocationHelper.buildLocationEntity(location);
        if (LocationHelper.listener != null) {
            LocationHelper.listener.onLocation(entity);
        }
    }
}
