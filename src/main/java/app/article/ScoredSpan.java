/*
 * Adds an int index to the start and end offsets that BaseSpan holds.
 */
package app.article;

public final class ScoredSpan extends BaseSpan {
    public final int index;

    public ScoredSpan(final int start, final int end, final int index) {
        super(start, end);
        this.index = index;
    }
}
