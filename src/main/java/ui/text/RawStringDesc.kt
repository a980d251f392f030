/*
 * Wraps a fixed string, which resolves unchanged whatever the context.
 */
package ui.text

import android.content.Context

data class RawStringDesc(val string: String) : StringDesc {
    override fun resolve(context: Context) = string
}
