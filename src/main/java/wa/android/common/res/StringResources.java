package wa.android.common.res;

import wa.android.common.R;

/**
 * String resources under the names that R gives them.
 */
public final class StringResources {
	public static final int location_ing = R.string.location_ing;
}
