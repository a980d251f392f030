package app.cardset2

/** A term of a remote set's cards, as the search lists them. */
typealias Term = String
