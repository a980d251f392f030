/*
 * Ok is the serialized "ok" variant of Response, wrapping a success value; two Ok instances are
 * equal when their values are equal, whatever T is.
 */
package app.html2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ok")
data class Ok<out T>(val value: T) : Response<T>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Ok<*>) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0.
        return value?.hashCode() ?: 0
    }
}
