package app.setup

/** The word settings handed to the definitions screen (DependencyFactory's "wordConfig"); the screen reads none of them. */
class ExtraConfig
