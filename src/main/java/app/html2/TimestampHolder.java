package app.html2;

/**
 * Mutable holder. timestamp is zero until something assigns it.
 */
public final class TimestampHolder {
    public long timestamp;

    /** The same number under the name the card-set info's tag rows use. */
    public long getValue() {
        return timestamp;
    }

    public void setValue(long value) {
        timestamp = value;
    }
}
