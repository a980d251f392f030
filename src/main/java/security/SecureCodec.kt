package security

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/**
 * The codec that the Space client, the sign-in repository and the page store are given. The page
 * store compresses the text of its entries with it.
 */
class SecureCodec {
    /** [bytes] compressed as GZIP. */
    fun compress(bytes: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(bytes) }
        return out.toByteArray()
    }
}
