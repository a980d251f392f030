package learning.session

import pages.PageDescriptor

/** The pages of a session's stages, in order. */
object PageRegistry {
    val pages: List<PageDescriptor> = PageDescriptor.entries
}
