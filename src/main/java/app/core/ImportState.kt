package app.core

/**
 * What a file opener (app/auth/AuthStateHolder) is told to import into: the import's [kind] and
 * its [target] (ServiceProvider2 id 0: kind 4, the word-frequency database).
 */
class ImportState(val kind: Int, val target: Any)
