package app.learning2

import app.definitions.ViewItem
import app.model.Card
import app.model.ListItemBase
import learning.session.Outcome
import ui.text.StringDesc

/** A card of the test stage with the terms to pick from. */
class CardResult(val card: Card, val list: List<String>)

/**
 * The test stage's card [origin] ([index] of [size]) with the terms [origins] to pick from, its
 * details [transcription] and its definitions [lessonItem]; [feedback] tells how the last pick went.
 */
class CardState(
    val feedback: StringDesc?,
    val origin: String,
    val index: Int,
    val size: Int,
    val origins: List<String>,
    val transcription: List<ListItemBase>,
    val lessonItem: ViewItem?,
) : Outcome(transcription)

/** The typing stage's card [origin] ([index] of [size]), its details and its definitions. */
class CardStateSimple(
    val origin: String,
    val index: Int,
    val size: Int,
    val transcription: List<ListItemBase>,
    val lessonItem: ViewItem?,
) : Outcome(transcription)

/** The session has ended: [learned] of [total] cards were typed right. */
class SessionResult(val learned: Int, val total: Int) : Outcome(emptyList())
