/*
 * Immutable value made of a size, a start, an end and a close flag, compared field by field, and
 * printed with the label Header.
 */
package app.article2;

public final class RangeHeader {
    public final int size;
    public final boolean isClose;
    public final int start;
    public final int end;

    public RangeHeader(int size, int start, int end, boolean isClose) {
        this.size = size;
        this.isClose = isClose;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RangeHeader)) {
            return false;
        }
        RangeHeader rangeHeader = (RangeHeader) obj;
        return this.size == rangeHeader.size &&
                this.isClose == rangeHeader.isClose &&
                this.start == rangeHeader.start &&
                this.end == rangeHeader.end;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in with multiplier 31, counting the flag as 1231 or 1237. For
        // example, size 1, closed, start 0, end 0 gives ((1*31+1231)*31+0)*31+0 = 1212782.
        return (((((this.size * 31) + (this.isClose ? 1231 : 1237)) * 31) + this.start) * 31) + this.end;
    }

    @Override
    public final String toString() {
        return "Header(size=" + this.size + ", isClose=" + this.isClose + ", start=" + this.start + ", end=" + this.end + ")";
    }
}
