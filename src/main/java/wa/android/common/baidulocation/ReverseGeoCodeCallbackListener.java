/*
 * Delivers a reverse-geocode address to the StringCallback given at construction. A null or failed
 * result sends a fixed failure message. A successful result with a null address sends nothing, so
 * the callback may never be called. Forward geocode results are ignored.
 */
package wa.android.common.baidulocation;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

final class ReverseGeoCodeCallbackListener implements OnGetGeoCoderResultListener {


    final StringCallback cb ;
    ReverseGeoCodeCallbackListener(StringCallback strCb){
        cb = strCb;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        //获取反向地理编码结果
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            cb.onResult("获取地理信息失败");
        } else {
            String address = result.getAddress();
            if(address != null) {
                cb.onResult(address);
            }
        }
    }
}
