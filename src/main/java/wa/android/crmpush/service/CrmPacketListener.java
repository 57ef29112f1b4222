/*
 * Declares the CRM packet listener for the push library, with no members of its own.
 */
package wa.android.crmpush.service;

import com.yonyou.push.smack.PacketListener;

public class CrmPacketListener implements PacketListener {

}
