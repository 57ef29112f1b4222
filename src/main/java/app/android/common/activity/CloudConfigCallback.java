/*
 * Listener that ends LoginActivity's cloud configuration load. On success or failure it dismisses
 * the progress dialog and calls onCloudConfigFinished, and before that any non-empty loaded JSON
 * is parsed into a CloudAppConfig and stored on App.
 */
package app.android.common.activity;

import android.text.TextUtils;

import wa.android.common.App;
import wa.android.common.cloudapp.CloudAppConfig;
import wa.android.common.cloudapp.CloudConfigLoader;

class CloudConfigCallback implements CloudConfigLoader.CloudConfigListener {
    CloudConfigCallback(LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    final LoginActivity activity;

    @Override
    public void onConfigLoaded(String s) {
        activity.progressDialog.dismiss();
        // Empty text, or JSON that fails to parse, leaves the stored config unchanged.
        if (!TextUtils.isEmpty(s)) {
            try {
                App.getInstance().setCloudAppConfig(
                        (new com.google.gson.Gson()).fromJson(s, CloudAppConfig.class));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        activity.onCloudConfigFinished();
    }

    @Override
    public void onConfigFailed(int i, Throwable throwable) {
        activity.progressDialog.dismiss();
        activity.onCloudConfigFinished();
    }

}
