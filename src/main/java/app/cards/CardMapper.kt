/*
 * Turns one query row, passed as 23 loose arguments, into a pair of the row's leading set id and a
 * Card, so it can serve as a 23-argument function value. invoke checks the argument count, casts
 * each slot to its column's type and hands slots 1 to 22, in order, to CardFactory(1), while slot
 * 0 goes unchanged into the pair's first half. Nothing is kept between calls.
 */
package app.cards

import kotlin.jvm.functions.FunctionN
import app.model.Card
import model.PartOfSpeech

// Maps a 23-column row (a leading id followed by the card columns) to the id and the card
class CardMapper(val database: DatabaseManager, val variant: Int) : FunctionN<Pair<Long, Card>> {
	/**
	 * Reported through FunctionN so that callers checking arity see the same count that invoke
	 * requires.
	 */
	override val arity: Int
		get() = 23

	/**
	 * Any argument count other than 23 fails the require with an IllegalArgumentException before
	 * any cast runs. A slot of the wrong type fails its cast with a ClassCastException, while a
	 * null in slots 1 to 22 passes through as null.
	 */
	override fun invoke(vararg args: Any?): Pair<Long, Card> {
		when (variant) {
			0 -> {
				require(args.size == 23) { "Expected 23 arguments" }

				// Slot 0 is read as any Number and widened, so an Int 7 and a Long 7 both give 7L,
				// and a null here throws.
				val setId = (args[0] as Number).toLong()
				// From here each card slot sits one index after its zero-based place in the card
				// column list: id is args[1] and antonyms is args[22]. List casts check only that
				// the value is a List, so a wrong element type surfaces later, where an element is
				// used.
				val id = args[1] as Long?
				val date = args[2] as Long?
				val term = args[3] as String?
				val partOfSpeech = args[4] as PartOfSpeech?
				val transcription = args[5] as List<String>?
				val definitions = args[6] as List<String>?
				val synonyms = args[7] as List<String>?
				val examples = args[8] as List<String>?
				val progressLevel = args[9] as Long?
				val progressLastMistakeCount = args[10] as Long?
				val progressLastLessonDate = args[11] as Long?
				val definitionTermSpans = args[12] as List<TermSpanDto>?
				val exampleTermSpans = args[13] as List<TermSpanDto>?
				val needToUpdateDefinitionSpans = args[14] as Long?
				val needToUpdateExampleDefinitionSpans = args[15] as Long?
				val modificationDate = args[16] as Long?
				val creationId = args[17] as String?
				val remoteId = args[18] as String?
				val termFrequency = args[19] as Double?
				val labels = args[20] as List<String>?
				val audioFiles = args[21] as List<String>?
				val antonyms = args[22] as List<String>?

				return Pair(
					setId,
					CardFactory(1)(
						id,
						date,
						term,
						partOfSpeech,
						transcription,
						definitions,
						synonyms,
						examples,
						progressLevel,
						progressLastMistakeCount,
						progressLastLessonDate,
						definitionTermSpans,
						exampleTermSpans,
						needToUpdateDefinitionSpans,
						needToUpdateExampleDefinitionSpans,
						modificationDate,
						creationId,
						remoteId,
						termFrequency,
						labels,
						audioFiles,
						antonyms
					)
				)
			}
			else -> {
				// Same mapping as variant 0, including CardFactory(1); the variant makes no
				// difference to the result.
				require(args.size == 23) { "Expected 23 arguments" }

				val setId = (args[0] as Number).toLong()
				val id = args[1] as Long?
				val date = args[2] as Long?
				val term = args[3] as String?
				val partOfSpeech = args[4] as PartOfSpeech?
				val transcription = args[5] as List<String>?
				val definitions = args[6] as List<String>?
				val synonyms = args[7] as List<String>?
				val examples = args[8] as List<String>?
				val progressLevel = args[9] as Long?
				val progressLastMistakeCount = args[10] as Long?
				val progressLastLessonDate = args[11] as Long?
				val definitionTermSpans = args[12] as List<TermSpanDto>?
				val exampleTermSpans = args[13] as List<TermSpanDto>?
				val needToUpdateDefinitionSpans = args[14] as Long?
				val needToUpdateExampleDefinitionSpans = args[15] as Long?
				val modificationDate = args[16] as Long?
				val creationId = args[17] as String?
				val remoteId = args[18] as String?
				val termFrequency = args[19] as Double?
				val labels = args[20] as List<String>?
				val audioFiles = args[21] as List<String>?
				val antonyms = args[22] as List<String>?

				return Pair(
					setId,
					CardFactory(1)(
						id,
						date,
						term,
						partOfSpeech,
						transcription,
						definitions,
						synonyms,
						examples,
						progressLevel,
						progressLastMistakeCount,
						progressLastLessonDate,
						definitionTermSpans,
						exampleTermSpans,
						needToUpdateDefinitionSpans,
						needToUpdateExampleDefinitionSpans,
						modificationDate,
						creationId,
						remoteId,
						termFrequency,
						labels,
						audioFiles,
						antonyms
					)
				)
			}
		}
	}
}
