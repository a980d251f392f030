package app.dashboard2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The dashboard's saved view state.
 */
@Serializable
@SerialName("com.rentario.garvaren.shared.features.dashboard.vm.DashboardVM.State")
data class DashboardState(
    val selectedCategoryIndex: Int = 0,
    val selectedCardSetTagIndex: Int = 0,
    val isHeadlineBlockExpanded: Boolean = false,
    val isCardSetBlockExpanded: Boolean = false,
)

/** DashboardCardBuilder's name for the view state it is given. */
typealias DashboardInput = DashboardState
