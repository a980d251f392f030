package app.events

/** What a submit of the add-article form did. */
enum class FormEvent { BlankTitle, Submit }

/** The events the add-article form records. */
object EventReporterHelper {
    /** The title was blank: nothing is saved. */
    fun reject(): FormEvent = FormEvent.BlankTitle

    fun submit(): FormEvent = FormEvent.Submit
}
