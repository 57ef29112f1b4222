/*
 * Routes a bound dynamic object to a detail screen chosen by its exact, case-sensitive title:
 * product, customer, action, Contact, lead or SaleChance. In every branch the object's value is
 * passed as the record id and, except for product, its label as the screen title. Every branch
 * except product first checks a basic permission code through the PermissionManager singleton. If
 * that check fails, the branch shows a short no-permission toast instead of navigating. A title
 * matching none of these does nothing.
 */
package wa.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import wa.android.clue.activity.ClueDetailActivity;
import wa.android.common.dynamicobject.support.DynamicObjectCallback;
import wa.android.common.dynamicobject.support.DynamicObjectData;
import wa.android.common.server.PermissionManager;
import wa.android.contact.activity.ContactDetailActivity;
import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.product.activity.ProductContentActivity;
import wa.android.salechance.activity.SaleChanceDetailActivity;
import wa.android.staffaction.activity.ActionDetailActivity;
import wa.u8.crm.mk.R;

/**
 * Opens the detail screen matching the type of a dynamic object.
 */
class DynamicObjectRouter extends DynamicObjectCallback
{
	final WAApplication app;

	DynamicObjectRouter(WAApplication app)
	{
		this.app = app;
	}

	@Override
	public void onDataBound(DynamicObjectData data)
	{
		// Fetched once per call before the title is examined, so the product branch obtains it too
		// even though it never checks a permission.
		PermissionManager perms = PermissionManager.getInstance(App.context, null);
		
		final String title = data.getTitle();
		if ("product".equals(title))
		{
			final Intent intent = new Intent();
			// Product extras travel in a Bundle: ProductId carries the value and Focus is always
			// true.
			final Bundle bundle = new Bundle();
			intent.setClass(App.context, ProductContentActivity.class);
			bundle.putString("ProductId", data.getValue());
			bundle.putBoolean("Focus", true);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
		}
		else if ("customer".equals(title))
		{
			// From here on each branch tests the negated permission first, so denial is the short
			// path and navigation sits in the else block.
			if(!perms.isBasicPermitted("CB0201_04"))
			{
				Toast.makeText(App.context, app.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
			}
			else
			{		
			
					final Intent intent = new Intent();
		
					intent.putExtra("request_vo", "getCustomerDetail");
					intent.putExtra("customerid", data.getValue());
					// The same value is sent twice, under customerid and under data.
					intent.putExtra("data", data.getValue());
					intent.putExtra("isvisibalerightbtn", false);
					intent.putExtra("type", "0");
					intent.putExtra("title", data.getLabel());
					intent.putExtra("referFlag", true);
					// setFlags replaces any earlier flags, so it must run before addFlags;
					// swapping the two calls would drop FLAG_ACTIVITY_NEW_TASK and the start from
					// the application context would fail.
					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setClass(App.context, CustomerDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					app.startActivity(intent);
			
			}
			
		}
		else if ("action".equals(title))
		{
			if(!perms.isBasicPermitted("CB08_03"))
			{
				Toast.makeText(App.context, app.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
			}
			else
			{
				final Intent intent = new Intent();
				
				intent.putExtra("request_vo", "getActionDetail");
				intent.putExtra("data", data.getValue());
				intent.putExtra("type", "0");
				intent.putExtra("title", data.getLabel());
				// The label fills both title and name, while crter is sent as an empty string and
				// editing is turned off.
				intent.putExtra("name", data.getLabel());
				intent.putExtra("crter", "");
				intent.putExtra("editable", false);
				intent.putExtra("referFlag", true);
				// The same ordering as the customer branch applies: setFlags first, then addFlags,
				// so both the read-URI grant and the new-task flag end up set.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setClass(App.context, ActionDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(intent);
			}
		}
		else if ("Contact".equals(title))
		{
			if(!perms.isBasicPermitted("CB0301_04"))
			{
				Toast.makeText(App.context, app.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
			}
			else
			{
				final Intent intent = new Intent();
	
				intent.putExtra("request_vo", "getContactDetail");
				intent.putExtra("contactid", data.getValue());
				intent.putExtra("title", data.getLabel());
				intent.putExtra("editable", false);
				intent.putExtra("referFlag", true);
				// No setFlags call is made here, so FLAG_ACTIVITY_NEW_TASK is the only flag, and
				// adding it before setClass is harmless.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(App.context, ContactDetailActivity.class);
				app.startActivity(intent);
	
			}
		}
		else if ("lead".equals(title))
		{

			if(!perms.isBasicPermitted("CB0101_04"))
			{
				Toast.makeText(App.context, app.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
			}
			else
			{
				final Intent intent = new Intent();
	
				intent.putExtra("request_vo", "getLeadDetail");
				intent.putExtra("leadid", data.getValue());
				intent.putExtra("title", data.getLabel());
				intent.putExtra("editable", false);
				intent.putExtra("referFlag", true);
				intent.setClass(App.context, ClueDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(intent);
			}
		}
		else if ("SaleChance".equals(title))
		{
			if(!perms.isBasicPermitted("MK0201_04"))
			{
				Toast.makeText(App.context, app.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
			}
			else
			{

				final Intent intent = new Intent();
				
				intent.putExtra("request_vo", "getSaleChanceDetail");
				// Unlike the other branches, the sale-chance record id goes under the generic key
				// id.
				intent.putExtra("id", data.getValue());
				intent.putExtra("title", data.getLabel());
				intent.putExtra("editable", false);
				intent.putExtra("referFlag", true);
				intent.setClass(App.context, SaleChanceDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				app.startActivity(intent);
	
			}
		}
	}
}
