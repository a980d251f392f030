/*
 * Implements an eight-argument function whose behaviour depends on `kind`. Kind 0 builds an
 * `NlpSentence` from the arguments in order. Every other kind treats the arguments as six values
 * plus a composer and a change mask. It first fills a flag pair per value in the mask, then either
 * calls `z.f_2.c` with the mask rearranged to that call's argument order or calls `composer.U`.
 */
package app.database3

class SentenceLambda(val kind: Int) : x9.j {
    override fun e(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
        p6: Any?,
        p7: Any?,
        p8: Any?
    ): Any? {
        when (kind) {
            0 -> {
                val id = p1 as Long
                val articleId = p2 as Long
                val orderId = p3 as Long
                val text = p4 as String
                val tokens = p5 as List<String>
                val tags = p6 as List<String>
                val lemmas = p7 as List<String>
                val chunks = p8 as List<String>

                return NlpSentence(
                    id = id,
                    articleId = articleId,
                    orderId = orderId,
                    text = text,
                    tokens = tokens,
                    tags = tags,
                    lemmas = lemmas,
                    chunks = chunks
                )
            }

            else -> {
                val modifier = p1 as o0.p_2
                val text = p2 as String
                val flag = p3 as Boolean
                val state = p4 as z.b_2
                val content = p5 as x9.f_2
                val action = p6 as () -> Unit
                val composer = p7 as a0.r_2
                val changed = p8 as Int

                // Composer change flags for the six parameters
                var dirty = changed
                // Each value owns a bit pair: 6 for modifier, 0x30 for text, and so on up to
                // 0x30000 for action. The composer is asked only when the caller left the pair at
                // zero; a true answer sets the upper bit and a false one the lower, so a true
                // `composer.f(modifier)` gives `changed` or 4.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.f(modifier)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(text)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if (composer.g(flag)) 256 else 128)
                }
                if ((changed and 0xc00) == 0) {
                    dirty = dirty or (if (composer.f(state)) 2048 else 1024)
                }
                if ((changed and 0x6000) == 0) {
                    dirty = dirty or (if (composer.h(content)) 16384 else 8192)
                }
                if ((changed and 0x30000) == 0) {
                    dirty = dirty or (if (composer.h(action)) 131072 else 65536)
                }
                // `composer.R` receives the low bit of `dirty` and a comparison of the masked bits
                // against a fixed value; when it returns false, the work is skipped through
                // `composer.U`.
                if (composer.R(dirty and 1, (0x92493 and dirty) != 599186)) {
                    // The last argument shifts the text, flag and state bits down three places and
                    // moves the modifier bits up nine to follow them, matching modifier being
                    // passed fourth. The content and action bits stay in place.
                    z.f_2.c(
                        text, flag, state, modifier, content, action, composer,
                        ((dirty shr 3) and 0x3fe) or ((dirty shl 9) and 0x1c00) or (0xe000 and dirty) or (dirty and 0x70000)
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
