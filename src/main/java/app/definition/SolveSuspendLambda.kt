package app.definition

import app.nlp.PosTag
import kotlinx.coroutines.CoroutineScope
import opennlp.tools.lemmatizer.Lemmatizer

/** Finds the variants of [word], dropping the word itself and "O". */
class SolveSuspendLambda(
    val solver: Lemmatizer,
    val word: String,
) : suspend (CoroutineScope) -> List<Any?> {
    override suspend fun invoke(p1: CoroutineScope): List<Any?> {
        val solver: Lemmatizer = this.solver
        val word: String = this.word
        // Words and codes are filled in the same PosTag order, so entry i of each belongs to the
        // same type. Both lists always have equal length.
        val variants = PosTag.values()
        // One copy of the word per unit type, paired with that type's code
        val words = ArrayList<String>(variants.size)
        for (variant in variants) {
            words.add(word)
        }
        val codes = ArrayList<String>(variants.size)
        for (variant in variants) {
            codes.add(variant.tag)
        }
        val results: Array<String> =
            solver.lemmatize(
                words.toTypedArray(),
                codes.toTypedArray(),
            )
        // The LinkedHashSet drops repeats and keeps first-seen order. For word "ab", results
        // ["ab","O","ab","ba"] end as ["ba"].
        val unique = LinkedHashSet<String>(results.size)
        results.toCollection(unique)
        val iterable = unique.toList()
        val filtered = ArrayList<Any?>()
        for (item in iterable) {
            // Compared by string value, so a result equal to the word is dropped even as a
            // separate instance.
            if (item != word && item != "O") {
                filtered.add(item)
            }
        }
        return filtered
    }
}
