package app.scope

/** The arena a [app.base.Step] resolves and runs in; Step names it alone. */
interface Arena
