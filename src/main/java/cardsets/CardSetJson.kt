package cardsets

import app.model.Card
import app.model.CardSet
import app.model.CardSetSettings
import app.model.CardSettings
import java.util.UUID
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import model.PartOfSpeech

/** A card set as JSON: its name and its cards, each a term with its definition lines. */
@Serializable
data class CardSetJson(val name: String, val items: List<Item>) {
    @Serializable
    data class Item(val term: String, val lines: List<String>? = null)

    /** The set to store, created at [now]; [remoteId] names the backend's copy it came from. */
    @JvmOverloads
    fun toCardSet(now: Instant, remoteId: String = ""): CardSet = CardSet(
        0, remoteId, name, now, now,
        items.map { item ->
            Card(0, "", now, now, item.term, item.lines.orEmpty(), emptyList(), emptyList(), PartOfSpeech.Undefined,
                emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), CardSettings.DEFAULT,
                false, false, UUID.randomUUID().toString(), 0.0)
        },
        emptyList(), UUID.randomUUID().toString(), CardSetSettings("", null), false, emptyList(),
    )
}
