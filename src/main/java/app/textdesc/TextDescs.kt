package app.textdesc

typealias TextDesc = ui.text.StringDesc

/** Makers of texts to show ([app.textres.resource]). */
object TextDescs
