// Stand-in for Media3's MediaItem (media3-common is not on Maven Central): an item is its URI.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(val uri: Uri) {
    companion object {
        @JvmStatic
        fun fromUri(uri: String): MediaItem = MediaItem(Uri.parse(uri))
    }
}
