package app.flags

import app.prefs.HintType

/** The hints already shown: a hint in the set gets no row again. */
typealias FlagsHolder = Set<HintType>
