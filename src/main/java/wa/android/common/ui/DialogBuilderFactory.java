/*
 * Lets screens obtain the inherited DialogBuilder type straight from a FragmentActivity. The
 * nested builder adds four alias methods, two calling show and two calling dismiss.
 */
package wa.android.common.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class DialogBuilderFactory extends a.a.a.a.a.e {

    public static class DialogBuilder extends a.a.a.a.a.e.a_2 {
        /**
         * Protected, so code outside this package and its subclasses goes through create.
         */
        protected DialogBuilder(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        // The other names that screens show and close the progress dialog by.
        public void showLoading() { show(); }
        public void showProgress() { show(); }
        public void dismissLoading() { dismiss(); }
        public void dismissProgress() { dismiss(); }
    }

    public static DialogBuilder create(FragmentActivity activity) {
        // Passes the activity's base context, not the activity itself, together with its support
        // fragment manager.
        return new DialogBuilder(activity.getBaseContext(), activity.getSupportFragmentManager());
    }
}
