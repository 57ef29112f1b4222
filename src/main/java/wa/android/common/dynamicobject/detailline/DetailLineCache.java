package wa.android.common.dynamicobject.detailline;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-object summaries (detail lines) of the object on screen, shared by the detail, add and
 * edit screens: each reply's summaries are appended, and a screen clears the list before it asks
 * for another object.
 */
public class DetailLineCache {
	private static final DetailLineCache instance = new DetailLineCache();
	private final List<ObjectKeyHolder> summaryItems = new ArrayList<ObjectKeyHolder>();

	public static DetailLineCache getInstance() {
		return instance;
	}

	/** The live list: callers add to it in place. */
	public List<ObjectKeyHolder> getSummaryItems() {
		return summaryItems;
	}

	public void clear() {
		summaryItems.clear();
	}
}
