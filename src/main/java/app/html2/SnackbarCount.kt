package app.html2

import androidx.compose.runtime.mutableIntStateOf

/** How many SnackbarContents are shown: only the last one shown draws its snackbars. */
object SnackbarHost {
    @JvmField val snackbarCount = mutableIntStateOf(0)

    @JvmStatic
    fun getSnackbarCount(): Int = snackbarCount.intValue
}
