/*
 * Reacts to a dynamic object whose title is exactly "Activity": binding it opens the action list
 * for the related object, and changing it opens the action-creation screen with the object's
 * fields as extras. Each path first asks the PermissionManager singleton for a basic permission
 * code. If that code is denied, it shows a short no-permission toast instead of navigating. Any
 * other title leaves both callbacks without effect.
 */
package wa.android.common;

import android.content.Intent;
import android.widget.Toast;

import wa.android.common.dynamicobject.support.DynamicObjectCallback;
import wa.android.common.dynamicobject.support.DynamicObjectData;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

/**
 * Opens the activity list or the activity creation screen for a dynamic object.
 */
class DynamicActionHandler extends DynamicObjectCallback
{
	/**
	 * Starts the activities, while App.context supplies the context for the intents, the
	 * permission lookup and the toasts.
	 */
	final WAApplication app;

	DynamicActionHandler(WAApplication app)
	{
		this.app = app;
	}

	@Override
	public void onDataBound(DynamicObjectData data)
	{
		final String title = data.getTitle();

		// The constant comes first in equals, so a null title is treated like any other
		// non-matching title instead of throwing.
		if ("Activity".equals(title))
		{
			final Intent intent = new Intent();

			PermissionManager perms = PermissionManager.getInstance(App.context, null);
			if(perms.isBasicPermitted("CB08_03"))
			{
				// The object's subtitle and value become the related class id and related object
				// id extras, and its label becomes the screen title.
				intent.setClass(App.context, ActionMainActivity.class);
				intent.putExtra("request_vo", ServiceMethods.getActionListMethod);
				intent.putExtra("title", data.getLabel());
				intent.putExtra("related_classid", data.getSubtitle());
				intent.putExtra("related_objectid", data.getValue());
				intent.putExtra("isFromUserDefineObject", true);
				intent.putExtra("referFlag", true);
				// The application is not an Activity, so starting an activity from it requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(intent);
			}
			else
			{
				Toast.makeText(App.context, app.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onDataChanged(DynamicObjectData data)
	{
		final String title = data.getTitle();

		if ("Activity".equals(title))
		{
			final Intent intent = new Intent();
			PermissionManager perms = PermissionManager.getInstance(App.context, null);
			if(perms.isBasicPermitted("CB08_07"))
			{
			intent.setClass(App.context, CreatActionActivity.class);
			intent.putExtra("request_vo", "AddDefineRelatedObject");
			intent.putExtra("relatedid", data.getValue());
			intent.putExtra("relateType", data.getSubtitle());
			intent.putExtra("reltyepname", data.getLabel());
			intent.putExtra("relobjname", data.getHint());
			String typeid = data.getExtra();
			// typeid is added only when the object's extra is non-null and non-empty; otherwise
			// the extra is left out of the intent.
			if(typeid != null &&typeid.length()>0){
				intent.putExtra("typeid", typeid);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
			}
			else
			{
				Toast.makeText(App.context, app.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
			}
		}
	}

	
}
