/*
 * Err is the serialized "error" variant of Response, carrying an Error and a status code that
 * defaults to 0; two Err values are equal only when both fields match.
 */
package app.html2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("error")
data class Err(val value: Error, val statusCode: Int = 0) : Response<Error>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Err) return false

        if (value != other.value) return false
        if (statusCode != other.statusCode) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the message's hash with statusCode, as h * 31 + statusCode.
        var result = value.message.hashCode()
        result = 31 * result + statusCode
        return result
    }
}
