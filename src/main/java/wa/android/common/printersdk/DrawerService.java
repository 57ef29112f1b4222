package wa.android.common.printersdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Relays printer messages from PrintWorkThread to every registered client Handler. workThread is
 * set in onCreate and is null after onDestroy.
 */
public class DrawerService extends Service {
	public static PrintWorkThread workThread = null;
	
	private static Handler serviceHandler = null;
	// default clients size, size can be changed when arraylist size is larger than 5
	private static List<Handler> clients = new ArrayList<Handler>(5);

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported, so the service is used through startService.
		return null;
	}
	
	@Override
    public void onCreate() {
        serviceHandler = new DrawerHandler(this);
        workThread = new PrintWorkThread(serviceHandler);
        workThread.start();
        Log.v("DrawerService","onCreate");
    }
	 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("DrawerService","onStartCommand");
		
		// authorized message
		Message authMessage = Message.obtain();
		// Every start command sends 100300 to all current clients. START_NOT_STICKY keeps the
		// system from restarting the service after it is killed.
		authMessage.what = 100300;
		broadcast(authMessage);
		
		return START_NOT_STICKY;
	}

	@Override
    public void onDestroy() {
		// The connection is closed before the singletons are released.
		workThread.disconnect();
		workThread.release();
		workThread = null;
		
		Log.v("DrawerService","onDestroy");
	}
	
	/**
	 * add a client
	 * @param handler
	 */
	public static void addClient( Handler handler )
	{
		// A handler that is already present is not added twice.
		if ( !clients.contains(handler) )
		{
			clients.add(handler);
		}
	}

	/**
	 * remove a client
	 * @param handler
	 */
	public static void removeClient( Handler handler )
	{
		if ( clients.contains(handler) )
		{
			clients.remove(handler);
		}
	}
	
	/**
	 * send message to all clients
	 * @param msg
	 */
	public static void broadcast( Message msg )
	{
		for (int i = 0; i < clients.size(); i++)
		{
			// a handler just can process a message, so that must create new one in each cycle
			Message cpyMsg = Message.obtain(msg);
			clients.get(i).sendMessage(cpyMsg);
		}
   }

	static class DrawerHandler extends Handler
	{
		WeakReference<DrawerService> serviceRef;
		
		DrawerHandler(DrawerService service)
		{
			serviceRef = new WeakReference<DrawerService>( service );
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			// Every message sent to this handler, including worker replies, is forwarded to all
			// clients.
			broadcast(msg);
		}
	}
}
