/*
 * Raw-typed Parcelable creator that rebuilds OPListItemViewData objects through its Parcel
 * constructor and makes arrays of that type, with typed helpers behind the untyped interface
 * methods.
 */
package wa.android.common.ui.item;

import android.os.Parcel;
import android.os.Parcelable;

 final  class OPListItemViewDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    public Object[] newArray(int i) {
        return createArray(i);
    }

    public OPListItemViewData createItem(Parcel in) {
        return new OPListItemViewData(in);
    }

    public OPListItemViewData[] createArray(int size) {
        return (new OPListItemViewData[size]);
    }
}
