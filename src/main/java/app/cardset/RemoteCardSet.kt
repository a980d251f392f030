/*
 * Serializable card-set state holding only a remote id; the fixed serial name keeps the encoded
 * type name independent of the class name.
 */
package app.cardset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.garvaren.shared.features.cardset.vm.CardSetVM.State.RemoteCardSet")
data class RemoteCardSet(
    val id: String,
) : CardSetState {
    override val isRemoteCardSet: Boolean = true
}
