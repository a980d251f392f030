/*
 * Fields that putWordInternal copies into each new DictIndexEntry.
 */
package dict.trie

import sources.Source

data class DictWordData(val partOfSpeeches: List<String?>, val indexValue: Int?, val dict: Source)
