package app.sync2

/** What the card sets are going through; the store keeps a stack of them, the last one current. */
enum class EditMode { NONE, EDITING, SYNCING, UPDATING_SPANS, UPDATING_FREQUENCY }
