/*
 * Raw-typed Parcelable creator that rebuilds TWARowItemIndexPath objects through that class's
 * package-private Parcel constructor and makes arrays of that type. The typed createItem and
 * createArray do the work behind the untyped interface methods.
 */
package wa.android.common.struct;

import android.os.Parcel;
import android.os.Parcelable;

class IndexPathCreator implements Parcelable.Creator {
    final TWARowItemIndexPath path;

    IndexPathCreator(TWARowItemIndexPath path) {
        this.path = path;
    }

    public Object createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    public Object[] newArray(int i) {
        return createArray(i);
    }

    public TWARowItemIndexPath createItem(Parcel in) {
        return new TWARowItemIndexPath(in);
    }

    public TWARowItemIndexPath[] createArray(int size) {
        return (new TWARowItemIndexPath[size]);
    }
}
