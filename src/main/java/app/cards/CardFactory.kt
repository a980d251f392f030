/*
 * Turns one card row, given as nullable column values, into a Card. The variant chosen at
 * construction decides how strict the conversion is. Variant 0 demands nearly every column, while
 * any other variant fills optional columns with defaults. Both paths treat stored times as epoch
 * milliseconds, turn stored Long flags into Booleans, and build the CardSettings progress from the
 * three progress columns.
 */
package app.cards

import app.model.Card
import app.model.CardSettings
import model.PartOfSpeech
import kotlinx.datetime.Instant

/**
 * The invoke parameters come in a fixed column order, so a caller that uses this as a positional
 * mapper must supply the values in exactly that order.
 */
internal class CardFactory(
    private val variant: Int,
) : (Long?, Long?, String?, PartOfSpeech?, List<String>?, List<String>?, List<String>?, List<String>?, Long?, Long?, Long?, List<TermSpanDto>?, List<TermSpanDto>?, Long?, Long?, Long?, String?, String?, Double?, List<String>?, List<String>?, List<String>?) -> Card {

    /**
     * A null in any column read with !! throws NullPointerException. In both variants that covers
     * id, date, modificationDate, term, definitions, labels, definitionTermSpans, creationId and
     * termFrequency.
     */
    override fun invoke(
        id: Long?,
        date: Long?,
        term: String?,
        partOfSpeech: PartOfSpeech?,
        transcription: List<String>?,
        definitions: List<String>?,
        synonyms: List<String>?,
        examples: List<String>?,
        progressLevel: Long?,
        progressLastMistakeCount: Long?,
        progressLastLessonDate: Long?,
        definitionTermSpans: List<TermSpanDto>?,
        exampleTermSpans: List<TermSpanDto>?,
        needToUpdateDefinitionSpans: Long?,
        needToUpdateExampleDefinitionSpans: Long?,
        modificationDate: Long?,
        creationId: String?,
        remoteId: String?,
        termFrequency: Double?,
        labels: List<String>?,
        audioFiles: List<String>?,
        antonyms: List<String>?,
    ): Card {
        // Variant 0 also throws on a null remoteId, partOfSpeech, audioFiles, synonyms, antonyms,
        // examples, exampleTermSpans or either update flag, and only transcription may be missing.
        // Any other variant maps a null remoteId to "", a null partOfSpeech to Undefined and null
        // lists to empty lists.
        return when (variant) {
            0 -> Card(
                id = id!!,
                remoteId = remoteId!!,
                creationDate = Instant.fromEpochMilliseconds(date!!),
                modificationDate = Instant.fromEpochMilliseconds(modificationDate!!),
                term = term!!,
                definitions = definitions!!,
                labels = labels!!,
                definitionTermSpans = definitionTermSpans!!,
                partOfSpeech = partOfSpeech!!,
                transcription = transcription ?: emptyList(),
                audioFiles = audioFiles!!,
                synonyms = synonyms!!,
                antonyms = antonyms!!,
                examples = examples!!,
                exampleTermSpans = exampleTermSpans!!,
                progress = CardSettings(
                    progressLevel = progressLevel?.toInt() ?: 0,
                    progressLastMistakeCount = progressLastMistakeCount?.toInt() ?: 0,
                    // a stored lesson date of 0 means there was no lesson yet
                    progressLastLessonDate = (progressLastLessonDate?.takeIf { it != 0L })?.let {
                        // For example, a stored 0 fails takeIf and gives no lesson date, while
                        // 5000 gives an Instant five seconds after the epoch. In variant 0 a flag
                        // of 1 or 2 reads as true and 0 as false.
                        Instant.fromEpochMilliseconds(it)
                    }
                ),
                needToUpdateDefinitionSpans = needToUpdateDefinitionSpans!! != 0L,
                needToUpdateExampleDefinitionSpans = needToUpdateExampleDefinitionSpans!! != 0L,
                creationId = creationId!!,
                termFrequency = termFrequency!!
            )

            else -> Card(
                id = id!!,
                remoteId = remoteId ?: "",
                creationDate = Instant.fromEpochMilliseconds(date!!),
                modificationDate = Instant.fromEpochMilliseconds(modificationDate!!),
                term = term!!,
                definitions = definitions!!,
                labels = labels!!,
                definitionTermSpans = definitionTermSpans!!,
                partOfSpeech = partOfSpeech ?: PartOfSpeech.Undefined,
                transcription = transcription ?: emptyList(),
                audioFiles = audioFiles ?: emptyList(),
                synonyms = synonyms ?: emptyList(),
                antonyms = antonyms ?: emptyList(),
                examples = examples ?: emptyList(),
                exampleTermSpans = exampleTermSpans ?: emptyList(),
                progress = CardSettings(
                    progressLevel = progressLevel?.toInt() ?: 0,
                    progressLastMistakeCount = progressLastMistakeCount?.toInt() ?: 0,
                    // a stored lesson date of 0 means there was no lesson yet
                    progressLastLessonDate = (progressLastLessonDate?.takeIf { it != 0L })?.let {
                        // After this, a null update flag reads as true here, so a row without
                        // flags is marked as needing its spans updated. Variant 0 would throw on
                        // the same row.
                        Instant.fromEpochMilliseconds(it)
                    }
                ),
                needToUpdateDefinitionSpans = needToUpdateDefinitionSpans == null || needToUpdateDefinitionSpans != 0L,
                needToUpdateExampleDefinitionSpans = needToUpdateExampleDefinitionSpans == null || needToUpdateExampleDefinitionSpans != 0L,
                creationId = creationId!!,
                termFrequency = termFrequency!!
            )
        }
    }

}
