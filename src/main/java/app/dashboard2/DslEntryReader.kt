package app.dashboard2

import app.html2.StringScanner
import dictionary.labels.DictionaryLabels
import entries.WordEntryBuilder as WordBuilder
import entries.parse
import model.PartOfSpeech
import sources.Source
import kotlin.jvm.internal.Ref

/**
 * DashboardItemsFunction.kt's dslEntryReader (the dashboard builder there stays out), as the class
 * DslDictionary creates for each body line, with the dictionary it reads for first.
 *
 * Reads one markup entry. Text outside tags collects in text, or in labelText inside [p]. A
 * closing [p] turns its label into a part of speech or a word label. A closing t, ex or trn tag
 * stops reading. The flags are Refs so their state outlives the call.
 */
class DashboardItemsFunction(
  val dictionary: Source,
  val inLabel: Ref.BooleanRef,
  val labelText: StringBuilder,
  val wordBuilder: WordBuilder,
  val text: StringBuilder,
  val inTranslation: Ref.BooleanRef,
  val inExample: Ref.BooleanRef,
  val inTSection: Ref.BooleanRef
) : (StringScanner) -> Unit {
  override fun invoke(scanner: StringScanner) {
  // The line's leading tab
  StringScanner.skip(scanner, 1)
  while (!scanner.isAtEnd()) {
    val currentChar = scanner.peekChar()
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
    val tagStart = scanner.scanUntil('[', true)
    val tagEnd = scanner.scanUntil(']', false)
    // An empty tag name becomes null and matches no case.
    val tag = scanner.text.substring(tagStart + closingOffset, tagEnd).takeIf { it.isNotEmpty() }
    if (!scanner.isAtEnd()) {
      // steps over the ']'
      StringScanner.skip(scanner, 1)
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
          val partOfSpeech = PartOfSpeech.parse(labelText.toString().trim())
          if (partOfSpeech != PartOfSpeech.Undefined) {
            if (wordBuilder.isStarted()) {
              wordBuilder.flush()
            }
            wordBuilder.partOfSpeech = partOfSpeech
            labelText.setLength(0)
          } else {
            // Other labels are lowercased, mapped through aliases, and added only once.
            var label = labelText.toString().lowercase().trim()
            if (label.length > 0) {
              val labels = wordBuilder.labels
              val alias = aliases[label]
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

  private companion object {
    /** The dictionary abbreviations with their full descriptions. */
    @Suppress("UNCHECKED_CAST")
    val aliases: Map<String, String> =
      (DictionaryLabels.getAbbreviationDescriptions as List<Pair<String, String>>).toMap()
  }
}
