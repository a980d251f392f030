package app.core

import app.model.CardSet
import app.screen.cardset.CardSetInfoComponent
import cardsetinfo.CardSetInfoInput
import cardsetinfo.FocusRequest
import cardsetinfo.TagItem

/** A link found in a set's description: its characters [a] until [b]. */
data class LinkRange(val a: Int, val b: Int)

/** A description link; [isPage] is false for a document (doc, pdf, xml). */
data class DescriptionLink(val range: LinkRange, val isPage: Boolean)

/** What the info screen shows: the fields with their edits, the name's error, the links, the focus. */
data class CardSetInfoUiState(
    val name: String,
    val nameError: NameError?,
    val source: String?,
    val description: String?,
    val links: List<DescriptionLink>,
    val isPublic: Boolean,
    val canEdit: Boolean,
    val tags: List<TagItem>,
    val focus: FocusRequest?,
)

/** The name check's outcome shown under the name field. */
enum class NameError { Empty }

/** DispatchLambda's info-state branch (case 4): the loaded [CardSet] with the screen's edits. */
class CardSetInfoStateBuilder(
    private val update: CardSetInfoInput,
    private val settings: CardSetInfoComponent,
    private val extra: FocusRequest?,
) : (CardSet) -> CardSetInfoUiState {
    override fun invoke(cardSet: CardSet): CardSetInfoUiState {
        val descriptionOverride = update.description
        val nameOverride = update.name
        val description = descriptionOverride ?: cardSet.info.description
        // Only an empty override (length 0) counts as missing. It falls back to cardSet.c and also
        // produces nameError, so whitespace-only names pass through unchanged.
        val nonBlankName = if (nameOverride != null && nameOverride.length <= 0) null else nameOverride
        val name = nonBlankName ?: cardSet.name
        val nameError = if (nameOverride != null && nameOverride.length <= 0) NameError.Empty else null
        val sourceOverride = update.source
        val source = sourceOverride ?: cardSet.info.source
        val text = description ?: ""
        val ranges: Iterable<LinkRange>
        if (text.length != 0) {
            val list = ArrayList<LinkRange>()
            var index = 0
            while (index < text.length) {
                // Each link starts at an occurrence of "http". Scanning resumes 4 characters
                // later, so "http" inside a link does not start a new one.
                val start = text.indexOf("http", index)
                if (start == -1) {
                    break
                }
                index = start + 4
                val isLinkEnd = { c: Char -> c.isWhitespace() }
                // find where the link ends, or -1 when it runs to the end of the text
                while (true) {
                    if (index >= text.length) {
                        index = -1
                        break
                    }
                    if (isLinkEnd.invoke(text[index])) {
                        break
                    }
                    index++
                }
                // A link with no matching end character runs to the end of the text, and scanning
                // stops there.
                if (index == -1) {
                    list.add(LinkRange(start, text.length))
                    break
                }
                list.add(LinkRange(start, index))
            }
            ranges = list
        } else {
            ranges = emptyList()
        }
        val links = ArrayList<DescriptionLink>()
        for (range in ranges) {
            val url = (description ?: "").substring(range.a, range.b)
            val dot = url.indexOfLast { it == '.' }
            val isDocument = if (dot != -1) {
                // The extension is everything after the last dot and is compared case-sensitively.
                // Example: "x.pdf" matches, while "x.PDF" and "x.pdf?a=1" do not. Such links get
                // false as the second flag.
                when (url.substring(dot + 1)) {
                    "doc", "pdf", "xml" -> true
                    else -> false
                }
            } else {
                false
            }
            links.add(DescriptionLink(range, !isDocument))
        }
        val isPublic = update.isAvailableInSearch ?: cardSet.isAvailableInSearch
        val canEdit = !settings.state.isRemote()
        val tagsOverride = update.tags
        val tags = tagsOverride ?: with(settings) { cardSet.tags.toTagItems() }
        return CardSetInfoUiState(name, nameError, source, description, links, isPublic, canEdit, tags, extra)
    }
}
