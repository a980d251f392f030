package app.io.export

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A set of ids kept as a file of lines: [settings] on [source]. The file is read into [linesState]
 * when the model is made ([ScreenInitCoroutine]), and [write] puts the set back, one id a line.
 * Reads and writes go through [dispatcher] in the order they are asked for.
 */
class ExportViewModel(
    @JvmField val source: okio.FileSystem,
    @JvmField val settings: okio.Path,
    @JvmField val scope: CoroutineScope,
) {
    @JvmField val dispatcher = SerialQueue(scope)

    /** Loading until the file is read; then the ids in their first-seen order. */
    @JvmField val linesState = MutableStateFlow<CacheLoadState<LinkedHashSet<String>>>(CacheLoadingState(null))

    init {
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = ScreenInitCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Writes [linesState]'s ids to the file; the write itself runs as its own job in [scope]. */
    @Suppress("UNCHECKED_CAST")
    fun write(): Job = dispatcher.post(StartWriteCoroutine(this, null) as suspend () -> Unit)
}
