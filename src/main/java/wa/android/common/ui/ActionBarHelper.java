/*
 * Wraps an AppCompatActivity's support action bar so screens can set its title, up navigation and
 * a custom view through one object. create builds the helper. Its constructor reads the activity's
 * support action bar once and applies default display flags. Each setter then forwards to that
 * cached bar and skips the call when it is null. The single-line methods near the end are
 * alternative names that call setTitle, setNavigationEnabled or setCustomView, or flip the
 * custom-display flag.
 */
package wa.android.common.ui;

import android.view.View;

public class ActionBarHelper {

    private android.support.v7.app.AppCompatActivity activity;
    /**
     * Read once in the constructor. It is null when the activity has no support action bar, and
     * every setter below then skips its action-bar call.
     */
    private android.support.v7.app.ActionBar actionBar;

    /**
     * Holds the last value passed to setTitle, stored even when actionBar is null.
     */
    private String title;

    private ActionBarHelper(android.support.v7.app.AppCompatActivity activity)
    {
        this.activity = activity;

        // getSupportActionBar returns null when the activity's theme supplies no action bar, hence
        // the null checks here and in every setter.
        actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Defaults: hide the home icon, show the up arrow and show the title text.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    public static ActionBarHelper create(android.support.v7.app.AppCompatActivity activity) {
        ActionBarHelper retVal = new ActionBarHelper(activity);
        return retVal;
    }

    public void setTitle(String title) {
        this.title = title;
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Switches the up arrow and the home button's clickability together, so the two never
     * disagree.
     */
    public void setNavigationEnabled(boolean enabled) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    /**
     * The custom-display flag is switched on first; without it the view would be attached but not
     * drawn.
     */
    public void setCustomView(View view) {
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(view);
        }
    }

    // The other names that screens call these by.
    public void a(String title) { setTitle(title); }
    public void a(boolean enabled) { setNavigationEnabled(enabled); }
    public void a(View view) { setCustomView(view); }
    /**
     * Every method from here down to showUpButton calls setNavigationEnabled, so changing that one
     * method changes all of them.
     */
    public void setBackButtonVisible(boolean enabled) { setNavigationEnabled(enabled); }
    public void setBackEnabled(boolean enabled) { setNavigationEnabled(enabled); }
    public void setBackVisible(boolean enabled) { setNavigationEnabled(enabled); }
    public void setDisplayHomeAsUpEnabled(boolean enabled) { setNavigationEnabled(enabled); }
    public void setHomeAsUpEnabled(boolean enabled) { setNavigationEnabled(enabled); }
    public void setHomeButtonEnabled(boolean enabled) { setNavigationEnabled(enabled); }
    public void setHomeButtonVisible(boolean enabled) { setNavigationEnabled(enabled); }
    public void setShowBack(boolean enabled) { setNavigationEnabled(enabled); }
    public void setShowBackButton(boolean enabled) { setNavigationEnabled(enabled); }
    public void showBackButton(boolean enabled) { setNavigationEnabled(enabled); }
    public void showUpButton(boolean enabled) { setNavigationEnabled(enabled); }
    /**
     * Unlike setCustomView, this only flips the flag and leaves any custom view attached, so
     * passing false hides it without removing it.
     */
    public void setDisplayShowCustomEnabled(boolean enabled) {
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(enabled);
        }
    }
}
