package wa.android.common.conponets.wawheel;

import java.util.Locale;

/**
 * The numbers min to max, both included, as a wheel's items; each shown through format, e.g. "%02d"
 * gives "05" for 5.
 */
public class WheelNumericAdapter {

	private final int min;
	private final int max;
	private final String format;

	public WheelNumericAdapter(int min, int max) {
		this(min, max, "%d");
	}

	public WheelNumericAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	/** The text of item index, or null outside 0 to count - 1. */
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.format(Locale.US, format, min + index);
	}
}
