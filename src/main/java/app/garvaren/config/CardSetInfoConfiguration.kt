/*
 * Wraps a CardSetInfoState as a serializable ConfigData.
 */
package app.garvaren.config

import app.cardsetinfo.CardSetInfoState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding matches on this exact serial name, so keep it unchanged.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.MainDecomposeComponent.ChildConfiguration.CardSetInfoConfiguration")
data class CardSetInfoConfiguration(
    val state: CardSetInfoState
): ConfigData()
