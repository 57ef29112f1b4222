/*
 * Builds the intents that open the home, login and connection-setup screens. The home target
 * depends on how many entries App.moduleList holds.
 */
package wa.android.common.server;

import android.content.Context;
import android.content.Intent;

import wa.android.common.App;
import wa.android.common.WAComponent;
import app.android.common.activity.LoginActivity;
import app.android.common.activity.MainBoardActivity;
import app.android.common.activity.SetConnectionActivity;

public class IntentFactory 
{
	public static Intent createHomeIntent(Context context)
	{
		Intent intent;
		// With exactly one module, its target class opens directly. With zero modules, or two or
		// more, the home intent falls back to MainBoardActivity.
		if((App.moduleList.size()<=1)&&App.moduleList.size()!=0)
		{
			WAComponent cpt=App.moduleList.get(0);
			Class act=cpt.getTargetClass();
			intent = new Intent(context,act);
		}
		else
		{
		    intent = new Intent(context,
				       MainBoardActivity.class);
		}
		return intent;
	}
	
	public static Intent createLoginIntent(Context context)
	{
		Intent intent = new Intent(context, LoginActivity.class);
		return intent;
	}
	
	public static Intent createSetConnectionIntent(Context context)
	{
		Intent intent = new Intent(context, SetConnectionActivity.class);
		return intent;
	}
}
