/*
 * Static pass-throughs to Bundle's class-checked getters for parcelables, parcelable arrays and
 * lists, serializables and sparse arrays. Each returns whatever the Bundle overload returns for
 * that name and class.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class TypedBundleAccess {
    public static <T> T getParcelable(Bundle bundle, String name, Class<T> clazz) {
        // KeyRemoval calls this only when SDK_INT is at least 34.
        return bundle.getParcelable(name, clazz);
    }
    public static <T> T[] getParcelableArray(Bundle bundle, String name, Class<T> clazz) {
        return bundle.getParcelableArray(name, clazz);
    }
    public static <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String name, Class<? extends T> clazz) {
        return bundle.getParcelableArrayList(name, clazz);
    }
    public static <T extends Serializable> T getSerializable(Bundle bundle, String name, Class<T> clazz) {
        return bundle.getSerializable(name, clazz);
    }
    public static <T> SparseArray<T> getSparseParcelableArray(Bundle bundle, String name, Class<? extends T> clazz) {
        return bundle.getSparseParcelableArray(name, clazz);
    }
}
