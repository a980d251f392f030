package app.chips

object FormChips {
    /** The chip text of a word form. */
    fun toChip(form: String): String = form
}
