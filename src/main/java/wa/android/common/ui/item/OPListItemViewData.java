package wa.android.common.ui.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One row of the order, shipment, return, receipt and product lists and detail screens. It holds
 * four texts in display order and an id (a() to e(): a record's code, amount, customer, date and
 * id; a detail row's name, value, refer id and refer type), a row mode, a style, a group, and the
 * followed, linkable, checked and has-detail flags. Each module reads and writes these under its
 * own names, listed at each part below.
 */
public class OPListItemViewData implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator CREATOR = new OPListItemViewDataCreator();

	private String first;
	private String second;
	private String third;
	private String fourth;
	private String id;
	private String mode;
	private String style;
	private String groupCode;
	private String groupName;
	private boolean focused;
	private boolean refer;
	private boolean checked;
	private boolean hasDetail;

	public OPListItemViewData() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	OPListItemViewData(Parcel in) {
		first = in.readString();
		second = in.readString();
		third = in.readString();
		fourth = in.readString();
		id = in.readString();
		mode = in.readString();
		style = in.readString();
		groupCode = in.readString();
		groupName = in.readString();
		boolean[] flags = new boolean[4];
		in.readBooleanArray(flags);
		focused = flags[0];
		refer = flags[1];
		checked = flags[2];
		hasDetail = flags[3];
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(first);
		out.writeString(second);
		out.writeString(third);
		out.writeString(fourth);
		out.writeString(id);
		out.writeString(mode);
		out.writeString(style);
		out.writeString(groupCode);
		out.writeString(groupName);
		out.writeBooleanArray(new boolean[] { focused, refer, checked, hasDetail });
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** A record: four texts in display order and its id. */
	public void setData(String first, String second, String third, String fourth, String id) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.id = id;
	}

	public void setOrderInfo(String code, String amount, String customer, String date, String id) { setData(code, amount, customer, date, id); }
	public void setVoucherData(String code, String amount, String customer, String date, String id) { setData(code, amount, customer, date, id); }
	public void setDispatchInfo(String code, String amount, String customer, String date, String id) { setData(code, amount, customer, date, id); }
	public void setValues(String code, String amount, String customer, String date, String id) { setData(code, amount, customer, date, id); }
	/** An attachment: name, size, file type, download flag and file id. */
	public void setAttachment(String name, String size, String type, String downFlag, String fileId) { setData(name, size, type, downFlag, fileId); }
	public void setAttachmentInfo(String name, String size, String type, String downFlag, String fileId) { setData(name, size, type, downFlag, fileId); }
	/** A product file, as setAttachment with the id first. */
	public void setFileData(String fileId, String size, String name, String type, String downFlag) { setData(name, size, type, downFlag, fileId); }

	/**
	 * A product: the name is the title (and the third text, which the followed-products list shows
	 * as its title), the code the second text and the specification the fourth; the unit is not shown.
	 */
	public void setProductData(String id, String code, String name, String spec, String unit) { setData(name, code, name, spec, id); }

	/** A name and its value, e.g. a detail row's label and shown value. */
	public void setNameValue(String name, String value) {
		first = name;
		second = value;
	}

	public void setNameAndValue(String name, String value) { setNameValue(name, value); }
	public void setTitleAndValue(String title, String value) { setNameValue(title, value); }
	public void setKeyValue(String key, String value) { setNameValue(key, value); }
	public void setTitleAndContent(String title, String content) { setNameValue(title, content); }
	public void setValues(String name, String value) { setNameValue(name, value); }

	public void setNameValueId(String name, String value, String id) {
		setNameValue(name, value);
		this.id = id;
	}

	public void setTitleValueAndId(String title, String value, String id) { setNameValueId(title, value, id); }

	// the first text: a record's code, a row's name or title
	public String a() { return first; }
	public void a(String s) { first = s; }
	public String getFirstText() { return first; }
	public String getName() { return first; }
	public String getTitle() { return first; }
	public String getCode() { return first; }
	public void setName(String s) { first = s; }
	public void setTitle(String s) { first = s; }

	// the second text: an amount, a row's value, a subtitle, a file size
	public String b() { return second; }
	public void b(String s) { second = s; }
	public String getSecondText() { return second; }
	public String getValue() { return second; }
	public String getSubtitle() { return second; }
	public String getSize() { return second; }
	public void setValue(String s) { second = s; }
	public void setSubtitle(String s) { second = s; }

	// the third text: a customer, a category, a refer id, a detail, a file type
	public String c() { return third; }
	public void c(String s) { third = s; }
	public String getThirdText() { return third; }
	public String getCategory() { return third; }
	public String getReferId() { return third; }
	public String getRedirectId() { return third; }
	public String getTypeId() { return third; }
	public String getExtra() { return third; }
	public String getDetail() { return third; }
	public String getFileType() { return third; }
	public void setCategory(String s) { third = s; }
	public void setReferId(String s) { third = s; }
	public void setDetail(String s) { third = s; }

	// the fourth text: a date, a refer type (a link's kind), a note, a download flag
	public String d() { return fourth; }
	public void d(String s) { fourth = s; }
	public String getFourthText() { return fourth; }
	public String getReferType() { return fourth; }
	public String getRedirectType() { return fourth; }
	public String getActionType() { return fourth; }
	public String getLink() { return fourth; }
	public String getDownFlag() { return fourth; }
	public void setReferType(String s) { fourth = s; }
	public void setNote(String s) { fourth = s; }

	// the id: a record's or row's id, a file id
	public String e() { return id; }
	public void e(String s) { id = s; }
	public String getId() { return id; }
	public String getTag() { return id; }
	public String getKey() { return id; }
	public String getItemKey() { return id; }
	public String getItemId() { return id; }
	public String getObjectId() { return id; }
	public String getOrderId() { return id; }
	public String getFileId() { return id; }
	public void setId(String s) { id = s; }
	public void setTag(String s) { id = s; }
	public void setKey(String s) { id = s; }

	/** A detail row's mode, e.g. "textarea" or "refer". */
	public String getType() { return mode; }
	public String getMode() { return mode; }
	public void setMode(String s) { mode = s; }

	/** A detail row's style code, which picks its group's layout. */
	public String getStyle() { return style; }
	public String getItemType() { return style; }
	public String getSectionType() { return style; }
	public void setStyle(String s) { style = s; }

	public String getGroupTitle() { return groupName; }
	public void setGroup(String name) { groupName = name; }

	public void setGroup(String code, String name) {
		groupCode = code;
		groupName = name;
	}

	public void setGroupData(String code, String name) { setGroup(code, name); }
	public void setGroupInfo(String code, String name) { setGroup(code, name); }
	public void setTagAndDesc(String code, String name) { setGroup(code, name); }

	/** Followed (the user's attention list). */
	public boolean f() { return focused; }
	public boolean isFocused() { return focused; }
	public boolean isFollowed() { return focused; }
	public boolean isFocus() { return focused; }
	public void setFocused(boolean b) { focused = b; }
	public void setFocus(boolean b) { focused = b; }
	public void setAttention(boolean b) { focused = b; }
	public void setFavorite(boolean b) { focused = b; }

	/** The row links to the record its refer id and type name. */
	public boolean isRedirect() { return refer; }
	public boolean isClickable() { return refer; }
	public boolean isCustom() { return refer; }
	public boolean isReferable() { return refer; }
	public void setRefer(boolean b) { refer = b; }
	public void setReferEnabled(boolean b) { refer = b; }
	public void setLinkable(boolean b) { refer = b; }
	public void setReferable(boolean b) { refer = b; }

	public void setChecked(boolean b) { checked = b; }

	public void setHasDetail(boolean b) { hasDetail = b; }
}
