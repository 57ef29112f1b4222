// Stand-in for the push client's packet listener (its XMPP layer); the push server can't be had,
// so no packet ever arrives and the app's listener declares no callbacks.
package com.yonyou.push.smack;

public interface PacketListener {
}
