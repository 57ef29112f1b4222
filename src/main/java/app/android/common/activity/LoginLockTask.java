/*
 * Runnable that waits until locationLock and then loginLock can each be taken, and then sends
 * empty message 0 to the given handler. LoginLocationCallback and LoginDelayTask are the shown
 * code that release locationLock.
 */
package app.android.common.activity;

import android.os.Handler;
import android.util.Log;

import java.util.Date;

class LoginLockTask implements Runnable
{
    @Override
    public void run()
    {
        Log.d("MALOC", String.format("%S:\tLOGIN LOCKING", activity.timeFormat.format(new Date())));
        activity.locationLock.acquireUninterruptibly();
        Log.d("MALOC", String.format("%S:\tLOGIN LOCKED", activity.timeFormat.format(new Date())));
        // Each lock is released right after it is taken, so this task only waits on the locks and
        // never keeps them.
        activity.locationLock.release();
        activity.loginLock.acquireUninterruptibly();
        activity.loginLock.release();
        handler.sendEmptyMessage(0);
    }
    LoginLockTask(LoginActivity loginActivity, Handler handler)
    {
        this.activity = loginActivity;
        this.handler = handler;
    }
    final LoginActivity activity;
    final Handler handler;
}
