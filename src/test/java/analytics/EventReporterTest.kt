package analytics

import app.core.AnalyticsReporter.sendEvent
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.rentario.garvaren.android_app.di.AppComponentOwner

@RunWith(RobolectricTestRunner::class)
class EventReporterTest {
    private val appMetrica = object : AnalyticsReporter {
        override val engine = AnalyticsService.AppMetrica
    }

    // The app's reporter, with the engines the DI component starts.
    private val reporter = (RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent().eventReporter()

    @Before
    fun clear() = synchronized(AppMetrica.events) { AppMetrica.events.clear() }

    /** The events named [name] (apps of earlier tests may still report their own), once [count] arrived. */
    private fun awaitEvents(name: String, count: Int): List<AppMetrica.Event> {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            synchronized(AppMetrica.events) { named(name).let { if (it.size >= count) return it } }
            Thread.sleep(10)
        }
        throw AssertionError("events not reported")
    }

    private fun named(name: String) = AppMetrica.events.filter { it.name == name }

    @Test
    fun eventReachesAppMetricaWithNameAndParams() {
        sendEvent("CardSet.addClicked", mapOf("itemType" to "example"), null, reporter)
        val event = awaitEvents("CardSet.addClicked", 1).single()
        assertEquals("CardSet.addClicked", event.name)
        assertEquals(mapOf("itemType" to "example"), event.params)
        assertNull(event.error)
    }

    @Test
    fun eventWithThrowableGoesOutAsError() {
        val failure = IllegalStateException("boom")
        sendEvent("SpaceDashboardService.load", mapOf("a" to 1), failure, reporter)
        val event = awaitEvents("SpaceDashboardService.load", 1).single()
        assertEquals("SpaceDashboardService.load", event.name)
        assertSame(failure, event.error)
        assertNull(event.params)
    }

    @Test
    fun nothingIsSentWithoutAnAppMetricaEngine() {
        val reporter = EventReporter(emptyList<AnalyticsReporter>())
        sendEvent("Settings.signOutClicked", analytics = reporter)
        sendEvent("Settings.signOutClicked", analytics = EventReporter(listOf(appMetrica)))
        assertEquals(1, awaitEvents("Settings.signOutClicked", 1).size)
        Thread.sleep(100)
        assertEquals(1, synchronized(AppMetrica.events) { named("Settings.signOutClicked").size })
    }
}
