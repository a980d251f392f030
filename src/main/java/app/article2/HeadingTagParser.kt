/*
 * Turns a heading tag into a RangeHeader with its level, span and close flag.
 */
package app.article2

object HeadingTagParser {

    @JvmStatic
    fun parseHeadingTag(tagInfo: TagInfo): RangeHeader? {
        if (tagInfo.tag[0] != 'h') return null
        // For example, h3 gives level 3, while hr gives null.
        val headingNum = tagInfo.tag.substring(1).toIntOrNull() ?: return null

        return RangeHeader(
            headingNum,
            tagInfo.start,
            tagInfo.end,
            tagInfo.isClose
        )
    }
}
