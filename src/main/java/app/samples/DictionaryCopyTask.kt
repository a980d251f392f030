/*
 * Copies a dictionary from the source to the target path when that path is missing or its stored
 * copy version is not 1, then records the version and runs the importer.
 */
package app.samples

import app.dict.DictionaryCopier
import dict.trie.CardSetImporter
import app.prefs.PreferenceStore
import app.prefs.getInt
import kotlinx.coroutines.flow.FlowCollector

class DictionaryCopyTask(
    private val dictTaskRunner: okio.Source,
    private val versionSource: okio.Path,
    private val dictRepository: okio.FileSystem,
    private val copyTask: CardSetImporter,
    private val store: PreferenceStore,
) : SampleStep {
    override suspend fun execute(runScope: FlowCollector<SampleStep>) {
        // The key includes the file name, so each target name keeps its own version entry.
        val versionKey = "copyDictTaskVersion_${versionSource.name}"
        // -1 when no version has been stored yet
        val existingVersion = store.data.value.getInt(versionKey) ?: -1
        val minVersion = 1
        // copy again when the target is missing or was copied by another version
        val somethingsWrong = !dictRepository.exists(versionSource) ||
                existingVersion != minVersion

        if (somethingsWrong) {
            DictionaryCopier.copy(
                dictTaskRunner = dictTaskRunner,
                targetDb = dictRepository,
                versionSource = versionSource,
            )
            // The version is stored before run(), so an importer failure does not cause another
            // copy.
            store.put(minVersion, versionKey)
            copyTask.run()
        }
    }
}
