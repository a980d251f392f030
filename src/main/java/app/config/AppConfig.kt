package app.config

/** The app's build settings the screens read; [alternateTexts] picks the alternate wording of messages. */
class AppConfig(val alternateTexts: Boolean)
