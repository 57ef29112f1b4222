/*
 * Base activity that keeps a live-instance count shared by all its subclasses and refuses to start
 * another screen through either overridden start method once 15 or more exist, showing a message
 * dialog instead. onCreate raises the count and builds an action bar titled with the framework app
 * name, with navigation off; onDestroy lowers the count. The home item finishes the screen, and
 * hideActionBadge acts only on views already in badgeViews.
 */
package app.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import java.util.HashMap;

import com.e.a.a_2;
import wa.android.common.ResourceIds;
import wa.android.common.ui.ActionBarHelper;

public class FrameworkActivity extends ServiceActivity
{
	private boolean needRefreshMessageCount = true;
	private int messageCount = 0;
	
	public ActionBarHelper actionBar;
	
	private HashMap<View, a_2> badgeViews = new HashMap<View, a_2>();
	
	/**
	 * Static, so every FrameworkActivity subclass in the process shares it; raised in onCreate and
	 * lowered in onDestroy, it counts instances created but not yet destroyed.
	 */
	private static int activityCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCount++;
        
        initActionBar();
    }
    
    @Override
    protected void onDestroy()
    {
    	activityCount--;
    	super.onDestroy();
    }
    
    @Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// With 15 instances alive the intent is dropped, not queued; startActivity below makes the
		// same check.
		if (activityCount >= 15) {
			showMsgDialog(getResources().getString(ResourceIds.StringResources.overmaxactivitysize), false);
		}
		else {
			super.startActivityForResult(intent, requestCode);
		}
	}
    
    @Override
	public void startActivity(Intent intent)
	{
		if (activityCount >= 15) {
			showMsgDialog(getResources().getString(ResourceIds.StringResources.overmaxactivitysize), false);
		}
		else {
			super.startActivity(intent);
		}
	}
    
	protected void initActionBar() {
		actionBar = ActionBarHelper.create(this);
		actionBar.setTitle(getResources().getString(ResourceIds.StringResources.frameworkapp_name));
		actionBar.setNavigationEnabled(false);
	}
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

    @Override
    protected void onPause()
    {
    	super.onPause();
    	needRefreshMessageCount = true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = false;
		
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			finish();
			ret = true;
		}
		else {
			ret = super.onOptionsItemSelected(item);
		}
		
		return ret;
	}
    
    public void hideActionBadge(View view)
    {
    	if (badgeViews.containsKey(view))
    	{
    		a_2 badgeView = badgeViews.get(view);
			badgeView.b();
    	}
    }
}
