/*
 * Packs unrelated behaviours into one abstract class. Each constructor records a kind number and
 * stores its arguments in the untyped primary and secondary slots, and each method casts those
 * slots to what its behaviour needs, so calling a method meant for another kind fails at a cast.
 * Kind 0 encrypts and authenticates data with two ciphers from createCipher, kind 2 renders a
 * content string with parameters, kind 4 manages a receiver, and kind 5 caches menu wrappers.
 */
package app.crypto

import app.core.AnalyticsReporter
import android.content.Context
import android.content.IntentFilter
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.W_2
import i.A_2
import i.D_2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.MessageDigest
import javax.crypto.AEADBadTagException
import o.s_2
import t.T_2

abstract class CryptoCipher {
    // Set by the constructor that created the instance; toString depends on it.
    val kind: Int
    var secondary: Any? = null
    var primary: Any? = null

    /**
     * Kind 2: findParameter and toString cast each list item to R8.s_2, reading a as the name and
     * b as the value.
     */
    constructor(content: String, parameters: List<*>) {
        kind = 2
        this.primary = content
        this.secondary = parameters
    }

    constructor(context: Context) {
        kind = 5
        this.primary = context
    }

    @Throws(GeneralSecurityException::class)
    constructor(key: ByteArray) {
        kind = 0
        // The FIPS check runs before any key is used. primary, built with counter 1, encrypts and
        // decrypts data, while secondary, built with counter 0, only supplies the 32-byte MAC key
        // for each nonce.
        if (!AnalyticsReporter.isFipsCompatible(1)) {
            throw GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.")
        }
        primary = createCipher(1, key)
        secondary = createCipher(0, key)
    }

    /**
     * Kind 1: one two-element array that segment overwrites on every call.
     */
    constructor() {
        kind = 1
        secondary = IntArray(2)
    }

    constructor(operation: W_2, signal: H1.c_2) {
        kind = 3
        this.primary = operation
        this.secondary = signal
    }

    constructor(delegate: D_2) {
        kind = 4
        this.secondary = delegate
    }

    companion object {
        /**
         * Builds the MAC input: associated data and ciphertext, each zero-padded to a multiple of
         * 16, followed by both unpadded lengths as little-endian 64-bit values. Example: 5 bytes
         * of aad and 20 of ciphertext give 16 + 32 + 16 = 64 bytes, with the lengths at offsets 48
         * and 56.
         */
        @JvmStatic
        fun padAndAppendLengths(aad: ByteArray, ciphertext: ByteBuffer): ByteArray {
            val paddedAadLength = if (aad.size % 16 == 0) aad.size else aad.size + 16 - aad.size % 16
            val ciphertextLength = ciphertext.remaining()
            val paddedCiphertextLength =
                if (ciphertextLength % 16 == 0) ciphertextLength else ciphertextLength + 16 - ciphertextLength % 16
            val result = ByteBuffer.allocate(paddedAadLength + paddedCiphertextLength + 16)
                .order(ByteOrder.LITTLE_ENDIAN)
            result.put(aad)
            (result as Buffer).position(paddedAadLength)
            // This consumes the ciphertext buffer by moving its position to its limit, so callers
            // reset the position afterwards.
            result.put(ciphertext)
            (result as Buffer).position(paddedAadLength + paddedCiphertextLength)
            result.putLong(aad.size.toLong())
            result.putLong(ciphertextLength.toLong())
            return result.array()
        }
    }

