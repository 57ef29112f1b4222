/*
 * Holds a row and item index pair that can travel both as a Parcelable and through Java
 * serialization. The parcel form is just the two ints, row first.
 */
package wa.android.common.struct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TWARowItemIndexPath implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    public int row;
    public int item;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public TWARowItemIndexPath() {
        row=-1;
        item=-1;
    }
    
    public TWARowItemIndexPath(int row, int item) {
        this.row = row;
        this.item = item;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<TWARowItemIndexPath> CREATOR = new Parcelable.Creator<TWARowItemIndexPath>() {
        @Override
        public TWARowItemIndexPath createFromParcel(Parcel in) {
            return new TWARowItemIndexPath(in);
        }

        @Override
        public TWARowItemIndexPath[] newArray(int size) {
            return new TWARowItemIndexPath[size];
        }
    };

    /**
     * Must read in the same order that writeToParcel writes, row then item, or the two values swap
     * when the object is rebuilt.
     */
    TWARowItemIndexPath(Parcel in) {
        row=in.readInt();
        item=in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(row);
        out.writeInt(item);
    }

}
