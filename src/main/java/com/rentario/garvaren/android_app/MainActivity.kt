/*
 * Hosts the app's whole Compose UI in one activity. In onCreate it hands this activity to helpers
 * and sign-in state managers taken from the app-wide AppComponent, builds the root Decompose
 * component, and wires a Presenter to its overlay and dialog navigations. Only after that does it
 * set content and read the launch intent, since both use the lateinit root component.
 * renderOverlay draws the root child stack and then the dialog stack over it. Intents from
 * onCreate and onNewIntent go through handleIntent, which can open an article tab with a deeplink,
 * definitions, or the add-article screen.
 */
package com.rentario.garvaren.android_app

import app.compose.screens.DefinitionsScreen
import app.definitions.DefinitionsViewModel
import app.definitions.EntryContent
import app.garvaren.config.DefinitionsConfiguration
import com.arkivanov.decompose.router.stack.pushNew
import viewmodel.MainScreenOpener
import screen.article.ArticleComponent
import screen.article.ArticleScreen
import app.addarticle.AddArticleScreen
import app.dashboard3.AddArticleComponent
import app.garvaren.config.Presenter
import app.cardset3.CardSetComponent
import app.cardset3.CardSetScreen
import app.screen.cardset.CardSetInfoComponent
import app.screen.cardset.CardSetInfoScreen
import ui.cardsetimport.CardSetJsonImportComponent
import ui.cardsetimport.CardSetJsonImportUI
import learning.LearningNavigation
import learning.LearningScreen
import learning.LearningScreenComponent
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import auth.AuthUI
import com.rentario.garvaren.android_app.di.AppComponent
import com.rentario.garvaren.android_app.di.AppComponentOwner
import com.rentario.garvaren.android_app.helper.EmailOpenerImpl
import com.rentario.garvaren.android_app.helper.FileOpenControllerImpl
import com.arkivanov.decompose.ExperimentalDecomposeApi
import com.arkivanov.decompose.defaultComponentContext
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.arkivanov.decompose.extensions.compose.stack.animation.fade
import com.arkivanov.decompose.extensions.compose.stack.animation.predictiveback.predictiveBackAnimation
import com.arkivanov.decompose.extensions.compose.stack.animation.stackAnimation
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.arkivanov.decompose.router.stack.bringToFront
import deeplink.ArticleDeeplink
import mainscreen.ArticlesConfiguration
import mainscreen.Child
import app.screen.DictConfigsComponent
import app.screen.DictConfigsUI
import mainscreen.MainComponent
import mainscreen.MainDecomposeComponentImpl
import mainscreen.MainUI
import navigation.clearAll
import screens.SecondDialogUI
import theme.AppTheme
import views.FirstDialogUI
import widgets.FourthDialogUI
import widgets.ThirdDialogUI

class MainActivity : AppCompatActivity(), ActivityHost {

  /**
   * Assigned in onCreate before setContent and handleIntent run; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mainDecomposeComponent: MainDecomposeComponentImpl
  /**
   * The bottom bar shows these tabs in this order; Sixth is not listed and is reached only through
   * the floating button on the First tab.
   */
  val tabs = listOf(ScreenTab.First, ScreenTab.Second, ScreenTab.Third, ScreenTab.Fourth, ScreenTab.Fifth)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    (appComponent.fileOpenController() as FileOpenControllerImpl).init(this)

    (appComponent.extraFileOpenController() as FileOpenControllerImpl).init(this)

    appComponent.googleAuthStateManager().init(this)

    // Unlike the other managers, this one is initialised without the activity.
    appComponent.vkAuthStateManager().init()

    // We need lifecycle registered in onCreate
    appComponent.sberAuthStateManager().init(this)

    appComponent.yandexAuthStateManager().init(this)

    appComponent.socialAuthStateManager().init(this)

    (appComponent.emailOpener() as EmailOpenerImpl).init(this)

    // Binds the root component to this activity's lifecycle, saved state and back handling.
    val componentContext = defaultComponentContext()
    val component = appComponent
    // Each child is built by AppComponent.createChild. authManager is passed as a function
    // reference, so it is fetched only when the root component calls it.
    mainDecomposeComponent = MainDecomposeComponentImpl(componentContext, component::authManager) { context, configuration ->
      component.createChild(context, configuration)
    }
    // Root screens (add article, a card set, the JSON import) open over the tabs, the sign-in dialog over all.
    component.presenter = Presenter(mainDecomposeComponent.overlayNavigation, mainDecomposeComponent.dialogNavigation)

    enableEdgeToEdge()

    setContent {
      renderOverlay()
    }

