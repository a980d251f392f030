package app.runtime

/** The cooperative scheduler a [app.base.Step] runs under; Step names it alone. */
interface Coop

/** The input and output a [app.base.Step] runs with. */
interface Io

/** What resolving a [app.base.Step] gives. */
interface Resolution
