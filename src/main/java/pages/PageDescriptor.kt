package pages

/** A stage of a learning session, each shown on its own page. */
enum class PageDescriptor { Match, Test, Typing }
