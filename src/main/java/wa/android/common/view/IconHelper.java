package wa.android.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import wa.android.common.R;

/**
 * The actions behind the icons of contact rows: a mobile number offers a call or a text message,
 * a telephone number is dialled and an address is offered a new mail. Nothing happens for an empty value.
 */
public class IconHelper {

	public static void callPhone(Context context, String number) {
		start(context, Intent.ACTION_DIAL, "tel:", number);
	}

	public static void sendSms(Context context, String number) {
		start(context, Intent.ACTION_SENDTO, "smsto:", number);
	}

	/** Offers to write a mail to address; EmailChooserListener lets the user pick the mail app. */
	public static void sendEmail(Context context, String address) {
		if (address == null || address.trim().length() == 0) {
			return;
		}
		new AlertDialog.Builder(context).setTitle(address)
				.setItems(new String[] { context.getString(R.string.sendEmail) }, new EmailChooserListener(address.trim(), context))
				.show();
	}

	/** Asks whether to call or to text the mobile number. */
	public static void handleMobileClick(final Context context, final String number) {
		if (number == null || number.trim().length() == 0) {
			return;
		}
		String[] choices = { context.getString(R.string.cellPhoneCall), context.getString(R.string.sendMsg) };
		new AlertDialog.Builder(context).setTitle(number).setItems(choices, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					callPhone(context, number);
				} else {
					sendSms(context, number);
				}
			}
		}).show();
	}

	/** The mobile icon of a detail row: icon gives the context, number the row's value. */
	public static void handleIconClick(View icon, String number) {
		handleMobileClick(icon.getContext(), number);
	}

	private static void start(Context context, String action, String scheme, String value) {
		if (value == null || value.trim().length() == 0) {
			return;
		}
		Intent intent = new Intent(action, Uri.parse(scheme + value.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
