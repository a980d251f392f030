package app.text

import app.article.EntryContent

/** A loaded reader screen state, which EffectCollector puts into the reader's state holder. */
class CardSetInfo(@JvmField val value: EntryContent)
