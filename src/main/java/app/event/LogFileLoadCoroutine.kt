/*
 * Reads one log file through the logs repository's reader, starting from a fresh Loading state,
 * and collects the resulting flow to completion; when no repository is set nothing happens.
 */
package app.event

import okio.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import app.resource.CacheLoadingState as Loading
import app.settings.SettingsComponent as SettingsViewModel

class LogFileLoadCoroutine(
    private val viewModel: SettingsViewModel,
    private val path: Path
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logsRepository?.let {
            it.reader.read(path, Loading()).collect()
        }
    }
}
