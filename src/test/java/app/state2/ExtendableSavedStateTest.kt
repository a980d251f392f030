/*
 * Checks that ExtendableSavedState keeps its childStates map of Bundles across a Parcel write and
 * read, both with two keyed entries and with none.
 */
package app.state2

import android.os.Bundle
import android.os.Parcel
import android.view.AbsSavedState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtendableSavedStateTest {
    /**
     * Writes, rewinds to position 0 and rebuilds through CREATOR, so each assertion looks at a
     * fresh instance that went through the parcel.
     */
    private fun roundTrip(state: ExtendableSavedState): ExtendableSavedState {
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return ExtendableSavedState.CREATOR.createFromParcel(parcel)
    }

    @Test
    fun childStatesComeBackUnderTheirKeys() {
        val state = ExtendableSavedState(AbsSavedState.EMPTY_STATE)
        state.childStates.put("search", Bundle().apply { putString("query", "word") })
        state.childStates.put("list", Bundle().apply { putInt("scroll", 12) })
        val read = roundTrip(state)
        assertEquals(2, read.childStates.size())
        assertEquals("word", read.childStates.get("search")!!.getString("query"))
        assertEquals(12, read.childStates.get("list")!!.getInt("scroll"))
    }

    @Test
    fun noChildStatesGiveAnEmptyMap() {
        // Zero entries must still read back as a usable, empty map.
        assertTrue(roundTrip(ExtendableSavedState(AbsSavedState.EMPTY_STATE)).childStates.isEmpty())
    }
}
