package app.base

/** The sync a [Step] runs with; Step names it alone. */
interface SyncManager
