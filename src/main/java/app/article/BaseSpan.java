/*
 * Holds the start and end offsets that LabeledSpan and ScoredSpan extend.
 */
package app.article;

public abstract class BaseSpan {
    public final int start;
    public final int end;

    public BaseSpan(final int start, final int end) {
        this.start = start;
        this.end = end;
    }
}
