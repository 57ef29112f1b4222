package wa.android.common.conponets.ReferenceSelect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * What a form hands a reference picker: the picker's title, the server component and action that
 * list the choices, the reference id and mark sent with them, the form item (key, current value,
 * row and item) the choice goes back to, and whether the list is searchable, multi-select, asks
 * in the order's context, or offers adding a contact. It travels in an Intent as a Parcelable.
 */
public class ReferenceSelVO implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ReferenceSelVOCreator();

	public String title = "";
	public String componentId = "";
	public String actionType = "";
	public String referId = "";
	public String referMark = "";
	public String key = "";
	public String value = "";
	/** Extra request parameters, by name. */
	public HashMap<String, String> params;
	public int row;
	public int item;
	public boolean searchable;
	public boolean multiSelect;
	public boolean orderRefer;
	public boolean addContract;

	public ReferenceSelVO() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	@SuppressWarnings("unchecked")
	ReferenceSelVO(Parcel in) {
		title = in.readString();
		componentId = in.readString();
		actionType = in.readString();
		referId = in.readString();
		referMark = in.readString();
		key = in.readString();
		value = in.readString();
		params = (HashMap<String, String>) in.readSerializable();
		row = in.readInt();
		item = in.readInt();
		boolean[] flags = new boolean[4];
		in.readBooleanArray(flags);
		searchable = flags[0];
		multiSelect = flags[1];
		orderRefer = flags[2];
		addContract = flags[3];
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeString(componentId);
		out.writeString(actionType);
		out.writeString(referId);
		out.writeString(referMark);
		out.writeString(key);
		out.writeString(value);
		out.writeSerializable(params);
		out.writeInt(row);
		out.writeInt(item);
		out.writeBooleanArray(new boolean[] { searchable, multiSelect, orderRefer, addContract });
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
