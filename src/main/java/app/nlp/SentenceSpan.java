/*
 * Value type for a sentence's start and end offsets, with equality and hashing on both offsets and
 * no check on their order.
 */
package app.nlp;

public final class SentenceSpan implements Span2 {
    public final int end;
    public final int start;

    public SentenceSpan(final int start, final int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Only another SentenceSpan can be equal, so a TokenSpan with the same offsets is not.
        if (!(o instanceof SentenceSpan)) {
            return false;
        }
        final SentenceSpan sentenceSpan = (SentenceSpan)o;
        return this.start == sentenceSpan.start && this.end == sentenceSpan.end;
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
        // For start 2 and end 5 this gives 2 * 31 + 5 = 67.
        return this.start * 31 + this.end;
    }

    @Override
    public final String toString() {
        return "SentenceSpan(start=" + this.start + ", end=" + this.end + ")";
    }
}
