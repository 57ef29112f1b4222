/*
 * Handles the download prompt's buttons, and either choice records that the reminder was shown.
 * Positive opens the download page for a result under request code 1, and negative posts the
 * server check after the activity's delay. onConfirmed and any other button type do nothing.
 */
package app.android.common.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import wa.android.common.ui.DialogUtil;
import wa.android.common.ui.DialogUtil.ButtonType;

class UpdateDialogListener implements DialogUtil.DialogCallback {
  final UpdateCheckListener owner;
  final SharedPreferences preferences;

  UpdateDialogListener(UpdateCheckListener owner, SharedPreferences preferences) {
    this.owner = owner;
    this.preferences = preferences;
  }

  @Override
  public void onConfirmed() {}

  @Override
  public void onButtonClicked(ButtonType type) {
    if (type == ButtonType.POSITIVE) {
      owner.activity.markRemindDownloaded(preferences);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("http://downloads.example/app/uu"));
      owner.activity.startActivityForResult(intent, 1);
    } else if (type == ButtonType.NEGATIVE) {
      owner.activity.markRemindDownloaded(preferences);
      owner.activity.handler.postDelayed(owner.activity.serverCheckRunnable, owner.activity.delayMillis);
    }
  }

}
