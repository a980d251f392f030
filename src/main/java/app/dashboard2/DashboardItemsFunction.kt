package app.dashboard2

import app.cardsets.CardSetItem
import app.dashboard.model.DashboardContent
import app.flags.FlagsHolder
import app.header.HeaderItem
import app.prefs.HintType
import app.html2.StringScanner
import app.model.ListItemBase
import app.resource.LoadingResource
import app.resource.CacheLoadState as Resource
import app.resources.AppStrings
import app.strings.TextResource
import app.text.trimSpaces
import model.PartOfSpeech
import app.words.WordBuilder
import app.words.fromString
import dictionary.labels.LabelNames
import kotlin.jvm.internal.Ref

/**
 * Reads one markup entry. Text outside tags collects in text, or in labelText inside [p]. A
 * closing [p] turns its label into a part of speech or a word label. A closing t, ex or trn tag
 * stops reading. The flags are Refs so their state outlives the call.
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
    if (currentChar == null || currentChar != '[' || scanner.text[scanner.position] == '\\') {
      val nextChar = scanner.nextChar()
      if (inLabel.element && !inExample.element) {
        labelText.append(nextChar)
        continue
      }
      text.append(nextChar)
      continue
    }

    // A backslash right after the bracket is stepped over when looking for the closing slash.
    var afterBracket = scanner.text.getOrNull(scanner.position + 1)
    if (afterBracket != null && afterBracket == '\\') {
      afterBracket = scanner.text.getOrNull(scanner.position + 2)
    }
    // 1 for a closing tag like [/p], 0 for an opening one
    val closingOffset = if (afterBracket == null || afterBracket != '/') 0 else 1
    val tagStart = scanner.seek('[', true)
    val tagEnd = scanner.seek(']', false)
    // An empty tag name becomes null and matches no case.
    val tag = scanner.text.substring(tagStart + closingOffset, tagEnd).takeIf { it.isNotEmpty() }
    if (!scanner.isEnd()) {
      scanner.skipSpaces()
    }

    // Opening tags drop the text collected so far and set their section flag. An opening [p]
    // inside an example is ignored.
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
      continue
    }

    when (tag) {
      "p" -> {
        inLabel.element = false
        if (labelText.length > 0) {
          // A part-of-speech label starts a new word, so any word in progress is flushed first.
          val partOfSpeech = PartOfSpeech.fromString(trimSpaces(labelText.toString()))
          if (partOfSpeech != PartOfSpeech.Undefined) {
            if (wordBuilder.isStarted()) {
              wordBuilder.flush()
            }
            wordBuilder.partOfSpeech = partOfSpeech
            labelText.setLength(0)
          } else {
            // Other labels are lowercased, mapped through aliases, and added only once.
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
