/*
 * Row model for one paired device: name, hardware address and connection state, where 1 marks the
 * connected device and 0 any other.
 */
package wa.android.print;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintListData implements Parcelable {
	
	private String address;
	private String name;
	/**
	 * Stays 0 until setLinkedItem or onResume sets it.
	 */
	private int state;
	
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(state);
	}
}
