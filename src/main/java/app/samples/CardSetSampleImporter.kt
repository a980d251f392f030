/*
 * Imports the sample card set once, guarded by a boolean preference: it reads a JSON string from
 * the provider, decodes it as CardSetJson, converts it using the current time and inserts it
 * through the repository, then sets the flag.
 */
package app.samples

import app.transcription.CardRepository
import app.transcription.CardSetService as CardSetSource
import app.di.SettingsFactory
import cardsets.CardSetJson
import app.prefs.PreferenceStore
import app.prefs.getBoolean
import kotlinx.serialization.json.Json
import app.transcription.insertCardSet
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.Clock

class CardSetSampleImporter(
    private val store: PreferenceStore,
    private val cardSetSource: CardRepository,
    sampleSource: CardSetSource,
    private val cardSetIdProvider: SettingsFactory,
) : SampleStep {

    /**
     * Unknown keys in the JSON are skipped instead of failing decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun execute(runScope: FlowCollector<SampleStep>) {
        if (store.data.value.getBoolean("IS_CARDSET_SAMPLE_IMPORTED_KEY") == true) return

        val jsonString: String = cardSetIdProvider.invoke() as String
        val cardSet = json.decodeFromString(
            CardSetJson.serializer(),
            jsonString
        )

        cardSetSource.insertCardSet(cardSet.toCardSet(Clock.System.now()))
        store.put(true, "IS_CARDSET_SAMPLE_IMPORTED_KEY")
    }
}
