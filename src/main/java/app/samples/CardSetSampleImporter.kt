package app.samples

import app.transcription.CardRepository
import app.article2.CardSetSource
import app.di.SettingsFactory
import app.flow2.CardSet
import app.prefs.PreferenceStore
import app.prefs.getBoolean
import kotlinx.serialization.json.Json

class CardSetSampleImporter(
    private val store: PreferenceStore,
    private val cardSetSource: CardRepository,
    sampleSource: CardSetSource,
    private val cardSetIdProvider: SettingsFactory,
) : SampleStep {

    /**
     * Unknown JSON fields are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun execute(runScope: L9.e_2) {
        if (store.data.preferences.value.getBoolean("IS_CARDSET_SAMPLE_IMPORTED_KEY") == true) return

        val jsonString: String = cardSetIdProvider.invoke() as String
        val cardSet = json.decodeFromString(
            CardSet.serializer(),
            jsonString
        )

        cardSetSource.insertCardSet(cardSet.toEntity(H9.f_2.a.x()))
        // Set only after the insert; if the cast, decode or insert throws, the flag stays unset
        // and the import runs again.
        store.put(true, "IS_CARDSET_SAMPLE_IMPORTED_KEY")
    }
}
