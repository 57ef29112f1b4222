/*
 * Dialog confirm handler that logs the stored media preference for this tag, rebuilds the detail
 * view and then has ServiceClient reload the WACRMACTION preference from createDataFile into its
 * cache.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.util.Log;

import wa.android.common.http.ServiceClient;

class MediaUploadConfirmListener implements DialogInterface.OnClickListener {
    final CreateActionNewActivity activity;

    MediaUploadConfirmListener(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.v("SMPS", activity.readPreference("WACRMACTION_"
                + activity.tag + "_media"));
        activity.bindDetailView();
        ServiceClient.getInstance(activity)
                .loadPreferenceToCache("WACRMACTION", activity.createDataFile, activity);
    }
}
