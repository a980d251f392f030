package app.listeners

/** Listeners of a flag, each a (Boolean) -> Unit; DispatchCallback (kind 2) hands each the flag's new value. */
class ListenerSet(@JvmField val listeners: List<*>)
