/*
 * Parcelable pair of an int result code and an optional Intent, so an activity result can survive
 * being written into and read back from a Bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity result kept in a Bundle: its code and data.
 */
public final class StoredResult implements Parcelable {
    /**
     * Bundles rebuild the object through this creator, so it must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Creator<StoredResult> CREATOR = new Creator<StoredResult>() {
        @Override
        public StoredResult createFromParcel(Parcel source) {
            // The int comes first, then the Intent. Intent's class loader is passed so the nested
            // Parcelable can be unparcelled, and a null data Intent comes back as null.
            return new StoredResult(source.readInt(), source.readParcelable(Intent.class.getClassLoader()));
        }

        @Override
        public StoredResult[] newArray(int size) {
            return new StoredResult[size];
        }
    };
    public final int resultCode;
    public final Intent data;

    public StoredResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeParcelable(this.data, flags);
    }
}
