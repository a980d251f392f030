package reader

import topics.Topic

/** The words of a search's entry under one topic: the entry the reader's tapped word opened. */
data class WordFilter(val words: List<String>)

/**
 * Where a definitions search came from: the reader's entry words per topic (part of speech); the
 * definitions view model keeps it with the search (its `historyFilter`).
 */
data class FilterSet(val filters: Map<Topic, WordFilter>)
