/*
 * Builds dashboard list rows from loaded content and reads dictionary entry markup.
 * dashboardItemsBuilder returns a lambda that appends an articles block and a card sets block to a
 * list owned by the caller, driven by the saved DashboardState. dslEntryReader returns a lambda
 * that walks one scanned line, using flags and buffers passed in by reference. Because those flags
 * and buffers outlive a single call, the state left by one line carries into the next.
 * DashboardItemsFunction is that reader in the form of a class.
 */
package app.dashboard2

import app.cardsets.CardSetItem
import app.dashboard.model.DashboardContent
import app.flags.FlagsHolder
import app.header.HeaderItem
import app.prefs.HintType
import app.html2.StringScanner
import app.model.ListItemBase
import app.resource.CacheLoadingState as LoadingResource
import app.resource.AnyLoadState as Resource
import resources.Strings as AppStrings
import ui.text.ResourceStringDesc as TextResource
import app.text.trimSpaces
import model.PartOfSpeech
import entries.WordEntryBuilder as WordBuilder
import entries.parse as fromString
import dictionary.labels.LabelNames
import kotlin.jvm.internal.Ref
import sources.Source

/**
 * The returned lambda only appends to items and never clears it, so the caller must pass an empty
 * list for each rebuild.
 */
fun dashboardItemsBuilder(
  headlineResource: Resource?,
  cardSetsResource: Resource?,
  state: DashboardState,
  items: ArrayList<ListItemBase>,
  hints: FlagsHolder,
  readLinks: Set<String>,
  expandedCardSetIds: Set<String>
): (DashboardContent) -> Unit = { content ->
  val cardSets = content.cardSets
  val headlines = content.headlines
  val tags = content.tags
  // Nothing is built while either block is still loading
  if (headlineResource !is LoadingResource && cardSetsResource !is LoadingResource) {
    // An out-of-range selected index gives null here, and then the whole articles block, header
    // included, is left out.
    val category = headlines.categories.getOrNull(state.selectedCategoryIndex)
    if (category != null) {
      items.add(HeaderItem(TextResource(AppStrings.articlesTitle)))
      val articlesHint = HintType.DashboardArticles
      // The hint row shows only until its flag is recorded in hints.
      if (!hints.contains(articlesHint)) {
        items.add(HintItem(1204, articlesHint))
      }
      items.add(CategoriesItem(headlines.categories.map { it.name }, state.selectedCategoryIndex))
      // When collapsed, only the first three articles of the selected category are shown.
      val articles = if (!state.isHeadlineBlockExpanded) category.articles.take(3) else category.articles
      for (article in articles) {
        // The featured flag passed to each row is whether its link is already in readLinks.
        items.add(
          ArticleItem(
            article.id,
            article.title,
            article.description,
            article.sourceName,
            article.sourceCategory,
            article.date,
            article.link,
            readLinks.contains(article.link)
          )
        )
      }
      // The expand row is added even when the category has three articles or fewer.
      items.add(ExpandItem(ExpandableBlock.Headline, state.isHeadlineBlockExpanded))
    }

    if (cardSets.cardSets.isNotEmpty()) {
      items.add(HeaderItem(TextResource(AppStrings.cardSetsTitle)))
      val cardSetsHint = HintType.DashboardCardSets
      if (!hints.contains(cardSetsHint)) {
        items.add(HintItem(1204, cardSetsHint))
      }
      val tagGroups = tags.tags
      val tagNames = listOf("All") + tagGroups.map { it.tag.name }
      // A stale tag index falls back to "All". For example, with two tag groups there are three
      // names, so index 5 becomes 0.
      val tagIndex = state.selectedCardSetTagIndex.takeIf { it in tagNames.indices } ?: 0
      items.add(CardSetTagsItem(tagNames, tagIndex))
      // Index 0 is the "All" tag, the rest map onto the tag groups
      val shownCardSets = if (tagIndex == 0) cardSets.cardSets else tagGroups[tagIndex - 1].cardSets
      // Int.MAX_VALUE for "All" means the footer row below is always added. For a tag, the footer
      // appears only when its cardSetCount is above 3.
      val totalCount = if (tagIndex == 0) Int.MAX_VALUE else tagGroups[tagIndex - 1].tag.cardSetCount
      for (cardSet in if (!state.isCardSetBlockExpanded) shownCardSets.take(3) else shownCardSets) {
        items.add(CardSetItem(cardSet.id, cardSet.name, cardSet.info, false, expandedCardSetIds.contains(cardSet.id)))
      }
      // An expanded block ends with a row for the current tag, and a collapsed one ends with the
      // expand row.
      if (3 < totalCount) {
        items.add(
          if (state.isCardSetBlockExpanded) TagItem(tagIndex, tagNames[tagIndex])
          else ExpandItem(ExpandableBlock.CardSets, state.isCardSetBlockExpanded)
        )
      }
    }
  }
}

