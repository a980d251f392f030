package app.cardset

/** What the card-set store is busy with; the editors hold EDITING while they are open. */
enum class EditMode { EDITING, SYNCING, UPDATING_SPANS, UPDATING_FREQUENCY }
