package app.columns

import app.cards.TermSpanDto
import app.cash.sqldelight.ColumnAdapter
import model.PartOfSpeech

/** Column adapters of DBCard, in column order. */
class CardAdapter(
    val partOfSpeechAdapter: ColumnAdapter<PartOfSpeech, String>,
    val transcriptionAdapter: ColumnAdapter<List<String>, String>,
    val definitionsAdapter: ColumnAdapter<List<String>, String>,
    val synonymsAdapter: ColumnAdapter<List<String>, String>,
    val examplesAdapter: ColumnAdapter<List<String>, String>,
    val definitionTermSpansAdapter: ColumnAdapter<List<TermSpanDto>, String>,
    val exampleTermSpansAdapter: ColumnAdapter<List<TermSpanDto>, String>,
    val labelsAdapter: ColumnAdapter<List<String>, String>,
    val audioFilesAdapter: ColumnAdapter<List<String>, String>,
    val antonymsAdapter: ColumnAdapter<List<String>, String>,
)

/** Column adapter of DBCardSet. */
class CardSetAdapter(val tagsAdapter: ColumnAdapter<List<String>, String>)
