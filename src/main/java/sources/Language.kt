package sources

/** A dictionary's language, as a DSL header names it (`#INDEX_LANGUAGE "English"`). */
enum class Language(val code: String) {
    EN("english"),
    RU("russian"),
    DE("german"),
    FR("french"),
    ES("spanish"),
    IT("italian"),
    Other("");

    companion object {
        /** The language of a lowercased header name or two-letter code; [Other] when unknown. */
        fun parse(name: String): Language =
            entries.firstOrNull { it.code == name || it.name.lowercase() == name && it != Other } ?: Other
    }
}
