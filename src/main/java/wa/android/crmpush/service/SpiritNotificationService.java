/*
 * Android service that plugs the CRM listener and IQ classes into the push manager and then
 * connects to the push server. onCreate registers those classes and submits a ServiceStartTask, so
 * start2 runs through the push manager's task submitter. start2 registers the notification-action
 * receiver and the network-change watchers, then connects. start2 and onDestroy use the same lock
 * and the started and destroyed flags, so setup and teardown never interleave.
 */
package wa.android.crmpush.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yonyou.push.service.ConnectivityReceiver;
import com.yonyou.push.service.LogUtil;
import com.yonyou.push.service.PhoneStateChangeListener;
import com.yonyou.push.service.PushManger;

public class SpiritNotificationService extends Service {
  
  private static final String logTag = LogUtil.makeLogTag( SpiritNotificationService.class );
    
  
  
  /**
   * Turns push broadcasts into status-bar notifications; it is registered in start2 for the action
   * that it checks.
   */
  private BroadcastReceiver actionReceiver = new NotificationBroadcastReceiver();
  private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver();
  private PhoneStateListener phoneStateListener = new PhoneStateChangeListener(this);
  private TelephonyManager telephonyManager;
  Context context;
  /**
   * Set only after start2 has registered the receivers, and stop2 reads it to decide whether to
   * unregister them.
   */
  private boolean started;
  /**
   * Set under the service's lock in onDestroy, and checked by start2 so nothing is registered
   * after teardown.
   */
  private boolean destroyed;
  
  
  @Override
  public void onCreate(){
    Log.d( logTag, "onCreate()..." );
    context = this;
    telephonyManager = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE );
    // These are set before the start task is submitted, so they are in place when start2 calls
    // connect.
    PushManger.setListener( new CrmPacketListener() );
    PushManger.setIQClass( CrmNotificationIQ.class );
    PushManger.setIQProviderClass( CrmNotificationIQProvider.class );
    PushManger.getInstence( context ).getTaskSubmitter().submit( new ServiceStartTask( this ) );
  }
  
  /**
   * Synchronized on the service, which is the same lock onDestroy takes.
   */
  final synchronized void start2(){
    Log.d( logTag, "start()..." );
    if ( destroyed ) {
      return;
    }
    registerActionReceiver();
    registerConnectivityReceiver2();
    started = true;
    PushManger.getInstence( context ).connect();
  }

  
  private void stop2(){
    Log.d( logTag, "stop()..." );
    if ( started ) {
      unregisterActionReceiver();
      unregisterConnectivityReceiver2();
      started = false;
    }
    // The disconnect and the executor shutdown run even if start2 never ran.
    PushManger.getInstence( this ).disconnect();
    PushManger.getInstence( this ).getExecutorService().shutdown();
  }
  
  @Override
  public void onStart( Intent intent, int startId ){
    Log.d( logTag, "onStart()..." );
  }
  
  
  @Override
  public void onDestroy() {
    Log.d( logTag, "onDestroy()..." );
    // Receivers are unregistered only if start2 has run; a later start2 does nothing.
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
    synchronized ( this ) {
      destroyed = true;
      stop2();
    }
  }

  
  @Override
  public IBinder onBind( Intent intent ) {
    Log.d( logTag, "onBind()..." );
    // Returning no binder means clients cannot bind to this service.
    return null;
  }

  
  @Override
  public void onRebind( Intent intent ) {
    Log.d( logTag, "onRebind()..." );
  }

  
  @Override
  public boolean onUnbind( Intent intent ) {
    Log.d( logTag, "onUnbind()..." );
    // Returning true asks Android to call onRebind when clients bind again.
    return true;
  }

  
  private void registerActionReceiver(){
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction( "wa.android.crmpush.service.SpiritNotificationService" );
    registerReceiver( actionReceiver, intentFilter );
  }
  
  private void unregisterActionReceiver(){
    unregisterReceiver( actionReceiver );
  }
  
  
  
  
  private void registerConnectivityReceiver2(){
    Log.d( logTag, "registerConnectivityReceiver()..." );
    // Changes in the phone's data connection go to PhoneStateChangeListener, in addition to the
    // CONNECTIVITY_ACTION receiver registered below.
    telephonyManager.listen( phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE );
    
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction( ConnectivityManager.CONNECTIVITY_ACTION );
    registerReceiver( connectivityReceiver, intentFilter );
  }
  

  private void unregisterConnectivityReceiver2(){
    Log.d( logTag, "unregisterConnectivityReceiver()..." );
    // LISTEN_NONE stops all callbacks to this listener.
    telephonyManager.listen( phoneStateListener, PhoneStateListener.LISTEN_NONE );
    unregisterReceiver( connectivityReceiver );
  }

}
