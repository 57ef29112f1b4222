/*
 * Declares a CRM subclass of the push library's notification IQ type, with no members of its own.
 */
package wa.android.crmpush.service;

import com.yonyou.push.service.NotificationIQ;

public class CrmNotificationIQ extends NotificationIQ {
  }
