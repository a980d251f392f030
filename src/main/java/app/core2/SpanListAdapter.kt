/*
 * Converts DBCard's span columns between nested lists of int pairs and one string by nesting one
 * list converter inside another.
 */
package app.core2

import app.cards.StringListConverter
import app.cash.sqldelight.ColumnAdapter
import app.text.IntPair

/** Stores DBCard's span columns: groups split by '|', spans by '#', each span as "left*right". */
class SpanListAdapter : ColumnAdapter<List<List<IntPair>>, String> {
    val first = StringListConverter()
    val second = StringListConverter('#', '$')

    override fun encode(value: List<List<IntPair>>): String {
        val outerCodec = first
        return outerCodec.toDatabaseValue(value.map { group ->
            val innerCodec = second
            // Each pair is written as left*right, so IntPair(3, 7) becomes "3*7".
            innerCodec.toDatabaseValue(group.map { pair -> "${pair.left}*${pair.right}" })
        })
    }

    override fun decode(databaseValue: String): List<List<IntPair>> {
        return first.fromDatabaseValue(databaseValue).map { group ->
            second.fromDatabaseValue(group).map { item ->
                val parts = item.split('*')
                // A span without '*' or with a non-numeric part throws here.
                IntPair(parts[0].toInt(), parts[1].toInt())
            }
        }
    }
}
