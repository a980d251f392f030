/*
 * Stores a list of strings in one TEXT column by joining the items with a separator and escaping
 * separator and escape characters, and splits such text back into the list.
 */
package app.cards

import app.cash.sqldelight.ColumnAdapter

class StringListConverter(
    val separator: Char = '|',
    val escapeChar: Char = '\\'
) : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String) = fromDatabaseValue(databaseValue)

    override fun encode(value: List<String>) = toDatabaseValue(value)

    fun fromDatabaseValue(databaseValue: String): List<String> {
        val result = mutableListOf<String>()
        val n = databaseValue.length
        val sb = StringBuilder()
        var i = 0
        while (i < n) {
            var char = databaseValue[i]
            if (char == separator) {
                result.add(sb.toString())
                sb.setLength(0)
            } else {
                // An escape character only escapes itself or the separator.
                if (char == escapeChar && i + 1 < n) {
                    val nextChar = databaseValue[i + 1]
                    if (nextChar == escapeChar || nextChar == separator) {
                        i++
                        char = nextChar
                    }
                }
                sb.append(char)
            }
            i++
        }
        // Empty text gives an empty list, while a trailing separator yields a final empty item:
        // "a|" decodes to ["a", ""].
        if (databaseValue.isNotEmpty()) {
            result.add(sb.toString())
        }
        return result
    }

    fun toDatabaseValue(value: List<String>): String {
        return value.joinToString(separator = separator.toString()) {
            // The escape character is doubled before separators are escaped, because the other
            // order would double the escapes just added. Example: ["a|b", "c"] becomes a\|b|c.
            it.replace("$escapeChar", "$escapeChar$escapeChar")
                .replace("$separator", "$escapeChar$separator")
        }
    }
}
