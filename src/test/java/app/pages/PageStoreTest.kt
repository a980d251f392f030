/*
 * Saves one page through the app's PageStore and loads it in a second PageStore built over the
 * same root, file system, serializer and compressor. The reloaded entry keeps its id, kind and
 * title. Its body text comes back empty, stored instead in the encoded field as base64 of gzip,
 * which the test decodes and compares with the original.
 */
package app.pages

import android.os.Looper
import app.resource.CacheLoadedState
import com.rentario.garvaren.android_app.di.AppComponentOwner
import java.util.Base64
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageStoreTest {
    @Test
    fun savedPagesLoadBackInANewStoreOverTheSameFile() {
        val store = (RuntimeEnvironment.getApplication() as AppComponentOwner).appComponent().pageStore()
        // A fresh store publishes an empty list once its load finishes.
        assertEquals(emptyList<Entry>(), loaded(store))
        val page = Entry(7, PageKind.GarvaRen, EntryContent("Intro", "Words of the first page", ""), emptyList())

        store.savePages(listOf(page))

        // A new store reads from the file, not from the first store's memory.
        val entries = loaded(PageStore(store.root, store.fileSystem, store.entrySerializer, store.compressor))
        val content = entries.single().content
        // Every field except the content must be equal; inside the content the body is empty and
        // encoded is whatever was stored.
        assertEquals(page.copy(content = EntryContent("Intro", "", content.encoded)), entries.single())
        // Decodes base64, gunzips, and reads the bytes as UTF-8.
        val text = GZIPInputStream(Base64.getDecoder().decode(content.encoded).inputStream()).readBytes().decodeToString()
        assertEquals("Words of the first page", text)
    }

    /** The list the store publishes once its first load is done (the load runs from the main looper). */
    @Suppress("UNCHECKED_CAST")
    private fun loaded(store: PageStore): List<Entry> {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, running posted main-looper work on each pass and then sleeping 10
        // ms. If the deadline passes, the cast below throws.
        while (store.pagesState.value !is CacheLoadedState<*> && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return (store.pagesState.value as CacheLoadedState<List<Entry>>).data
    }
}
