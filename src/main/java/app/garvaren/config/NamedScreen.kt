package app.garvaren.config

/** A screen known to analytics by its name. */
interface NamedScreen {
    fun screenName(): String
}

/** A handle a screen keeps on what opened it; the articles list keeps none. */
interface ScreenHandle
