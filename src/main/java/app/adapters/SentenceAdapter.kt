package app.adapters

import app.cash.sqldelight.ColumnAdapter

/** Column adapters of DBNLPSentence, in column order. */
class SentenceAdapter(
    val tokensAdapter: ColumnAdapter<List<String>, String>,
    val tagsAdapter: ColumnAdapter<List<String>, String>,
    val lemmasAdapter: ColumnAdapter<List<String>, String>,
    val chunksAdapter: ColumnAdapter<List<String>, String>,
)
