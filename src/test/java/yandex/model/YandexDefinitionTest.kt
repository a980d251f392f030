/*
 * Checks YandexDefinitionSerializer in both directions: a full definition decodes with its
 * synonym, meaning and example lists and survives an encode-decode round trip, while one without
 * text is rejected.
 */
package yandex.model

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YandexDefinitionTest {
    /**
     * Keys the serializer has no field for are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun definitionJsonDecodesWithItsNestedLists() {
        val definition = json.decodeFromString(
            YandexDefinitionSerializer,
            """{"text":"run","pos":"verb","fr":5,
               "syn":[{"text":"sprint","pos":"verb"}],
               "mean":[{"text":"move fast"}],
               "ex":[{"text":"run home","gen":"m"}]}""",
        )
        assertEquals("run", definition.text)
        assertEquals("verb", definition.pos)
        // The top level has no "gen" key, so gender stays null; the example below shows that "gen"
        // feeds gender.
        assertNull(definition.gender)
        assertEquals(listOf(YandexSynonym("sprint", pos = "verb")), definition.synonyms)
        assertEquals("move fast", definition.meanings!!.single().text)
        assertEquals("m", definition.examples!!.single().gender)
        // Decoding the encoded form again must give an equal definition, so encoding loses or
        // renames no field.
        assertEquals(definition, json.decodeFromString(YandexDefinitionSerializer, json.encodeToString(YandexDefinitionSerializer, definition)))
    }

    @Test(expected = MissingFieldException::class)
    fun definitionWithoutTextIsRejected() {
        json.decodeFromString(YandexDefinitionSerializer, """{"pos":"noun"}""")
    }
}
