package com.rentario.garvaren.android_app.helper

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.auth.FileOpenController
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Picks a file through the system's open-document screen. [init] registers the picker with the
 * activity; until then [chooseFile] returns null.
 */
class FileOpenControllerImpl(private val mimeTypes: Array<String> = arrayOf("*/*")) : FileOpenController {
    override val state = MutableStateFlow<Uri?>(null)
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var pending: CompletableDeferred<Uri?>? = null

    fun init(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) state.value = uri
            pending?.complete(uri)
            pending = null
        }
    }

    override suspend fun chooseFile(): Uri? {
        val launcher = launcher ?: return null
        val result = CompletableDeferred<Uri?>()
        pending?.complete(null)
        pending = result
        launcher.launch(mimeTypes)
        return result.await()
    }
}
