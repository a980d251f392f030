package app.jsonimport

/** What the JSON import screen was opened with: its configuration's [args]. */
class CardSetJsonImportState(val args: String)
