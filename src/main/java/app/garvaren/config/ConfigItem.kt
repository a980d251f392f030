package app.garvaren.config

/** An item of the list StateSelector's kind 9 picks from. */
class ConfigItem
