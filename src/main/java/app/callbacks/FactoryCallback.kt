package app.callbacks

/** Names the screen a component builder builds (7: the settings). */
class FactoryCallback(val screen: Int)
