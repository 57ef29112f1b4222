// Stand-in for the push client's notification packet, which the app subclasses by name only.
package com.yonyou.push.service;

public class NotificationIQ {
}
