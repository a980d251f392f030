package app.pages

/** Where a dictionary's entries come from: Local is a file on the device. */
enum class SourceType {
    Local,
}
