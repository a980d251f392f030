package app.cards

import app.text.IntPair

/** The term's spans in one definition or example, as stored in DBCard's span columns. */
typealias TermSpanDto = List<IntPair>
