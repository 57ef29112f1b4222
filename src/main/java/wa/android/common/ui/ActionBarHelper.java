package wa.android.common.ui;

import android.view.View;

/**
 * Every action bar call is skipped when the activity has no support action bar, so each method
 * does nothing in that case.
 */
public class ActionBarHelper {

    private android.support.v7.a.b_2 activity;
    private android.support.v7.a.a_2 actionBar;

    private String title;

    private ActionBarHelper(android.support.v7.a.b_2 activity)
    {
        this.activity = activity;

        actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(false);
            actionBar.b(true);
            actionBar.c(true);
        }
    }

    /**
     * Instances are made only here, since the constructor is private.
     */
    public static ActionBarHelper create(android.support.v7.a.b_2 activity) {
        ActionBarHelper retVal = new ActionBarHelper(activity);
        return retVal;
    }

    public void setTitle(String title) {
        // The title is kept even when there is no action bar to show it.
        this.title = title;
        if (actionBar != null) {
            actionBar.a(title);
        }
    }

    public void setNavigationEnabled(boolean enabled) {
        if (actionBar != null) {
            actionBar.b(enabled);
            actionBar.e(enabled);
        }
    }

    public void setCustomView(View view) {
        if (actionBar != null) {
            actionBar.d(true);
            actionBar.a(view);
        }
    }
}
