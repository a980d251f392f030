/*
 * Wraps a DashboardState as a serializable DashboardConfigData.
 */
package app.garvaren.config

import app.dashboard2.DashboardState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * By default, kotlinx leaves out a state equal to the default and restores it on decode.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.TabDecomposeComponent.ChildConfiguration.DashboardConfiguration")
data class DashboardConfiguration(
    val state: DashboardState = DashboardState(0, 0, false, false)
): DashboardConfigData()
