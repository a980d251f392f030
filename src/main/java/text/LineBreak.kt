package text

import okio.utf8Size

/** The line break of the dictionary files; offsets into a file count it in UTF-8 bytes. */
object LineBreak {
    const val TEXT = "\n"
    val size: Long = TEXT.utf8Size()
}
