package mainscreen

import app.navigation.ScreenConfig
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.value.Value
import com.rentario.garvaren.android_app.ScreenTab

/**
 * The main screen: the tab screens and the navigation between them.
 */
interface MainComponent {
    val childStack: Value<ChildStack<ScreenConfig, Any>>
    val navigation: StackNavigation<ScreenConfig>

    fun openTab(tab: ScreenTab)
}
