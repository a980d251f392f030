/*
 * Value type for a token's start and end offsets, with equality and hashing on both offsets.
 */
package app.nlp;

public final class TokenSpan implements Span2 {
    public final int end;
    public final int start;

    public TokenSpan(final int start, final int end) {
        this.start = start;
        this.end = end;
        // The progression is not kept. Only its construction runs, and if it throws, no span
        // is created.
        kotlin.ranges.IntProgression.Companion.fromClosedRange(start, end, 1);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Only another TokenSpan can be equal, so a SentenceSpan with the same offsets is not.
        if (!(o instanceof TokenSpan)) {
            return false;
        }
        final TokenSpan tokenSpan = (TokenSpan)o;
        return this.start == tokenSpan.start && this.end == tokenSpan.end;
    }

    @Override
    public final int getEnd() {
        return this.end;
    }

    @Override
    public final int getStart() {
        return this.start;
    }

    @Override
    public final int hashCode() {
        // For start 2 and end 5 this gives 67, the same hash a SentenceSpan (2, 5) has, although
        // the two are never equal.
        return this.start * 31 + this.end;
    }

    @Override
    public final String toString() {
        // For start 2 and end 5 this gives "TokenSpan(start=2, end=5)".
        return "TokenSpan(start=" + this.start + ", end=" + this.end + ")";
    }
}
