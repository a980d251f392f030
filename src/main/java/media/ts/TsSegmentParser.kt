/*
 * Serves two jobs through shared untyped fields: a word index kept in a Trie and stored as
 * int-and-word records, and a handler for program map table sections that creates and registers
 * one payload reader per elementary stream. What host, path, fileSystem and content hold depends
 * on the constructor. The first gives a Dictionary, a path, a file system and a new Trie; the
 * third gives a B_2 payload reader with a bit buffer and two sparse maps. Methods cast these
 * fields, so the index methods need the first constructor and f needs the third.
 */
package media.ts

import A2.m0_2
import Ea.m_2
import Ea.v_2
import Ea.y_2
import H2.L_2
import H2.M_2
import H2.r_2
import V4.X
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import dict.trie.DictWordData
import dict.trie.Trie
import dict.trie.TrieEntry
import dictionary.Dictionary
import dictionary.IndexEntry
import indexformat.IndexFormat
import java.util.Arrays
import n2.q_2
import o3.A_2
import o3.B_2
import o3.C_2
import o3.D_2
import o3.n_2
import o3.p_2
import o3.s_2
import o3.z_2
import wordindex.WordIndex
import model.PartOfSpeech

class TsSegmentParser : WordIndex, z_2 {

    @JvmField
    val host: Any

    @JvmField
    val path: Any

    @JvmField
    val fileSystem: Any

    @JvmField
    val content: Any

    override val index: Trie
        get() = content as Trie

    @JvmField
    var entryCount: Int = 0

    companion object {
        /**
         * Record layout: the value as an int, the count of parts of speech, each part's ordinal as
         * an int, then the word and a newline. readIndex reads in the same order, so both must
         * change together.
         */
        @JvmStatic
        fun writeEntry(sink: y_2, entry: TrieEntry) {
            sink.writeInt(entry.value as Int)
            val partsOfSpeech = entry.partsOfSpeech as List<*>
            sink.writeInt(partsOfSpeech.size)
            for (partOfSpeech in partsOfSpeech) {
                // Ordinals follow PartOfSpeech declaration order, and readIndex maps them back
                // through values(), so reordering the enum changes what stored files mean.
                sink.writeInt((partOfSpeech as PartOfSpeech).ordinal)
            }
            sink.z(entry.word())
            sink.z("\n")
        }
    }

    // Loads the stored index when the file exists; a file that cannot be read is deleted
    constructor(host: Dictionary, path: v_2, fileSystem: m_2) {
        this.host = host
        this.path = path
        this.fileSystem = fileSystem
        this.content = Trie()
        if (fileSystem.k(path)) {
            // The catch covers every Throwable from readIndex, including a rejected version or an
            // out-of-range ordinal; entries added before the failure stay in the Trie.
            try {
                readIndex()
            } catch (t: Throwable) {
                fileSystem.h(path)
            }
        }
    }

    constructor(host: H2.B_2, path: A.a_2, fileSystem: ByteArray, content: Array<M_2>, entryCount: Int) {
        this.host = host
        this.path = path
        this.fileSystem = fileSystem
        this.content = content
        this.entryCount = entryCount
    }

    constructor(content: B_2, entryCount: Int) {
        this.content = content
        // Only this constructor creates the bit buffer and the sparse maps that f uses; the
        // five-byte array fits one stream entry.
        host = L_2(5, ByteArray(5))
        path = SparseArray<Any?>()
        fileSystem = SparseIntArray()
        this.entryCount = entryCount
    }

    /**
     * entryCount rises on each call, so a term added twice counts twice, whatever the Trie does
     * with the repeated key.
     */
    fun addEntry(term: String, list: ArrayList<PartOfSpeech>, integer: Int?, dictionary: Dictionary) {
        val trie = content as Trie
        val key = l4.d_2.j(term)
        trie.put(DictWordData(list, integer, dictionary), key)
        entryCount++
    }

    override fun filePath(): v_2 = path as v_2

