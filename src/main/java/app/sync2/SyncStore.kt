package app.sync2

import app.cards.DatabaseManager

/** The span and frequency workers' database (DependencyFactory id 15, which calls it SyncRepository). */
class SyncStore(val database: DatabaseManager)
