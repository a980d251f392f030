package app.html2

/** A screen component with its own coroutine scope ([CoroutineHolder.scope]). */
abstract class BaseComponent : CoroutineHolder()
