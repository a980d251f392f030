package notes.state

import kotlinx.serialization.Serializable

/**
 * The notes screen's saved state (the component registers it under "STATE"): the note opened for
 * editing, or null. ComponentFactory names it NotesData.
 */
@Serializable
data class NotesState(val noteId: Long?)

/** The state a notes screen starts from: no note open. */
val InitialNotesState = NotesState(null)
