package app.ui2

import app.html2.StringScanner
import app.net.DslDictionary
import sources.Language
import java.util.Locale

/**
 * ScreenLambda's kind 6 (the rest of ScreenLambda stays out): reads one DSL header line such as
 * `#NAME "Sample"` into the dictionary. tag is the line, which the reader scans.
 */
class DslHeaderParser(private val tag: String, private val entry: DslDictionary) : (StringScanner) -> Unit {
    override fun invoke(reader: StringScanner) {
        // Skip byte order marks and consume the first real character of the line.
        var remaining = 1
        while (!reader.isAtEnd() && remaining > 0) {
            if (reader.nextChar() == '\ufeff') {
                continue
            }
            remaining--
        }
        // The key starts one character past any marks. These positions are later used as
        // indices into tag.
        val keyStart = reader.position
        while (!reader.isAtEnd() && !stopChars.contains(reader.peekChar())) {
            reader.nextChar()
        }
        val keyEnd = reader.position
        // A key not followed by a tab or space leaves entry untouched.
        if (reader.peekChar() != '\t' && reader.peekChar() != ' ') {
            return
        }
        StringScanner.skip(reader, 2)
        // Only a quoted value is stored. An unquoted one is ignored.
        if (reader.peekChar() == '"') {
            StringScanner.skip(reader, 2)
            val valueStart = reader.position
            val valueEnd = reader.scanUntil('"', false)
            val key = tag.substring(keyStart, keyEnd)
            val text = tag.substring(valueStart, valueEnd)
            // Unknown keys are ignored. Locale.ROOT keeps the lowercasing independent of
            // the device locale, so rules such as the Turkish dotless i never alter the
            // codes.
            when (key) {
                "NAME" -> entry.name = text
                "CONTENTS_LANGUAGE" -> entry.targetLanguage = Language.parse(text.lowercase(Locale.ROOT))
                "INDEX_LANGUAGE" -> entry.sourceLanguage = Language.parse(text.lowercase(Locale.ROOT))
            }
        }
    }

    private companion object {
        /** The characters that end a header key. */
        val stopChars = setOf<Char?>(' ', '\t')
    }
}
