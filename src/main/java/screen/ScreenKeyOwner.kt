package screen

import com.arkivanov.essenty.lifecycle.LifecycleOwner

/**
 * A screen with a lifecycle, known to analytics by [key] ("Screen_Notes"); [destroy] releases its
 * work once the screen is destroyed.
 */
interface ScreenKeyOwner : LifecycleOwner {
    val key: String

    fun destroy()
}
