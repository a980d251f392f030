package app.sync2

import app.cards.DatabaseManager

/** The sync's database access as DependencyFactory id 15 builds it; no code in the repo takes it. */
class SyncRepository(val database: DatabaseManager)
