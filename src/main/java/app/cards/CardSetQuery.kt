package app.cards

/** The source a group of definitions came from: a definitions source, or a dictionary's name. */
typealias CardSetQuery = Any
