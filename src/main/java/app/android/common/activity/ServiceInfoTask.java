/*
 * Runnable that fetches the service information document from the ServerConfig2 address plus
 * serviceInfoPath, parses it with Gson into ServiceInfo and stores its entcode on App, then
 * releases one permit of the LoginActivity's serviceInfoSemaphore.
 */
package app.android.common.activity;

import wa.android.common.App;
import wa.android.common.cloudapp.ServiceInfo;
import wa.android.common.http.ServiceClient;
import wa.android.common.server.ServerConfig2;

class ServiceInfoTask implements Runnable {
    ServiceInfoTask(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    final LoginActivity activity;

    @Override
    public void run() {
        String s = null;
        try {
            s = ServiceClient.getInstance(activity).httpGet(
                    (new StringBuilder(
                            String.valueOf(ServerConfig2.getServerAddress(activity))))
                            .append(
                                    ServerConfig2.serviceInfoPath).toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        ServiceInfo serviceinfo = null;
        try {
            serviceinfo = (new com.google.gson.Gson()).fromJson(s, ServiceInfo.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A failed request leaves s null, Gson returns null for null input, and malformed JSON is
        // caught, so in each of these cases entcode is set to null before the release.
        if (serviceinfo != null) {
            App.setEntcode(serviceinfo.getEntcode());
        } else {
            App.setEntcode(null);
        }
        activity.serviceInfoSemaphore.release();
    }

}
