package index.local

import app.pages.LazySerializerSource
import byteio.CacheFlowSettings
import byteio.CacheFlowSource
import content.LocalIndex
import security.asn1.DerAdapter
import sources.Source
import sources.SourceDefaults

class LocalSource(
    val fileSystem: CacheFlowSource,
    override val path: CacheFlowSettings
) : Source {
    /**
     * Reading index before buildIndex runs throws UninitializedPropertyAccessException.
     */
    override lateinit var index: LocalIndex

    override val type = LazySerializerSource.Local
    override val name = ""

    init {
        SourceDefaults.current
    }

    override suspend fun load(list: List<Record>): List<Record> {
        // Always returns an empty list, whatever records are passed in.
        return emptyList()
    }

    override fun buildIndex() {
        // The content directory is re-parsed from the UTF-8 text of path.
        index = LocalIndex(
            source = this,
            contentDirectory = DerAdapter.toPath(path.bytes.utf8()),
            fileSystem = fileSystem
        )
    }
}
