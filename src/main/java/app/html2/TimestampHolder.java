package app.html2;

/**
 * Mutable holder. timestamp is zero until something assigns it.
 */
public final class TimestampHolder {
    public long timestamp;
}
