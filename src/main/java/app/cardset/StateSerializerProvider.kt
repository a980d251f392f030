/*
 * Builds a sealed-class serializer for CardSetState that tells LocalCardSet from RemoteCardSet
 * under one fixed serial name, pairing each subclass with its own generated serializer in matching
 * array order.
 */
package app.cardset

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

object StateSerializerProvider {
    @OptIn(InternalSerializationApi::class)
    fun serializer(): KSerializer<CardSetState> = SealedClassSerializer(
        "com.example.garvaren.shared.features.cardset.vm.CardSetVM.State",
        CardSetState::class,
        arrayOf(CardSetState.LocalCardSet::class, RemoteCardSet::class),
        arrayOf(CardSetState.LocalCardSet.serializer(), RemoteCardSet.serializer())
    )
}
