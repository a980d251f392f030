package app.learning2

/** Asks the root to start learning the card set [cardSetId]. */
data class StartLearningEvent(val cardSetId: Long)
