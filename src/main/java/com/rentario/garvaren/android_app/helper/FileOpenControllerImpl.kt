package com.rentario.garvaren.android_app.helper

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.auth.AuthStateHolder
import app.auth.FileOpenController
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.EmptyResource
import app.resource.ErrorResource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.FileSystem
import okio.source

/**
 * Picks a file through the system's open-document screen. [init] registers the picker with the
 * activity; until then [chooseFile] returns null. With an [opener] (ServiceProvider2 id 0, the
 * word-frequency file) the picker is the opener's: the file picked is copied to its temporary file,
 * moved over its live file, and its callback run.
 */
class FileOpenControllerImpl(
    private val mimeTypes: Array<String> = arrayOf("*/*"),
    private val opener: AuthStateHolder? = null,
) : FileOpenController {
    override val state = MutableStateFlow<Uri?>(null)
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var pending: CompletableDeferred<Uri?>? = null

    fun init(activity: ComponentActivity) {
        if (opener != null) {
            opener.listener = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                opener.scope.launch { opener.state.value = import(opener, activity.applicationContext, uri) }
            }
            return
        }
        launcher = activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) state.value = uri
            pending?.complete(uri)
            pending = null
        }
    }

    override suspend fun chooseFile(): Uri? {
        if (opener != null) {
            if (opener.listener == null) return null
            return (opener.resetAndAwait() as CacheLoadState<*>).data as Uri?
        }
        val launcher = launcher ?: return null
        val result = CompletableDeferred<Uri?>()
        pending?.complete(null)
        pending = result
        launcher.launch(mimeTypes)
        return result.await()
    }

    /** Puts the file at [uri] in place of the opener's file; the opener's state is the result. */
    private suspend fun import(opener: AuthStateHolder, context: Context, uri: Uri?): CacheLoadState<Uri> {
        if (uri == null) return EmptyResource()
        return try {
            withContext(Dispatchers.IO) {
                context.contentResolver.openInputStream(uri)!!.source().use { input ->
                    FileSystem.SYSTEM.write(opener.primaryConfig) { writeAll(input) }
                }
                FileSystem.SYSTEM.atomicMove(opener.primaryConfig, opener.secondaryConfig)
                opener.googleClient.matches(opener.secondaryConfig)
            }
            state.value = uri
            CacheLoadedState(uri)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResource(e, true)
        }
    }
}
