/*
 * Wraps a CardSetState as a serializable ConfigData.
 */
package app.garvaren.config

import app.cardset.CardSetState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded data is matched on this serial name, not on the class name.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.CardSetConfiguration")
data class CardSetConfiguration(
    val state: CardSetState
): ConfigData()
