package app.sync2

/**
 * The card-set sync worker's state. A paused state wraps the state it paused; transitions while
 * paused change the wrapped state, and resuming turns an interrupted pull or push into a request to
 * run it again.
 */
sealed interface SyncState {
    /** The state that decides what runs next; a paused state answers itself, so nothing runs. */
    fun current(): CardSyncState = this

    fun resumed(): CardSyncState = this

    fun transitionTo(state: CardSyncState): CardSyncState = state

    /** The state under a pause. */
    fun baseState(): CardSyncState = this

    /** Nothing runs or is due: the time to ask for a push of local changes. */
    fun isIdle(): Boolean = this == CardSyncReady

    /** The request a pull or push under way runs; any other state answers itself. */
    fun unwrap(): CardSyncState = this
}

data class CardSyncPaused(val state: CardSyncState) : CardSyncState {
    override fun resumed(): CardSyncState = when (state) {
        CardSyncNotStarted, CardSyncFullSyncing -> CardSyncNeedsFullSync(null)
        CardSyncPushing -> CardSyncNeedsPush(null)
        else -> state
    }

    override fun transitionTo(state: CardSyncState): CardSyncState = if (state is CardSyncPaused) state else CardSyncPaused(state)

    override fun baseState(): CardSyncState = state.baseState()
}

/**
 * No user is signed in: nothing runs until one is. Only the sign-in's SyncStateRunning(null) leaves it, so a
 * pull, push or idle timer that ends after the sign-out can't put its next state over it.
 */
data object SyncDisabled : CardSyncState {
    override fun transitionTo(state: CardSyncState): CardSyncState = if (state == SyncStateRunning(null)) state else this
}

data object CardSyncNotStarted : CardSyncState

data object CardSyncFullSyncing : CardSyncState {
    override fun unwrap(): CardSyncState = SyncStateRunning(null)
}

data object CardSyncPushing : CardSyncState {
    override fun unwrap(): CardSyncState = PushRequired(null)
}

data object CardSyncReady : CardSyncState

/** A pull is due (sync running); [error] is why the last one failed, if it did. */
data class CardSyncNeedsFullSync(val error: Throwable?) : CardSyncState

typealias SyncStateRunning = CardSyncNeedsFullSync

/** No one signed in, as the sync's start names it. */
typealias SyncStateOff = SyncDisabled

/** A push is due (PushRequired); its error is why the last one failed, if it did. */
typealias CardSyncNeedsPush = PushRequired

/** The sync states' other name. */
typealias CardSyncState = SyncState
