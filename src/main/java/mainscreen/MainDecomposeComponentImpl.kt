package mainscreen

import app.garvaren.config.ConfigData
import auth.AuthDialogComponent
import auth.session.AuthManager
import app.garvaren.config.TabsConfiguration
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.navigate
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.value.Value
import deeplink.ArticleDeeplink
import app.article.ArticleState
import app.garvaren.config.ArticleConfiguration
import com.arkivanov.decompose.router.stack.pushNew
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The root: the main screen with the screens opened over it (built by [childFactory]), and the
 * dialogs above both; [authManager] is the Space session the sign-in dialog uses.
 */
class MainDecomposeComponentImpl(
    componentContext: ComponentContext,
    private val authManager: () -> AuthManager,
    private val childFactory: (ComponentContext, ConfigData) -> Any,
) : ComponentContext by componentContext {
    /** The root stack's navigation: screens open over the tabs, which stay first. */
    val overlayNavigation = StackNavigation<ConfigData>()

    val childStack: Value<ChildStack<ConfigData, Any>> = childStack(
        source = overlayNavigation,
        serializer = ConfigData.serializer(),
        initialConfiguration = TabsConfiguration,
        handleBackButton = true,
    ) { configuration, context ->
        val component = childFactory(context, configuration)
        if (component is MainComponent) Child.Main(component) else component
    }

    val dialogNavigation = StackNavigation<DialogConfiguration>()

    val dialogsStack: Value<ChildStack<DialogConfiguration, Any>> = childStack(
        source = dialogNavigation,
        serializer = DialogConfiguration.serializer(),
        initialConfiguration = DialogConfiguration.None,
        key = "dialogs",
        handleBackButton = true,
    ) { configuration, context ->
        when (configuration) {
            DialogConfiguration.None -> Unit
            DialogConfiguration.First -> Child.FirstDialog(DialogComponent(context))
            DialogConfiguration.Second -> Child.SecondDialog(DialogComponent(context))
            DialogConfiguration.Third -> Child.ThirdDialog(DialogComponent(context))
            DialogConfiguration.Fourth -> Child.FourthDialog(DialogComponent(context))
            DialogConfiguration.Auth -> Child.Auth(AuthDialogComponent(context, authManager()))
        }
    }

    /** The last deep link handed on, for the article screen to open. */
    val deeplinks = MutableStateFlow<ArticleDeeplink?>(null)

    fun back() {
        overlayNavigation.pop()
    }

    fun popDialog(configuration: DialogConfiguration) {
        dialogNavigation.navigate { stack -> stack.filterIndexed { index, it -> index == 0 || it != configuration } }
    }

    /** Hands the deep link on and opens the reader on its article. */
    fun deeplink(deeplink: ArticleDeeplink) {
        deeplinks.value = deeplink
        overlayNavigation.pushNew(ArticleConfiguration(ArticleState(deeplink.articleId)))
    }
}
