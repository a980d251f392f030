package logs

import app.resource.CacheLoadingState
import app.resource.CacheLoadState
import app.resource.CacheLoadedState
import app.resource.ErrorResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okio.FileSystem
import okio.IOException
import okio.Path

/** The day log files as the settings read them (app/event/LogFileLoadCoroutine): [reader] loads one. */
class LogsRepository(val reader: LogFileReader)

/** Reads a log file of [fileSystem]: [read] gives [initial], then the file's text or the error that stopped it. */
class LogFileReader(private val fileSystem: FileSystem) {
    fun read(path: Path, initial: CacheLoadingState<String>): Flow<CacheLoadState<String>> = flow {
        emit(initial)
        emit(try {
            CacheLoadedState(fileSystem.read(path) { readUtf8() })
        } catch (e: IOException) {
            ErrorResource(e, true)
        })
    }.flowOn(Dispatchers.IO)
}
