/*
 * Dialog button handler that restores the media stored in preferences for this action key. It then
 * refreshes the detail view and images, and reloads the creation draft preferences into the
 * service cache.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.util.Log;

import wa.android.common.http.ServiceClient;

class MediaSaveClickListener implements DialogInterface.OnClickListener {
    final CreatActionActivity activity;

    MediaSaveClickListener(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String oldJson =
            CreatActionActivity.readPreference("WACRMACTION_" + activity.actionKey + "_media");
        Log.v("SMPS", String.valueOf(oldJson));
        // When no media entry is stored, nothing is restored, but the views are still refreshed
        // and the cache still reloaded.
        if (oldJson != null) {
            activity.restoreMediaJson(oldJson);
        }
        activity.refreshDetailView();
        activity.refreshImages();
        ServiceClient.getInstance(activity)
            .loadPreferenceToCache("WACRMACTION", activity.createDataFileName, activity);
    }
}
