package http.encoding

import java.util.Locale
import util.Encoder
import util.KeyedValues

/**
 * HTTP Content Encoding configuration.
 */
class ContentEncodingConfig {
    /**
     * Encoders by encoding name.
     */
    val plainEncodings: KeyedValues = KeyedValues()

    /**
     * Quality of each encoding.
     */
    val weightedEncodings: KeyedValues = KeyedValues()

    /**
     * Decompression mode.
     */
    val decompressMode: ContentEncodingMode = ContentEncodingMode.DecompressResponse

    fun configure() {
        // Gzip is advertised with quality 0.9.
        val quality = .9f
        // Locale.ROOT keeps the key locale-independent, so it matches the decoder's lowercased
        // lookups.
        val encoding = "gzip".lowercase(Locale.ROOT)
        plainEncodings.store(Encoder.GZIP, encoding)
        weightedEncodings.store(quality, "gzip")
    }
}