/**
 * Reading stops at the end of the scanner, or earlier at a closing t, ex or trn tag. Plain
 * characters go to labelText while inside a [p] that is not in an example, and to text otherwise.
 * Opening tags set the flags and clear text. A closing [/p] turns the gathered label into either a
 * part of speech or a label on wordBuilder.
 */
fun dslEntryReader(
  inLabel: Ref.BooleanRef,
  labelText: StringBuilder,
  wordBuilder: WordBuilder,
  text: StringBuilder,
  inTranslation: Ref.BooleanRef,
  inExample: Ref.BooleanRef,
  inTSection: Ref.BooleanRef
): (StringScanner) -> Unit = { scanner ->
  scanner.skipSpaces()
  while (!scanner.isEnd()) {
    val currentChar = scanner.currentChar()
    // Anything that is not an opening bracket is copied one character at a time.
    if (currentChar == null || currentChar != '[' || scanner.text[scanner.position] == '\\') {
      val nextChar = scanner.nextChar()
      if (inLabel.element && !inExample.element) {
        labelText.append(nextChar)
        continue
      }
      text.append(nextChar)
      continue
    }

    // The character after '[' may be an escape, so the code looks one further for the '/' of a
    // closing tag, as in "[\/p]".
    var afterBracket = scanner.text.getOrNull(scanner.position + 1)
    if (afterBracket != null && afterBracket == '\\') {
      afterBracket = scanner.text.getOrNull(scanner.position + 2)
    }
    // 1 for a closing tag like [/p], 0 for an opening one
    val closingOffset = if (afterBracket == null || afterBracket != '/') 0 else 1
    val tagStart = scanner.seek('[', true)
    val tagEnd = scanner.seek(']', false)
    // The tag name is the text between the bracket positions, with the slash dropped for closing
    // tags. An empty name becomes null and matches no branch.
    val tag = scanner.text.substring(tagStart + closingOffset, tagEnd).takeIf { it.isNotEmpty() }
    if (!scanner.isEnd()) {
      scanner.skipSpaces()
    }

    if (closingOffset == 0) {
      when (tag) {
        "p" -> if (!inExample.element) {
          text.setLength(0)
          inLabel.element = true
        }
        "t" -> {
          text.setLength(0)
          inTSection.element = true
        }
        "ex" -> {
          text.setLength(0)
          inExample.element = true
        }
        "trn" -> {
          text.setLength(0)
          inTranslation.element = true
        }
      }
      // Opening tags that are not recognised are skipped without changing any state.
      continue
    }

    when (tag) {
      "p" -> {
        inLabel.element = false
        if (labelText.length > 0) {
          // A recognised part of speech starts a new word. Any word already started is flushed
          // first, so its labels and text are not mixed into the new one.
          val partOfSpeech = PartOfSpeech.fromString(trimSpaces(labelText.toString()))
          if (partOfSpeech != PartOfSpeech.Undefined) {
            if (wordBuilder.isStarted()) {
              wordBuilder.flush()
            }
            wordBuilder.partOfSpeech = partOfSpeech
            labelText.setLength(0)
          } else {
            // Anything else is lowercased, trimmed and mapped through LabelNames.aliases, then
            // added only when it is not already in the list.
            var label = trimSpaces(labelText.toString().lowercase())
            if (label.length > 0) {
              val labels = wordBuilder.labels
              val alias = LabelNames.aliases[label]
              if (alias != null) {
                label = alias
              }
              if (labels.indexOf(label) == -1) {
                labels.add(label)
              }
              labelText.setLength(0)
            }
          }
        }
      }
      "t", "ex", "trn" -> break
    }
  }
}

// The scanner's members under the names the reader calls them by. skipSpaces steps over one
// character (two for an escape), as StringScanner.skip does: a body line's leading tab, a tag's ']'.
private fun StringScanner.isEnd() = isAtEnd()
/**
 * peekChar may return null, and the reader treats null as plain text.
 */
private fun StringScanner.currentChar() = peekChar()
private fun StringScanner.seek(end: Char, inclusive: Boolean) = scanUntil(end, inclusive)
private fun StringScanner.skipSpaces() = StringScanner.skip(this, 1)

/** The reader DslDictionary creates for each body line of [dictionary]: [dslEntryReader] over its flags. */
class DashboardItemsFunction(
  val dictionary: Source,
  inLabel: Ref.BooleanRef,
  labelText: StringBuilder,
  wordBuilder: WordBuilder,
  text: StringBuilder,
  inTranslation: Ref.BooleanRef,
  inExample: Ref.BooleanRef,
  inTSection: Ref.BooleanRef
) : (StringScanner) -> Unit by dslEntryReader(inLabel, labelText, wordBuilder, text, inTranslation, inExample, inTSection)
