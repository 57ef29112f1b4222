/*
 * Handler that, on any message whatever its contents, sends the LoginActivity's login request to
 * the server address plus the login servlet path, and hands the reply to a LoginResponseHandler
 * built on this handler.
 */
package app.android.common.activity;

import android.os.Handler;
import android.os.Message;

import wa.android.common.server.ServerConfig;

class LoginHandler extends Handler {
    LoginHandler(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    final LoginActivity activity;

    @Override
    public void handleMessage(Message message) {
        activity.requestVO(ServerConfig.getServerAddress(activity) + ServerConfig.loginServletPath,
                activity.getLoginRequestVO(), new LoginResponseHandler(this));
    }

}
