/*
 * Gives a span's start and end offsets, and is implemented by SentenceSpan and TokenSpan.
 */
package app.nlp;

public interface Span2 {
    int getEnd();

    int getStart();
}
