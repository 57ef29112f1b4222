/*
 * Receives the location result used for login, stores it on the activity and releases locationLock
 * so LoginLockTask can stop waiting.
 */
package app.android.common.activity;

import android.util.Log;

import java.util.Date;

import wa.android.common.baidulocation.LocationCallback;
import wa.android.common.baidulocation.LocationResult;

class LoginLocationCallback implements LocationCallback
{
    LoginLocationCallback(final LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }

    @Override
    public void onLocation(LocationResult locationResult)
    {
        Log.v("定位信息", locationResult.getLongitude() + ","
                + locationResult.getLatitude());
        // Only a successful result is stored, as longitude then latitude joined by a comma:
        // longitude 116.3 and latitude 39.9 give "116.3,39.9". A failed result leaves the previous
        // value.
        if (locationResult.isSuccess())
        {
            activity.location = locationResult.getLongitude() + ","
                    + locationResult.getLatitude();
        }
        // The lock is released whether or not the fix succeeded.
        activity.locationLock.release();
        Log.i("MALOC", String.format("%S:\tLOC RETURN WITH %S", activity.timeFormat.format(new Date()), activity.location));
    }

    final LoginActivity activity;
}
