/*
 * Background runnable that waits 3000 ms and then releases the activity's locationLock, so
 * LoginLockTask's wait on that lock does not depend only on LoginLocationCallback.
 */
package app.android.common.activity;

import android.util.Log;

import java.util.Date;

class LoginDelayTask implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            Thread.sleep(3000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            // Because it sits in finally, the release also happens when the sleep is interrupted;
            // %S upper-cases the formatted time in the log.
            activity.locationLock.release();
            Log.w("MALOC", String.format("%S:\tLOC END WAIT", activity.timeFormat.format(new Date())));
        }
    }
    LoginDelayTask(LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }
    final LoginActivity activity;
}
