package app.pages

import kotlinx.serialization.Serializable

/** One entry of the page list that PageStore keeps: its id, kind, content and the entries under it. */
@Serializable
data class Entry(
    @JvmField val id: Int,
    @JvmField val kind: PageKind,
    @JvmField val content: EntryContent,
    @JvmField val children: List<Entry>,
)

/**
 * An entry's strings. PageStore stores non-empty [text] compressed and Base64-encoded in [encoded],
 * with [text] cleared.
 */
@Serializable
data class EntryContent(
    @JvmField val title: String,
    @JvmField val text: String,
    @JvmField val encoded: String,
)

/** The kind of a page entry. */
enum class PageKind {
    GarvaRen,
}
