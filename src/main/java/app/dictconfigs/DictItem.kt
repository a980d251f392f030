package app.dictconfigs

import okio.Path

/** One dictionary of the settings list: its name and its file. */
data class DictItem(val name: String, val path: Path)

/** What the settings' add button adds: a DSL file or a Yandex dictionary config. */
enum class SourceType {
    Dsl,
    Yandex,
}
