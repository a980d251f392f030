/*
 * Wraps the Android string ids that the definitions screen shows as StringResource values, one
 * field per text.
 */
package app.res

import com.rentario.garvaren.android_app.R
import resources.StringResource

/** The definitions screen's texts. */
object Strings {
    val definitionsError = StringResource(R.string.definitions_error)
    val definitionsErrorAlternate = StringResource(R.string.definitions_error_alternate)
    val notesTitle = StringResource(R.string.definitions_notes)
    val examplesTitle = StringResource(R.string.definitions_examples)
    val synonymsTitle = StringResource(R.string.definitions_synonyms)
}