    /**
     * primary is cleared even when unregistering fails, so a later startListening creates a new
     * receiver.
     */
    open fun stopListening() {
        val receiver = primary as A_2?
        if (receiver != null) {
            try {
                (secondary as D_2).k.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
            primary = null
        }
    }

    /**
     * operation.b() runs only when this call removed the signal and that left operation.e empty.
     */
    open fun removeSignal() {
        val operation = primary as W_2
        val signal = secondary as H1.c_2
        val signals = operation.e
        if (signals.remove(signal) && signals.isEmpty()) {
            operation.b()
        }
    }

    /**
     * Expects ciphertext followed by a 16-byte tag between position and limit, checks the tag
     * before decrypting, and returns only the plaintext.
     */
    @Throws(GeneralSecurityException::class)
    open fun decrypt(ciphertext: ByteBuffer, nonce: ByteArray, associatedData: ByteArray?): ByteArray {
        if (ciphertext.remaining() < 16) {
            throw GeneralSecurityException("ciphertext too short")
        }
        val position = ciphertext.position()
        // The tag is stored in the last 16 bytes.
        val tag = ByteArray(16)
        (ciphertext as Buffer).position(ciphertext.limit() - 16)
        ciphertext.get(tag)
        (ciphertext as Buffer).position(position)
        (ciphertext as Buffer).limit(ciphertext.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        try {
            // The MAC key is derived exactly as in encrypt, so output from encrypt with the same
            // key, nonce and associated data passes this check; any GeneralSecurityException here,
            // including a mismatch, surfaces as AEADBadTagException.
            val keyStream = (secondary as C7.d_2).a(0, nonce)
            val macKey = ByteArray(32)
            keyStream.get(macKey)
            if (!MessageDigest.isEqual(Pa.j.M(macKey, padAndAppendLengths(aad, ciphertext)), tag)) {
                throw GeneralSecurityException("invalid MAC")
            }
        } catch (e: GeneralSecurityException) {
            throw AEADBadTagException(e.toString())
        }
        (ciphertext as Buffer).position(position)
        // The limit still stops before the tag, so the output array has exactly the plaintext
        // length.
        val cipher = primary as C7.d_2
        val output = ByteBuffer.allocate(ciphertext.remaining())
        cipher.p(nonce, output, ciphertext)
        return output.array()
    }

    /**
     * Writes ciphertext at output's position followed by a 16-byte tag, so output needs room for
     * both.
     */
    @Throws(GeneralSecurityException::class)
    open fun encrypt(output: ByteBuffer, nonce: ByteArray, plaintext: ByteArray, associatedData: ByteArray?) {
        if (output.remaining() < plaintext.size + 16) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        val position = output.position()
        val cipher = primary as C7.d_2
        if (output.remaining() < plaintext.size) {
            throw IllegalArgumentException("Given ByteBuffer output is too small")
        }
        cipher.p(nonce, output, ByteBuffer.wrap(plaintext))
        (output as Buffer).position(position)
        (output as Buffer).limit(output.limit() - 16)
        val aad = associatedData ?: ByteArray(0)
        val keyStream = (secondary as C7.d_2).a(0, nonce)
        val macKey = ByteArray(32)
        keyStream.get(macKey)
        val tag = Pa.j.M(macKey, padAndAppendLengths(aad, output))
        (output as Buffer).limit(output.limit() + 16)
        // Building the MAC input left output's position at the reduced limit, so once the limit is
        // restored the tag fills the region's final 16 bytes.
        output.put(tag)
    }

    /**
     * Kind 5: each F1.a_2 item is wrapped once and its cached s_2 is returned on later calls; any
     * other MenuItem comes back unchanged.
     */
    open fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is F1.a_2) {
            if (secondary as T_2<*, *>? == null) {
                secondary = T_2<F1.a_2, MenuItem>(0)
            }
            @Suppress("UNCHECKED_CAST")
            val wrappers = secondary as T_2<F1.a_2, MenuItem>
            var wrapper = wrappers.get(item)
            if (wrapper == null) {
                wrapper = s_2(primary as Context, item)
                wrappers.put(item, wrapper)
            }
            return wrapper
        }
        return item
    }

    /**
     * Kind 1: returns null for a negative bound or an empty range, and otherwise the shared array;
     * start may exceed end. Example: segment(3, 7) gives [3, 7] and segment(4, 4) gives null. Copy
     * the result before the next call.
     */
    open fun segment(start: Int, end: Int): IntArray? {
        if (start >= 0 && end >= 0 && start != end) {
            val segment = secondary as IntArray
            segment[0] = start
            segment[1] = end
            return segment
        }
        return null
    }

    open fun getText(): String {
        val text = primary as String?
        if (text == null) {
            throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
        }
        return text
    }

    open fun matchesFinalState(): Boolean {
        val operation = primary as W_2
        val view: View = operation.c.E
        val alpha = view.alpha
        // Alpha 0 while visible, or INVISIBLE, keeps 4; VISIBLE with nonzero alpha gives 2; GONE
        // gives 3; any other visibility throws.
        var state = 4
        if (alpha != 0.0f || view.visibility != View.VISIBLE) {
            val visibility = view.visibility
            if (visibility != View.VISIBLE) {
                if (visibility != View.INVISIBLE) {
                    if (visibility != View.GONE) {
                        throw IllegalArgumentException("Unknown visibility $visibility")
                    }
                    state = 3
                }
            } else {
                state = 2
            }
        }
        val finalState = operation.a
        // Only whether each side equals 2 matters: state 3 against final state 4 matches, but 2
        // against 4 does not.
        return state == finalState || state != 2 && finalState != 2
    }

