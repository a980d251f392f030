// Stand-in for androidx.activity's ComponentActivity (Google's Maven repository only): an Activity
// that drives an Essenty lifecycle and back dispatcher, holds the headless Compose scene that
// setContent makes, and delivers activity results to the callbacks registered for them.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.ui.ImageComposeScene
import app.state.ComputedLimit
import com.arkivanov.essenty.backhandler.BackDispatcher
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.create
import com.arkivanov.essenty.lifecycle.destroy
import com.arkivanov.essenty.lifecycle.pause
import com.arkivanov.essenty.lifecycle.resume
import com.arkivanov.essenty.lifecycle.start
import com.arkivanov.essenty.lifecycle.stop
import com.arkivanov.essenty.statekeeper.SerializableContainer
import com.arkivanov.essenty.statekeeper.StateKeeperDispatcher
import kotlinx.serialization.json.Json

open class ComponentActivity : Activity() {
    val essentyLifecycle = LifecycleRegistry()
    val backDispatcher = BackDispatcher()

    /** The components' saved state, kept in the activity's Bundle across a recreation. */
    lateinit var stateKeeper: StateKeeperDispatcher

    /** The scene setContent composes into; the start renders it. */
    var composeScene: ImageComposeScene? = null

    private val resultCallbacks = mutableMapOf<Int, (Int, Intent?) -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val saved = savedInstanceState?.getString(SAVED_STATE_KEY)
        stateKeeper = StateKeeperDispatcher(saved?.let { Json.decodeFromString(SerializableContainer.serializer(), it) })
        essentyLifecycle.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVED_STATE_KEY, Json.encodeToString(SerializableContainer.serializer(), stateKeeper.save()))
    }

    override fun onStart() {
        super.onStart()
        essentyLifecycle.start()
    }

    override fun onResume() {
        super.onResume()
        essentyLifecycle.resume()
    }

    override fun onPause() {
        essentyLifecycle.pause()
        super.onPause()
    }

    override fun onStop() {
        essentyLifecycle.stop()
        super.onStop()
    }

    override fun onDestroy() {
        essentyLifecycle.destroy()
        composeScene?.close()
        composeScene = null
        super.onDestroy()
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        // Back presses go to the Essenty BackDispatcher, not to androidx's
        // OnBackPressedDispatcher; when no Essenty callback handles one, Activity's default runs.
        if (!backDispatcher.back()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /**
     * Unlike androidx, which throws when registration comes after the activity has started, this
     * stub registers at any time, and it never removes callbacks, whereas androidx drops them when
     * the activity is destroyed.
     */
    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        // a random code above the 16-bit range, drawn again while taken (the app's ComputedLimit)
        var requestCode = ComputedLimit()
        while (requestCode in resultCallbacks) requestCode = ComputedLimit()
        resultCallbacks[requestCode] = { resultCode, data -> callback.onActivityResult(contract.parseResult(resultCode, data)) }
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) {
                @Suppress("DEPRECATION")
                startActivityForResult(contract.createIntent(this@ComponentActivity, input), requestCode)
            }
        }
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = resultCallbacks[requestCode]
        if (callback != null) callback(resultCode, data) else {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

private const val SAVED_STATE_KEY = "STATE_KEEPER_STATE"
