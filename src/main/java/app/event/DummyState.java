/*
 * Serializable holder of a single boolean that defaults to false; equality, hash code and text all
 * depend only on that flag.
 */
package app.event;

@kotlinx.serialization.Serializable
public final class DummyState {
    public final boolean dummyValue;

    /**
     * Presence-mask constructor: (0, true) yields false because bit 0 is clear, while (1, true)
     * keeps true.
     */
    public DummyState(int p, boolean dummyValue) {
        // bit 0 of the mask is set when dummyValue was present
        if ((p & 1) == 0) {
            this.dummyValue = false;
            return;
        }
        this.dummyValue = dummyValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DummyState)) return false;
        DummyState state = (DummyState) obj;
        return this.dummyValue == state.dummyValue;
    }

    @Override
    public final int hashCode() {
        // These two constants match Boolean.hashCode for true and false, so equal states hash
        // alike.
        return this.dummyValue ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "State(dummyValue=" + this.dummyValue + ")";
    }

    public DummyState() {
        this.dummyValue = false;
    }
}
