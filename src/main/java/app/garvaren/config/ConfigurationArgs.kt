package app.garvaren.config

/** The screens' states, as ComponentFactory reads them. */
val CardSetConfiguration.args get() = state

val CardSetInfoConfiguration.args get() = state

val DashboardConfiguration.args get() = state
