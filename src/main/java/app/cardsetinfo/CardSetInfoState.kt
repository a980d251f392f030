package app.cardsetinfo

import app.model.CardSet
import kotlinx.serialization.Serializable

/** Which set the card-set info screen shows: a stored one by id (null: a new set), or a remote one. */
@Serializable
sealed class CardSetInfoState {
    fun isNew(): Boolean = this is LocalCardInfo && id == null

    fun isRemote(): Boolean = this is RemoteCardInfo
}

/** The info callers name the state so. */
typealias CardSetInfo = CardSetInfoState

@Serializable
data class LocalCardInfo(val id: Long?) : CardSetInfoState()

/** A remote set's info, read-only: its name, tags, description and source link as the backend sent them. */
@Serializable
data class RemoteCardInfo(val remoteId: String, val name: String, val tags: List<String>, val description: String, val source: String?) :
    CardSetInfoState() {
    constructor(set: CardSet) : this(set.remoteId, set.name, set.tags, set.info.description, set.info.source)
}

/** Numbers the info screen's tag rows: the DI's row-id holder. */
typealias IdCounter = app.html2.TimestampHolder
