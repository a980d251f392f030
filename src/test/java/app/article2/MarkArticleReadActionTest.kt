package app.article2

import com.rentario.garvaren.android_app.di.AppComponentOwner
import app.cards.DatabaseManager
import app.cash.sqldelight.coroutines.asFlow
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MarkArticleReadActionTest {
    @Test
    @Suppress("UNCHECKED_CAST")
    fun articleIsMarkedReadAndObserversSeeIt(): Unit = runBlocking {
        val manager = (RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent().databaseManager()
        withTimeout(10_000) { manager.updates.first { it is CacheLoadedState } }
        val articles = manager.database.queries
        articles.insert("Reading", 1_000, "plain", null)
        val query = articles.selectById(1)
        val article = query.executeAsOne()
        assertFalse(article.isRead)
        val state = MutableStateFlow<CacheLoadState<Any>>(CacheLoadedState(article))

        val action = MarkArticleReadAction(Triple(manager, null, state), true, null)
        launch { (action as suspend CoroutineScope.() -> Unit).invoke(this) }
        withTimeout(10_000) { query.asFlow().map { it.executeAsOne().isRead }.first { it } }
    }
}