    /**
     * Returns the value of the first case-insensitive name match, so a later duplicate name is
     * never reached; an empty list or no match gives null.
     */
    open fun findParameter(name: String): String? {
        val parameters = secondary as List<*>
        val last = parameters.lastIndex
        if (last >= 0) {
            var index = 0
            while (true) {
                val parameter = parameters[index] as R8.s_2
                if (parameter.a.equals(name, ignoreCase = true)) {
                    return parameter.b
                }
                if (index == last) {
                    return null
                }
                index++
            }
        }
        return null
    }

    /**
     * Dropping any earlier registration first keeps a receiver from being registered twice; a
     * filter with no actions leaves nothing registered.
     */
    open fun startListening() {
        stopListening()
        val filter = createIntentFilter()
        if (filter.countActions() == 0) {
            return
        }
        if (primary as A_2? == null) {
            primary = A_2(0, this)
        }
        (secondary as D_2).k.registerReceiver(primary as A_2, filter)
    }

    /**
     * Kind 2 renders the content plus "; name=value" for each parameter in list order, while other
     * kinds use Any.toString. Example: content x with parameter a set to an empty value gives x;
     * a="".
     */
    override fun toString(): String {
        when (kind) {
            2 -> {
                var content = primary as String
                val parameters = secondary as List<*>
                if (!parameters.isEmpty()) {
                    val length = content.length
                    var parametersLength = 0
                    for (item in parameters) {
                        val parameter = item as R8.s_2
                        val nameLength = parameter.a.length
                        parametersLength += parameter.b.length + nameLength + 3
                    }
                    val builder = StringBuilder(length + parametersLength)
                    builder.append(content)
                    val last = parameters.lastIndex
                    if (last >= 0) {
                        var index = 0
                        while (true) {
                            val parameter = parameters[index] as R8.s_2
                            builder.append("; ")
                            builder.append(parameter.a)
                            builder.append("=")
                            val value = parameter.b
                            // A value that is already properly quoted is written as is.
                            val needsQuotes = run {
                                if (value.isEmpty()) {
                                    return@run true
                                }
                                if (value.length >= 2 && value.first() == '"' && value.last() == '"') {
                                    var position = 1
                                    var unescapedQuote = false
                                    do {
                                        position = value.indexOf('"', position)
                                        if (position == value.lastIndex) {
                                            break
                                        }
                                        var slashes = 0
                                        var i = position - 1
                                        // Counting backslashes cannot go past index 0, which holds
                                        // the opening quote.
                                        while (value[i] == '\\') {
                                            slashes++
                                            i--
                                        }
                                        // An even count means an unescaped inner quote, so the
                                        // value goes on to the character check instead of being
                                        // kept as is.
                                        if (slashes % 2 == 0) {
                                            unescapedQuote = true
                                            break
                                        }
                                        position++
                                    } while (position < value.length)
                                    if (!unescapedQuote) {
                                        return@run false
                                    }
                                }
                                for (ch in value) {
                                    if (R8.t_2.a.contains(ch)) {
                                        return@run true
                                    }
                                }
                                false
                            }
                            if (needsQuotes) {
                                // Tab, newline, carriage return, quote and backslash are
                                // backslash-escaped inside the added quotes.
                                val quoted = StringBuilder("\"")
                                for (ch in value) {
                                    when (ch) {
                                        '\t' -> quoted.append("\\t")
                                        '\n' -> quoted.append("\\n")
                                        '\r' -> quoted.append("\\r")
                                        '"' -> quoted.append("\\\"")
                                        '\\' -> quoted.append("\\\\")
                                        else -> quoted.append(ch)
                                    }
                                }
                                builder.append(quoted.append("\"").toString())
                            } else {
                                builder.append(value)
                            }
                            if (index == last) {
                                break
                            }
                            index++
                        }
                    }
                    content = builder.toString()
                }
                return content
            }
            else -> return super.toString()
        }
    }

    abstract fun createIntentFilter(): IntentFilter

    abstract fun forward(position: Int): IntArray?

    abstract fun currentMode(): Int

    /**
     * Called from the kind 0 constructor before subclass property initializers run, so
     * implementations must not use subclass state.
     */
    @Throws(InvalidKeyException::class)
    abstract fun createCipher(initialCounter: Int, key: ByteArray): C7.d_2

    abstract fun onChange()

    abstract fun backward(position: Int): IntArray?
}
