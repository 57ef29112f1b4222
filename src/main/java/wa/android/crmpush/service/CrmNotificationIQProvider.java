/*
 * Declares the CRM implementation of the push library's IQ provider interface, with no members of
 * its own.
 */
package wa.android.crmpush.service;

import com.yonyou.push.service.NotificationIQProvider;

public class CrmNotificationIQProvider implements NotificationIQProvider {
}
