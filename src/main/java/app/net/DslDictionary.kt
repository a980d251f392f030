/*
 * Reads a tab-indented, DSL-style text dictionary from a file and answers word look-ups from a
 * byte-offset index. loadIndex either scans the whole file once, indexing each headword at the
 * byte offset of its indented body and writing the index out, or, when the index already holds
 * data, reads only the header comments. findEntries looks each word up, seeks to the stored offset
 * and re-parses the body into a WordEntry. parseEntryLines serves both paths: it consumes indented
 * lines and hands back the first line that is not indented. loadIndex must run before findEntries
 * or index is read.
 */
package app.net

import app.dashboard2.DashboardItemsFunction
import app.html2.StringScanner
import app.net.DslText as NetUtil
import app.ui2.DslHeaderParser
import app.pages.SourceType
import dict.trie.DictIndexEntry as IndexEntry
import model.PartOfSpeech
import entries.WordEntry
import entries.WordEntryBuilder
import entries.parse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.ts.DslWordIndex as TsSegmentParser
import media.ts.writeEntry
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.buffer
import okio.utf8Size
import sources.Language
import sources.Source
import sources.SourceIndex
import text.LineBreak
import kotlin.jvm.internal.Ref

class DslDictionary(
	val fileSystem: FileSystem,
	override val path: Path,
): Source {
	/**
	 * Assigned only at the end of loadIndex; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var dslIndex: TsSegmentParser
	override val type: SourceType
		get() = SourceType.Local
	override var name: String = ""
	override val index: SourceIndex
		get() = dslIndex
	override fun path(): Path = path
	var sourceLanguage: Language = Language.EN
	/**
	 * Takes the value sourceLanguage holds at construction (EN); later changes to sourceLanguage
	 * do not carry over.
	 */
	var targetLanguage: Language = sourceLanguage

	override suspend fun findEntries(
		words: List<String>
	): List<WordEntry> {
		// Each word yields zero or one entry. The exact form is tried first, then the lowercased
		// form only when the first character is not already lowercase, so "Apple" falls back to
		// "apple" but "aPPLE" gets no second try.
		val result = words.map { w ->
			// Look for exact match first,
			// or maybe case insensetive later on
			val ti: IndexEntry? = dslIndex.index.getWordEntries(w).firstOrNull()
				?: if (w.firstOrNull() != w.firstOrNull()?.lowercaseChar())
					dslIndex.index.getWordEntries(w.lowercase()).firstOrNull()
				else null
			if (ti != null) withContext(Dispatchers.IO) {
				WordEntryBuilder().run {
					term = NetUtil.removeBraceGroups(ti.term())
					// No-break space and non-breaking hyphen keep the dictionary name from
					// wrapping where it is displayed.
					names.add(name.replace(' ', '\u00A0').replace('-', '\u2011'))
					val pos = ti.offset as Int
					fileSystem.source(path).buffer().use {
						// The stored offset points just past the headword line, so skipping lands
						// on the first indented body line.
						it.skip(pos.toLong())
						parseEntryLines(it, this@run)
					}
					build()
				}?.let{ listOf(it) } ?: emptyList()
			}
			else emptyList()
		}
		val r: List<WordEntry> = result.flatten()
		return r
	}

	override fun loadIndex() {
		val pathToIndex: Path = (path.toString() + "_index").toPath()
		val index = TsSegmentParser(this@DslDictionary, pathToIndex, fileSystem)
		val trie = index.index

		// Only an empty trie, with no children and no entries at its root, triggers a full scan of
		// the file.
		if (trie.data.children.isEmpty() && trie.data.dictIndexEntries.isEmpty()) {
			val entry = entryBuilder
			var offset = 0
			var line: String? = null
			// Line read ahead by parseEntryLines, to be handled next
			var pending: String? = null
			fileSystem.source(path).buffer().use {
				line = it.readUtf8Line()
				// pending holds the non-indented line that parseEntryLines read ahead, so the loop
				// must run once more to handle it even after the stream is exhausted.
				while (line != null || pending != null) {
					val l: String = (pending ?: line ?: "")
					if (pending != null) pending = null
					if (l.length > 0) when (l.first()) {
						9.toChar(), '\n',   // Tab, Newline
							-> Unit
						'#', '\uFEFF',   // Comment lines
							-> lineState.apply {
								text = l
								position = 0
							}.parseCommentLine(l)

						else -> {
							entry.clearAll()
							entry.term = NetUtil.removeBraceGroups(l)
							val r = parseEntryLines(it, entry)
							pending = r.second

							val built = entry.build()
							entry.names.add(name.replace(' ', '\u00A0').replace('-', '\u2011'))
							built?.let {
								val labels: Map<PartOfSpeech, Int>? = it.labels
								if (labels != null && labels.isNotEmpty()) {
									// Entries without part-of-speech labels are never indexed.
									// With a one-byte LineBreak, the headword "cat" at offset 0
									// gives pos = 3 + 0 + 1 = 4, the first byte of its body.
									index.addEntry(
										term = it.term,
										labels = labels.entries.map { it.key },
										pos = (l.utf8Size().toInt() + offset + LineBreak.size.toInt()),
										source = this@DslDictionary)
								}
							}
							// Example: headword "cat", one-byte LineBreak and two 10-byte body
							// lines (r.first = 22) advance offset by 22 + 3 + 1 = 26.
							offset += (r.first + l.utf8Size() + LineBreak.size).toInt()
						} // entry
					} // Non-empty line
					// The stream is read only when nothing is pending, so a read-ahead line is
					// never skipped.
					if (pending == null) {
						offset += (LineBreak.size + l.utf8Size()).toInt()
						line = it.readUtf8Line()
					}
				}
			}
			// The header is int 0, a space, int 3 and a newline, followed by every trie entry in
			// iterator order.
			index.fileSystem.sink(index.path)
				.buffer().use {
				// Index header, followed by the entries
				it.writeInt(0)
				it.writeUtf8(" ")
				it.writeInt(3)
				it.writeUtf8("\n")
				val ti: Iterator<IndexEntry> = trie.iterator()
				while (ti.hasNext()) it.writeEntry(ti.next())
			}
		}
		else {
			readComments()
		}
		dslIndex = index
	}

	private fun readComments(): Unit {
		// Read only the first few lines for commented lines
		var i = 10
		fileSystem.source(path).buffer().use {
			// The post-decrement check stops after at most 10 lines.
			while (!it.exhausted() && i-- > 0) {
				val l = it.readUtf8Line() ?: break
				if (l.length > 0) when {
					(l.first() == '#') -> lineState.apply {
						text = l
						position = 0
					}.parseCommentLine(l)
					// Comment after a UTF-8 byte order mark
					(l.length > 2 && l.first() == '\uFEFF' && l[1] == '#')
					-> lineState.apply {
						text = l
						position = 0
					}.parseCommentLine(l)
					else -> Unit // Normal case
				}
			}
		}
	}

	/**
	 * Returns the UTF-8 byte length of the consumed body lines, line breaks included, plus the
	 * first line that does not start with a tab, or null at end of input. Each line is tested in
	 * this order: alias, example, cross-reference, "syn", "ant", part of speech, then plain text.
	 */
	fun parseEntryLines(
		source: BufferedSource,
		entry: WordEntryBuilder,
	): Pair<Int, String?> {
		var totalLength = 0
		var line: String? = source.readUtf8Line()
		
		while (
			line != null
			&& line.length > 0
			&& line.first() == '\t'
		) {
			// The flags are new for each line, so one line's marker never carries over to the
			// next.
			val gotAlias = Ref.BooleanRef()
			val gotExample = Ref.BooleanRef()
			val gotCrossReference = Ref.BooleanRef()
			val gotDslDictionaryHeader = Ref.BooleanRef()
			val strings = StringBuilder()
			val stripped = StringBuilder()
			val l = line // Capture local, mandatory anyway

			StringScanner().apply {
				text = l
				position = 0
			}.apply {
				DashboardItemsFunction(this@DslDictionary,
					gotDslDictionaryHeader,
					stripped,
					entry,
					strings,
					gotExample,
					gotCrossReference,
					gotAlias).invoke(this)
			}
			
			if (strings.length > 0) {

				var s: String = strings.toString()
				when {
					gotAlias.element -> {
						entry.aliases = listOf(s)
					}
				
					gotExample.element -> {
						// force the parser to ignore numbers
						if (NetUtil.hasLetter(s)) {
							s = NetUtil.stripListMarker(s)
							entry.examples.apply {
								// When examples already exist, the builder is flushed before the
								// new one is added.
								if (isNotEmpty()) entry.flush()
								add(s)
							}
						}
					}

					gotCrossReference.element -> {
						if (NetUtil.hasLetter(s)) {
							s = NetUtil.stripListMarker(s)
							entry.crossRefs += s
						}
					}

					// Once set, inSynonyms routes later plain-text lines of this entry into
					// synonyms until an "ant" line clears it.
					s.lowercase().let { it.trimToLetters() } == "syn" -> {
						entry.inSynonyms = true
					}

					s.lowercase().trimToLetters() == "ant" -> {
						entry.inSynonyms = false
						entry.inAntonyms = true
					}

					else -> {
						val partOfSpeech = PartOfSpeech.parse(s.trimToLetters())
						// Any word category
						if (partOfSpeech != PartOfSpeech.Undefined) {
							// A second part of speech flushes the sense built so far before
							// switching.
							if (entry.hasPartOfSpeech()) {
								entry.flush()
							}
							entry.partOfSpeech = partOfSpeech
						} else if (s.trimToLetters().isNotEmpty()
								&& NetUtil.hasLetter(s)
						) {
							s = NetUtil.stripListMarker(s)
							when {
								entry.inSynonyms -> {
									// Continuation of current
									entry.synonyms += s
								}
								entry.inAntonyms -> {
									// Continuation of current
									entry.antonyms += s
								}
								else -> {
									entry.examples.apply {
										if (isNotEmpty()) entry.flush()
										add(s)
									}
								}
							}
						}
					}
				}

			}

			// Counts bytes rather than characters so the total matches the offsets that skip()
			// uses.
			totalLength += (line.utf8Size() + LineBreak.size).toInt()
			line = source.readUtf8Line()
		}
		return Pair(totalLength, line)
	}

	// Parsing state of the comment lines; each entry line gets its own, as look-ups run at once
	private val lineState: StringScanner = StringScanner().apply { text = "" }
	/**
	 * Reused for every headword in loadIndex and reset there with clearAll before each one.
	 */
	private val entryBuilder = WordEntryBuilder()

	/** Reads a `#KEY "value"` header line into the name and the languages. */
	private fun StringScanner.parseCommentLine(line: String) = DslHeaderParser(line, this@DslDictionary).invoke(this)
}
