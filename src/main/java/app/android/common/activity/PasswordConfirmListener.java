/*
 * Positive-button listener of the change-password dialog. It keeps the dialog from closing and
 * compares the new password with its confirmation. On a match it stores the password on the
 * activity, lets the dialog close and calls doLogin; on a mismatch the dialog stays open with a
 * message.
 */
package app.android.common.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

class PasswordConfirmListener implements android.content.DialogInterface.OnClickListener
{
    PasswordConfirmListener(final LoginButtonClickListener loginButtonClickListener,
                                   final EditText passwordField, final EditText repasswordField, final TextView messageView)
    {
        this.owner = loginButtonClickListener;
        this.passwordField = passwordField;
        this.confirmField = repasswordField;
        this.messageView = messageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Field field = null;
        // The lookup expects the dialog's direct superclass to declare mShowing; if it does not,
        // field stays null and the dialog closes as usual after the click.
        try
        {
            // 这里是利用java的反射机制来控制 dialog的关闭与显示
            // 这里控制的是mShowing这个标志
            field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);

            // 先设为 false，点击按钮后对话框不会关闭
            field.set(dialog, false);
        }
        catch (NoSuchFieldException e)
        {

            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {

            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {

            e.printStackTrace();
        }

        // 对密码有效性进行验证
        String psw = passwordField.getText().toString().trim();
        // Both entries are trimmed, so leading or trailing spaces are ignored: " abc" and "abc "
        // match. Two empty entries also match.
        String psw1 = confirmField.getText().toString().trim();
        if (psw1 != null && psw1 != null)
        {
            // 验证两个编辑框的密码是否一致，只有一致时才能继续下面的步骤
            if (psw.equals(psw1))
            {
                try
                {
                    // newPassword is set before mShowing is restored, so the activity already
                    // holds the new password when doLogin runs.
                    owner.activity.newPassword = psw;
                    // 关闭 修改密码的对话框，执行登录到模块操作
                    if (field != null)
                    {
                        // Restoring mShowing to true lets the button's normal dismissal close the
                        // dialog.
                        field.set(dialog, true);
                    }
                    owner.activity.doLogin();
                    return;
                }
                catch (IllegalAccessException e)
                {

                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {

                    e.printStackTrace();
                }
            }
            else
            {
                // mShowing stays false on this path, so the dialog remains open for another
                // attempt.
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("两次密码输入不一致");
                return;
            }
        }
    }

    final LoginButtonClickListener owner;
    final EditText passwordField;
    final EditText confirmField;
    final TextView messageView;
}
