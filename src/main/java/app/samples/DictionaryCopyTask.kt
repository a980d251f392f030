package app.samples

import app.dict.DictionaryCopier
import dict.trie.CardSetImporter
import app.prefs.PreferenceStore
import app.prefs.getInt

class DictionaryCopyTask(
    private val dictTaskRunner: Ea.d_2,
    private val versionSource: Ea.v_2,
    private val dictRepository: Ea.m_2,
    private val copyTask: CardSetImporter,
    private val store: PreferenceStore,
) : SampleStep {
    override suspend fun execute(runScope: L9.e_2) {
        // The key includes b(), so each value of b() keeps its own stored copy version.
        val versionKey = "copyDictTaskVersion_${versionSource.b()}"
        // -1 when no version has been stored yet
        val existingVersion = store.data.preferences.value.getInt(versionKey) ?: -1
        // Changing this value forces a fresh copy wherever the stored version differs.
        val minVersion = 1
        // copy again when the target is missing or was copied by another version
        val somethingsWrong = !dictRepository.k(versionSource) ||
                existingVersion != minVersion

        if (somethingsWrong) {
            DictionaryCopier.copy(
                dictTaskRunner = dictTaskRunner,
                targetDb = dictRepository,
                versionSource = versionSource,
            )
            // Stored before run(); if run() throws, later executions skip both the copy and run()
            // while the target exists.
            store.put(minVersion, versionKey)
            copyTask.run()
        }
    }
}
