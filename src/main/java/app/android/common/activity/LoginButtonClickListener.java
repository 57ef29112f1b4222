/*
 * Runs when the login button is pressed. It validates the user name, then saves the user name, the
 * auto-login choice and possibly the password to preferences, and checks that an account set is
 * chosen. It then either opens a change-password dialog, whose confirm button
 * (PasswordConfirmListener) later calls doLogin, or calls doLogin at once. The activity's
 * changingPassword flag records which of the two paths was taken.
 */
package app.android.common.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import wa.android.common.server.SessionState;
import wa.u8.crm.mk.R;

class LoginButtonClickListener implements View.OnClickListener
{
    LoginButtonClickListener(final LoginActivity loginActivity)
    {
        activity = loginActivity;
    }

    @Override
    public void onClick(View arg0)
    {
        // Session state is reset on every press, even when a check below then stops the login.
        SessionState.reset();
        // Only a null or zero-length name is rejected; a name made of spaces passes this check.
        if (activity.usernameField.getText() == null
                || "".equals(activity.usernameField.getText()
                .toString()))
        {
            activity.messageView.setVisibility(View.VISIBLE);
            activity.messageView.setText("用户名 不能为空");
            return;
        }
        // These preferences are written before the account-set check, so they are saved even when
        // the press stops at that check.
        activity.writePreference("USER_NAME_LOGIN", activity.usernameField
                .getText().toString());// 保存用户名
        boolean autologinFlag = activity.autoLoginBox.isChecked();// 是否保存密码
        activity.writePreference("IS_AUTOLOGIN", autologinFlag ? "true"
                : "false");
        // The password is stored only when auto-login is checked; otherwise the stored value is
        // overwritten with an empty string, so unchecking the box drops a password saved earlier.
        if (autologinFlag)
        {
            activity.writePreference("USER_PASS", activity.passwordField
                    .getText().toString());
        }
        else
        {
            activity.writePreference("USER_PASS", "");
        }

        if (!activity.hasAccountSet)// 未选择账套
        {
            activity.messageView.setVisibility(View.VISIBLE);
            activity.messageView.setText(R.string.pleaseSelectAccountSet);
            return;
        }
        
        // The dialog opens only when the change-password box is checked and the activity also
        // reports that a change is needed; in any other case login goes straight ahead.
        if (activity.changePwdBox.isChecked() && activity.needPasswordChange)
        {
            activity.changingPassword = true;
            LayoutInflater inflater = LayoutInflater.from(activity);
            View pswDialog = inflater.inflate(
                    R.layout.layout_change_password, null);

            TextView dialogMsg = (TextView) pswDialog
                    .findViewById(R.id.new_pw_msg_textView);
            EditText passwordField = (EditText) pswDialog
                    .findViewById(R.id.new_pw_editText);
            EditText repasswordField = (EditText) pswDialog
                    .findViewById(R.id.renew_pw_editText);
            // Both new-password fields share the activity's text watcher.
            passwordField
                    .addTextChangedListener(activity
                            .getTextWatcher());
            repasswordField
                    .addTextChangedListener(activity
                            .getTextWatcher());
            // The positive button's listener gets both fields and the dialog's message view, so it
            // can compare the entries and report a mismatch inside the dialog itself.
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("修改密码").setView(pswDialog)
                    .setItems(null, new EmptyDialogListener(this))
                    .setNegativeButton(activity.getString(R.string.cancel), new PasswordCancelListener(this))
                    .setPositiveButton(
                            activity.getString(R.string.ok),
                            new PasswordConfirmListener(this,
                                    passwordField,
                                    repasswordField,
                                    dialogMsg))
                    .show();
        }
        else
        {
            activity.changingPassword = false;
            activity.doLogin();
        }
    }

    final LoginActivity activity;
}
