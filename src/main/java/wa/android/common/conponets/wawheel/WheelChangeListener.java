package wa.android.common.conponets.wawheel;

/**
 * Hears a wheel's current item change, with the old and the new item index.
 */
public interface WheelChangeListener {
	void onChanged(WAWheelView wheel, int oldValue, int newValue);
}
