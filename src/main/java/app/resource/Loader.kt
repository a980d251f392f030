package app.resource

/** A source that loads a value for a key (the article extractor loads a page for a URL). */
abstract class Loader {
    abstract suspend fun load(source: Any?): Any?
}