    handleIntent()
  }

  /**
   * Renders the root stack with predictive-back animation and a fade fallback; back gestures call
   * back() on the root. Instance types not matched below render nothing.
   */
  @OptIn(ExperimentalDecomposeApi::class)
  @Composable
  fun renderRoot() {
    Box(modifier = Modifier.fillMaxSize()) {
      Children(
        stack = mainDecomposeComponent.childStack,
        modifier = Modifier,
        animation = predictiveBackAnimation(
          backHandler = mainDecomposeComponent.backHandler,
          fallbackAnimation = stackAnimation(fade()),
          onBack = mainDecomposeComponent::back,
        ),
      ) { child ->
        when (val instance = child.instance) {
          is Child.Main -> renderContent(instance.component)
          is DictConfigsComponent -> DictConfigsUI(instance)
          is AddArticleComponent -> AddArticleScreen(instance)
          is ArticleComponent -> ArticleScreen(instance)
          is CardSetJsonImportComponent -> CardSetJsonImportUI(instance)
          is DefinitionsViewModel -> DefinitionsScreen(instance)
          is CardSetComponent -> CardSetScreen(instance)
          is CardSetInfoComponent -> CardSetInfoScreen(instance)
          is LearningScreenComponent -> LearningScreen(instance.also { it.navigation = LearningNavigation(this@MainActivity, it) })
          else -> {}
        }
      }
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replacing the stored intent lets handleIntent read the new extras through intent.
    setIntent(intent)
    handleIntent()
  }

  // Opens the article passed in the intent extras, then drops the intent
  fun handleIntent() {
    // A missing extra and an explicit 0 both mean no article: an id of 42 stays 42, and an absent
    // one becomes null.
    val articleId = intent?.extras?.getLong("articleId", 0L)?.let { if (it == 0L) null else it }
    articleId?.let {
      // Dialogs and overlays are cleared first so the article is not hidden. If the active root
      // child is not Child.Main, the id is dropped without navigating.
      mainDecomposeComponent.dialogNavigation.clearAll()
      mainDecomposeComponent.overlayNavigation.clearAll()
      val mainChild = mainDecomposeComponent.childStack.value.active.instance as? Child.Main
      mainChild?.let {
        mainChild.component.navigation.bringToFront(ArticlesConfiguration)
        mainDecomposeComponent.deeplink(ArticleDeeplink(articleId))
      }
    }
    // The text action's text: for its definitions action, the word's definitions open over the
    // tabs; its "Open" (ActionRunner's open(str, false), ScreenRouter.openArticle's isText false)
    // opens the add-article screen loading the text as a link.
    intent?.getStringExtra(Intent.EXTRA_PROCESS_TEXT)?.let {
      // The flag defaults to false, so text arriving without it takes the add-article path.
      if (intent?.getBooleanExtra(MainScreenOpener.EXTRA_DEFINITIONS, false) == true) {
        mainDecomposeComponent.overlayNavigation.pushNew(DefinitionsConfiguration(EntryContent(it)))
      } else {
        appComponent.screenRouter.get().openArticle(it, false)
      }
    }
    // Nulling the intent keeps the same extras from being handled a second time.
    intent = null
  }

  /**
   * Draws the back-stack dialogs first and the active one last, so the active dialog sits on top.
   * Each onClose is reassigned on every recomposition and pops that dialog's own configuration,
   * not only the top one.
   */
  @Composable
  fun renderItems() {
    val dialogs by mainDecomposeComponent.dialogsStack.subscribeAsState()

    (dialogs.backStack + dialogs.active).forEach { child ->
      when (val instance = child.instance) {
        is Child.FirstDialog -> {
          val component = instance.component
          component.onClose = { mainDecomposeComponent.popDialog(child.configuration) }
          FirstDialogUI(component, null)
        }

        is Child.SecondDialog -> {
          val component = instance.component
          component.onClose = { mainDecomposeComponent.popDialog(child.configuration) }
          SecondDialogUI(component, null)
        }

        is Child.ThirdDialog -> {
          val component = instance.component
          component.onClose = { mainDecomposeComponent.popDialog(child.configuration) }
          ThirdDialogUI(component, null)
        }

        is Child.Auth -> AuthUI(
          instance.component,
          null,
          onAuthFinish = {
            mainDecomposeComponent.popDialog(child.configuration)
          }
        )

        is Child.FourthDialog -> {
          val component = instance.component
          component.onClose = { mainDecomposeComponent.popDialog(child.configuration) }
          FourthDialogUI(component, null)
        }

        else -> {}
      }
    }
  }

  /**
   * The tab screen sits inside a Scaffold. Its padding keeps MainUI clear of the bottom bar.
   */
  @Composable
  fun renderContent(component: MainComponent) {
    Scaffold(
      bottomBar = {
        renderScreen(component)
      },
      // The dashboard's button opens the notes, the tab stack's screen outside the bottom bar.
      floatingActionButton = {
        val tabs by component.childStack.subscribeAsState()
        if (ScreenTab.First.isSelected(tabs.active.instance)) FloatingActionButton({ component.openTab(ScreenTab.Sixth) }) { ScreenTab.Sixth.Icon() }
      },
    ) { paddings ->
      MainUI(component = component, modifier = Modifier.padding(paddings))
    }
  }

  /**
   * The theme follows isDarkTheme as read during composition. The root is drawn before the
   * dialogs, which puts the dialogs above it.
   */
  @Composable
  fun renderOverlay() {
    AppTheme(appComponent.isDarkTheme()) {
      renderRoot()
      renderItems()
    }
  }

  /**
   * Looked up on every access, so the application context must implement AppComponentOwner or the
   * cast fails.
   */
  val appComponent: AppComponent
    get() = (applicationContext as AppComponentOwner).appComponent()

  @Composable
  fun renderScreen(component: MainComponent) {
    val childStack = component.childStack.subscribeAsState()
    // Keyed on the subscribed State object, so the derived state is created once per subscription
    // and updates the selection when the active tab changes.
    val currentChild = remember(childStack) {
      derivedStateOf { childStack.value.active.instance }
    }

    BottomNavigation {
      // Clicking a tab calls openTab; selection is read from the active child, not from the click.
      tabs.forEach { tab ->
        BottomNavigationItem(
          selected = tab.isSelected(currentChild.value),
          onClick = { component.openTab(tab) },
          icon = { tab.Icon() },
        )
      }
    }
  }
}
