package app.cardset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which set the card-set screen shows: a local one by its id, or a remote one ([RemoteCardSet]). */
@Serializable
sealed interface CardSetState {
    val isRemoteCardSet: Boolean

    @Serializable
    @SerialName("com.example.garvaren.shared.features.cardset.vm.CardSetVM.State.LocalCardSet")
    data class LocalCardSet(val id: Long) : CardSetState {
        override val isRemoteCardSet: Boolean get() = false
    }
}
