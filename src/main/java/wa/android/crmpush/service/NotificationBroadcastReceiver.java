/*
 * Turns a broadcast carrying a push message into a status-bar notification that opens
 * MainBoardActivity when tapped. It handles only intents whose action is the service's action
 * string, and the text comes from the notificationMessage extra. A static counter builds the
 * title, and a fixed notification id makes each notification replace the previous one.
 */
package wa.android.crmpush.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import app.android.common.activity.MainBoardActivity;
import wa.u8.crm.mk.R;

public final class NotificationBroadcastReceiver extends BroadcastReceiver{
  
    /**
     * Static, so all receiver instances share it, and nothing here resets it.
     */
    public static int notificationCount = 0;
    private String countSuffix ="条消息";
  
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager;
		// This action string is the one SpiritNotificationService registers this receiver for.
		if( "wa.android.crmpush.service.SpiritNotificationService".equals( intent.getAction() ) ){
			String message = intent.getStringExtra("notificationMessage");
			notificationManager = (NotificationManager)context.getSystemService(
					Context.NOTIFICATION_SERVICE);
			long when = System.currentTimeMillis();
			Notification noti = new Notification(R.drawable.crm_icon,"U8CRM",when);
			noti.defaults |= Notification.DEFAULT_VIBRATE;
            noti.defaults |= Notification.DEFAULT_LIGHTS;
			noti.ledARGB = Color.GREEN;
	    	noti.ledOnMS = 300;
	    	noti.ledOffMS = 1000;
			noti.flags |= Notification.FLAG_SHOW_LIGHTS;
			noti.flags |= Notification.FLAG_AUTO_CANCEL;
			// The ongoing and no-clear flags keep the notification from being swiped away, so in
			// practice it is removed by a tap, through auto-cancel.
			noti.flags |= Notification.FLAG_ONGOING_EVENT;
			noti.flags |= Notification.FLAG_NO_CLEAR;
			noti.number = 1;
			// With a count of 0 the title is just U8CRM; with a count of 2 it is U8CRM发送3条消息,
			// where 3 includes the current message.
			String title = notificationCount>0?"U8CRM发送"+String.valueOf(notificationCount+1)+countSuffix:"U8CRM";
			notificationCount++;
	        Intent newIntent = new Intent(context,MainBoardActivity.class);
	        newIntent.putExtra("clearmesssageaccount", true);
			newIntent.putExtra("isdeletedialog", true);
	        newIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					context, 0, newIntent, PendingIntent.FLAG_IMMUTABLE);
			noti = Notification.Builder.recoverBuilder(context, noti).setContentTitle(title)
					.setContentText(message).setContentIntent(pendingIntent).build();
			// Because the id never changes, each new message replaces the previous notification
			// instead of adding another one.
			notificationManager.notify(R.drawable.crm_icon, noti);
		}
	}
}
