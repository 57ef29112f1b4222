/*
 * Parcelable creator that rebuilds a ReferenceSelVO through its Parcel constructor and allocates
 * typed ReferenceSelVO arrays; the raw-typed interface methods delegate to these typed helpers.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.os.Parcel;
import android.os.Parcelable;

final class ReferenceSelVOCreator implements Parcelable.Creator{

	public Object createFromParcel(Parcel in) {
		return fromParcel(in);
	}

	public Object[] newArray(int size) {
		return newVOArray(size);
	}
	
	public ReferenceSelVO fromParcel(Parcel source){
		ReferenceSelVO vo = new ReferenceSelVO(source);
		return vo;
	}
	
	public ReferenceSelVO[] newVOArray(int size){
		return new ReferenceSelVO[size];
	}

}
