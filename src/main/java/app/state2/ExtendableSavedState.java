/*
 * Extends a view's saved state with a map from string keys to Bundles of child state. The map is
 * written to and rebuilt from a Parcel. writeToParcel emits the superclass state, a count, the
 * keys and the Bundles in that order, and the Parcel constructor reads them back in the same
 * order. Any change to one side must be mirrored in the other.
 */
package app.state2;

import android.view.AbsSavedState;
import androidx.collection.SimpleArrayMap;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ExtendableSavedState extends AbsSavedState {
    /**
     * The ClassLoaderCreator lets the framework pass a class loader for restoring the superclass
     * state; the plain overload passes null.
     */
    public final static Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };
    public final SimpleArrayMap<String, Bundle> childStates;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // A fresh state starts with an empty map; callers fill childStates before the state is
        // written.
        this.childStates = new SimpleArrayMap<>(0);
    }

    @Override
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.childStates + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        SimpleArrayMap<String, Bundle> statesMap = this.childStates;
        int count = statesMap.size();
        // The count is written first so the reader can size its arrays before reading keys and
        // Bundles.
        out.writeInt(count);
        String[] keyArray = new String[count];
        Bundle[] valueArray = new Bundle[count];
        for (int i = 0; i < count; i++) {
            keyArray[i] = statesMap.keyAt(i);
            // Keys and Bundles are copied at matching indices, so position i in both arrays
            // describes the same child.
            valueArray[i] = statesMap.valueAt(i);
        }
        out.writeStringArray(keyArray);
        // writeStringArray and writeTypedArray each also write their own length; the reader sizes
        // its arrays from count, so these lengths must agree.
        out.writeTypedArray(valueArray, 0);
    }

    public ExtendableSavedState(Parcel in, ClassLoader loader) {
        // The superclass state must be read first, matching the order in which writeToParcel wrote
        // it.
        super(in, loader);
        int count = in.readInt();
        String[] keys = new String[count];
        in.readStringArray(keys);
        Bundle[] values = new Bundle[count];
        in.readTypedArray(values, Bundle.CREATOR);

        this.childStates = new SimpleArrayMap<>(count);
        for (int i = 0; i < count; i++) {
            // Rebuilds the map pair by pair; with a count of zero the map stays empty.
            this.childStates.put(keys[i], values[i]);
        }
    }
}
