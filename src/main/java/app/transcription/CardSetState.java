/*
 * Read-only view of a card set: title, cards, tags, antonyms and part-of-speech stats.
 */
package app.transcription;

import java.util.List;

import model.PartOfSpeech;

public interface CardSetState {
    List getAntonyms();

    List getCards();

    PartOfSpeech getStats();

    List getTags();

    String getTitle();
}
