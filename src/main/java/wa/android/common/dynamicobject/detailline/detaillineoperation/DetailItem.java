package wa.android.common.dynamicobject.detailline.detaillineoperation;

/**
 * One row of the sub-object list: headline and description on the first line, mark and tag on
 * the second, and the id of the sub-object it opens. A missing text reads as "", so the adapter
 * can tell empty lines apart.
 */
public class DetailItem {
	private final String headline;
	private final String description;
	private final String mark;
	private final String tag;
	private final String objectId;

	/** The image and the row data are not shown by the line list; objectId opens the line. */
	public DetailItem(String headline, String description, String mark, String tag, String image,
			String objectId, String data) {
		this.headline = headline == null ? "" : headline;
		this.description = description == null ? "" : description;
		this.mark = mark == null ? "" : mark;
		this.tag = tag == null ? "" : tag;
		this.objectId = objectId;
	}

	public String getHeadline() {
		return headline;
	}

	public String getDescription() {
		return description;
	}

	public String getMark() {
		return mark;
	}

	public String getTag() {
		return tag;
	}

	public String getObjectId() {
		return objectId;
	}
}
