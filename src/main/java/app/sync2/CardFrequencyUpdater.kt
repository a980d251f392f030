/*
 * Writes a frequency into each listed term's card row, pairing terms and frequencies by position,
 * and logs any failure instead of rethrowing it.
 */
package app.sync2

import app.database3.UndefinedFrequencyTerm
import kotlin.jvm.internal.Ref
import app.html2.logError
import app.cards.DatabaseManager

class CardFrequencyUpdater(
    private val ids: List<UndefinedFrequencyTerm>,
    private val frequencies: Ref.ObjectRef<List<Number>>,
) {
    suspend fun invoke(value: DatabaseManager) {
        try {
            // The frequency at each index belongs to the card at the same index.
            ids.forEachIndexed { frequencyIndex, undefinedFrequency ->
                val frequency = frequencies.element[frequencyIndex].toDouble()
                value.cardDao.updateTermFrequency(frequency, undefinedFrequency.id)
            }
        } catch (e: Throwable) {
            logError("updateCardFrequency exception ${e.message}", "CardFrequencyUpdateWorker")
        }
    }
}
