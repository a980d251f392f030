/*
 * Checks that DictionaryLabels' part-of-speech list maps English and Russian label abbreviations
 * to PartOfSpeech values and has nothing for an unknown label.
 */
package dictionary.labels

import model.PartOfSpeech
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DictionaryLabelsTest {
    @Test
    fun labelMapsToItsPartOfSpeech() {
        @Suppress("UNCHECKED_CAST")
        val labels = (DictionaryLabels.getPartOfSpeechLabels as List<Pair<String, PartOfSpeech>>).toMap()
        assertEquals(PartOfSpeech.Verb, labels["vt"])
        assertEquals(PartOfSpeech.Noun, labels["сущ"])
        assertEquals(PartOfSpeech.PhrasalVerb, labels["фраз. гл"])
        assertEquals(null, labels["xyz"])
    }
}
