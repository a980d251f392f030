/*
 * Robolectric tests for activity-result plumbing. The first starts the two file pickers of a
 * set-up MainActivity. It checks the request codes they launch with and that a cancelled result
 * reaches the first picker as null. The second writes an IntentSenderRequest to a Parcel and reads
 * it back through its CREATOR.
 */
package app.state

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import com.rentario.garvaren.android_app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivityResultRequestTest {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun theFilePickersGetRequestCodesFromComputedLimit() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Unconfined runs each async body on this thread until it suspends, so the picker's launch
        // has already happened when nextStartedActivityForResult is read.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // MainActivity registered both pickers when it was created; starting them shows their codes
        val picked = scope.async { activity.appComponent.extraFileOpenController().chooseFile() }
        val first = shadowOf(activity).nextStartedActivityForResult
        // the result reaches the picker that asked under that code
        shadowOf(activity).receiveResult(first.intent, Activity.RESULT_CANCELED, null)
        // getCompleted throws if the deferred is still running, so this also checks that
        // receiveResult resumed the picker before returning.
        assertNull(picked.getCompleted())
        scope.async { activity.appComponent.fileOpenController().chooseFile() }
        val second = shadowOf(activity).nextStartedActivityForResult
        // Both codes must be at least 65536 and must differ, so each result can be told apart by
        // its code.
        assertTrue(first.requestCode >= 65536 && second.requestCode >= 65536)
        assertNotEquals(first.requestCode, second.requestCode)
    }

    @Test
    fun anIntentSenderRequestReadsBackInTheOrderItWasWritten() {
        val parcel = Parcel.obtain()
        IntentSenderRequest(null, Intent("fill").putExtra("word", "tree"), 6, 2).writeToParcel(parcel, 0)
        // The parcel must be rewound to 0 before reading, or createFromParcel would start past the
        // written data.
        parcel.setDataPosition(0)
        val read = IntentSenderRequest.CREATOR.createFromParcel(parcel)
        assertNull(read.intentSender)
        assertEquals("fill", read.fillInIntent?.action)
        assertEquals("tree", read.fillInIntent?.getStringExtra("word"))
        assertEquals(6, read.flagsMask)
        assertEquals(2, read.flagsValues)
        // Nothing left to read means the reader took exactly the fields writeToParcel wrote, in
        // the same order.
        assertEquals(0, parcel.dataAvail())
    }
}
