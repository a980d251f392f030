/*
 * Tab switches flow through navigation into childStack, which builds each screen once with
 * childFactory; openTab reorders that one stack instead of keeping a stack per tab.
 */
package app.navigation

import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.bringToFront
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.value.Value
import com.rentario.garvaren.android_app.ScreenTab
import mainscreen.MainComponent

/**
 * The main screen: a stack of tab screens, built by [childFactory], with the first tab at the
 * start.
 */
class TabsComponent(
    componentContext: ComponentContext,
    private val childFactory: (ComponentContext, ScreenConfig) -> Any,
) : MainComponent, ComponentContext by componentContext {
    override val navigation = StackNavigation<ScreenConfig>()

    /**
     * With no serializer, Decompose does not save this stack, so after recreation it starts again
     * at the first tab.
     */
    override val childStack: Value<ChildStack<ScreenConfig, Any>> = childStack(
        source = navigation,
        serializer = null,
        initialConfiguration = ScreenTab.First.configuration,
        key = "tabs",
    ) { configuration, context -> childFactory(context, configuration) }

    override fun openTab(tab: ScreenTab) {
        // bringToFront moves an equal configuration already in the stack to the top, or pushes it,
        // so tapping a tab twice never duplicates it.
        navigation.bringToFront(tab.configuration)
    }
}
