// Stand-in for the push client's parser of notification packets, which the app implements by
// name only.
package com.yonyou.push.service;

public interface NotificationIQProvider {
}
