package wa.android.common.conponets.FreeTermReferenceSelect;

/**
 * One value of the free-term list: the free term's id, the value shown and whether it is ticked.
 */
class FreeTermItem {
	String id;
	String value;
	boolean selected;
}
