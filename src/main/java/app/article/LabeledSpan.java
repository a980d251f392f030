/*
 * Adds a PartOfSpeech label to the start and end offsets that BaseSpan holds.
 */
package app.article;

import model.PartOfSpeech;

public final class LabeledSpan extends BaseSpan {
    public final PartOfSpeech label;

    public LabeledSpan(final int start, final int end, final PartOfSpeech label) {
        super(start, end);
        this.label = label;
    }
}