    fun readIndex() {
        Ia.b_2.o((fileSystem as m_2).w(path as v_2)).use { source ->
            if (source.readInt() == 0) {
                source.skip(IndexFormat.prefixSize)
                val version = source.readInt()
                if (version != 3) {
                    throw C3.c_2("")
                }
            }
            source.skip(IndexFormat.headerSize)
            entryCount = 0
            while (!source.p()) {
                val itemHeads = source.readInt()
                val dataHeads = source.readInt()
                val dataTypes = ArrayList<PartOfSpeech>().apply {
                    for (i in 0..<dataHeads) {
                        add(PartOfSpeech.values()[source.readInt()])
                    }
                }
                val word = source.k()
                // A record with a null word or a value of 0 is read in full but not added; for
                // example, one with value 0 and two parts of speech still moves past its 16 bytes
                // of ints and its word.
                val values = if (word != null && itemHeads != 0) {
                    IndexEntry(word, dataTypes, itemHeads, host as Dictionary)
                } else null
                values?.let {
                    addEntry(it.word, it.partsOfSpeech, it.position, it.dictionary)
                }
            }
        }
    }

    override fun e(timestampAdjuster: n2.v_2, output: r_2, idGenerator: X) {}

    // Reads a program map table section and creates a payload reader for each elementary stream
    override fun f(data: q_2) {
        // These casts assume the third constructor; an instance from either other constructor
        // throws ClassCastException here.
        val sparseArray2 = path as SparseArray<Any?>
        val sparseIntArray = fileSystem as SparseIntArray
        val bitArray = host as L_2
        val tsPayloadReader = content as B_2
        val sparseArray = tsPayloadReader.g
        val sparseBooleanArray = tsPayloadReader.h
        // A section whose first byte is not 2, or whose next byte lacks its top bit, returns
        // without touching the payload reader or the maps.
        if (data.w() != 2) {
            return
        }
        val timestampAdjuster = tsPayloadReader.b[0] as n2.v_2
        if ((data.w() and 128) == 0) {
            return
        }
        data.J(1)
        val programNumber = data.C()
        data.J(3)
        data.h(bitArray.d, 0, 2)
        bitArray.q(0)
        bitArray.t(3)
        // Per the program map table layout, these two bytes hold 3 reserved bits and a 13-bit PID,
        // which is kept in q; bytes 0xE1 0x00 give 0x100, i.e. 256.
        tsPayloadReader.q = bitArray.i(13)
        data.h(bitArray.d, 0, 2)
        bitArray.q(0)
        bitArray.t(4)
        data.J(bitArray.i(12))
        // Both maps start empty for each section and must end with the same keys, because the
        // final loop pairs them by index.
        sparseArray2.clear()
        sparseIntArray.clear()
        // remaining falls by 5 plus esInfoLength per stream, for example by 11 for a stream with 6
        // descriptor bytes, until all entries are consumed.
        var remaining = data.a()
        while (remaining > 0) {
            data.h(bitArray.d, 0, 5)
            bitArray.q(0)
            var streamType = bitArray.i(8)
            bitArray.t(3)
            val elementaryPid = bitArray.i(13)
            bitArray.t(4)
            val esInfoLength = bitArray.i(12)
            val start = data.b
            val end = esInfoLength + start
            var language: String? = null
            var dvbSubtitleInfos: ArrayList<C_2>? = null
            var descriptorStreamType = -1
            var audioType = 0
            while (data.b < end) {
                val descriptorTag = data.w()
                val descriptorLength = data.w()
                val descriptorEnd = data.b + descriptorLength
                if (descriptorEnd > end) {
                    break
                }
                when (descriptorTag) {
                    5 -> {
                        val formatIdentifier = data.y()
                        // Three format identifiers map to 129, 135 and 172, and a fourth maps to
                        // 36; any other identifier keeps the type chosen so far, since the last
                        // test is an inequality.
                        descriptorStreamType = if (formatIdentifier == 1094921523L) {
                            129
                        } else if (formatIdentifier == 1161904947L) {
                            135
                        } else if (formatIdentifier == 1094921524L) {
                            172
                        } else if (formatIdentifier != 1212503619L) {
                            descriptorStreamType
                        } else {
                            36
                        }
                    }

                    106 -> {
                        descriptorStreamType = 129
                    }

                    122 -> {
                        descriptorStreamType = 135
                    }

                    127 -> {
                        val extensionTag = data.w()
                        if (extensionTag == 21) {
                            descriptorStreamType = 172
                        } else {
                            if (extensionTag == 14) {
                                descriptorStreamType = 136
                            } else if (extensionTag == 33) {
                                descriptorStreamType = 139
                            }
                        }
                    }

                    123 -> {
                        descriptorStreamType = 138
                    }

                    10 -> {
                        language = data.u(3, Charsets.UTF_8).trim()
                        audioType = data.w()
                    }

                    89 -> {
                        val subtitleInfos = ArrayList<C_2>()
                        // Each entry is 8 bytes: three language bytes, one skipped byte and four
                        // bytes of initialization data, so a 16-byte descriptor gives two entries.
                        while (data.b < descriptorEnd) {
                            val subtitleLanguage = data.u(3, Charsets.UTF_8).trim()
                            data.w()
                            val initializationData = ByteArray(4)
                            data.h(initializationData, 0, 4)
                            subtitleInfos.add(C_2(subtitleLanguage, initializationData))
                        }
                        dvbSubtitleInfos = subtitleInfos
                        descriptorStreamType = 89
                    }

                    111 -> {
                        descriptorStreamType = 257
                    }
                }
                // Jumping to descriptorEnd keeps the next descriptor aligned, however many bytes
                // the tag above consumed.
                data.J(descriptorEnd - data.b)
            }
            data.I(end)
            val esInfo = m0_2(
                descriptorStreamType,
                language,
                audioType,
                dvbSubtitleInfos,
                Arrays.copyOfRange(data.a, start, end)
            )
            // Types 5 and 6 take the descriptor-derived type; with no matching descriptor this is
            // -1, which hits no branch below and gives a null reader.
            if (streamType == 6 || streamType == 5) {
                streamType = descriptorStreamType
            }
            remaining -= esInfoLength + 5
            // PIDs marked in sparseBooleanArray by an earlier section are skipped, so their
            // readers are never replaced.
            if (!sparseBooleanArray.get(elementaryPid)) {
                val readerFactory = tsPayloadReader.e
                val reader: Any? = when (streamType) {
                    2, 128 -> o3.v_2(o3.h_2(s6.m_2(readerFactory.b(esInfo)), "video/mp2t"))
                    3, 4 -> o3.v_2(o3.r_2(language, esInfo.m(), "video/mp2t"))
                    15 -> o3.v_2(o3.c_2(language, "video/mp2t", esInfo.m(), false))
                    16 -> o3.v_2(o3.k_2(s6.m_2(readerFactory.b(esInfo))))
                    17 -> o3.v_2(o3.q_2(language, esInfo.m()))
                    21 -> o3.v_2(o3.e_2())
                    27 -> o3.v_2(n_2(H8.c_2(readerFactory.b(esInfo)), false, false))
                    36 -> o3.v_2(p_2(H8.c_2(readerFactory.b(esInfo))))
                    45 -> o3.v_2(s_2())
                    89 -> o3.v_2(o3.e_2(esInfo.c as List<C_2>))
                    129, 135 -> o3.v_2(o3.a_2(language, esInfo.m(), 0, "video/mp2t"))
                    134 -> A_2(s6.m_2("application/x-scte35", 22))
                    136, 138 -> o3.v_2(o3.d_2(language, esInfo.m(), 4096))
                    139 -> o3.v_2(o3.d_2(language, esInfo.m(), 5408))
                    172 -> o3.v_2(o3.a_2(language, esInfo.m(), 1, "video/mp2t"))
                    257 -> A_2(s6.m_2("application/vnd.dvb.ait", 22))
                    else -> null
                }
                // The PID is kept even with a null reader, so it is still marked as seen in the
                // final loop and not revisited.
                sparseIntArray.put(elementaryPid, elementaryPid)
                sparseArray2.put(elementaryPid, reader)
            }
        }
        val listSize = sparseIntArray.size()
        for (i in 0..<listSize) {
            val keyAt = sparseIntArray.keyAt(i)
            val valueAt = sparseIntArray.valueAt(i)
            sparseBooleanArray.put(keyAt, true)
            tsPayloadReader.i.put(valueAt, true)
            val valueAt2 = sparseArray2.valueAt(i) as D_2?
            if (valueAt2 != null) {
                // Each non-null reader is initialized with the timestamp adjuster, the output l
                // and an id built from programNumber and the PID.
                valueAt2.e(timestampAdjuster, tsPayloadReader.l, X(programNumber, keyAt, 8192))
                sparseArray.put(valueAt, valueAt2)
            }
        }
        // The reader registered under the key equal to entryCount is then removed, so a stream
        // with that PID ends up without one.
        sparseArray.remove(entryCount)
        tsPayloadReader.m = 0
        tsPayloadReader.l.k()
        tsPayloadReader.n = true
    }
}
