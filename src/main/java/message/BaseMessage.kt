package message

/** A row of the settings list: [code] tells its kind, [payload] what it shows. */
open class BaseMessage(@JvmField val code: Int, @JvmField val payload: Any?) {
    open fun isContentSame(other: BaseMessage): Boolean = code == other.code && payload == other.payload
}
