package app.context

/** The environment a [app.base.Step] runs in; Step names it alone. */
interface Env
