package resources

import com.rentario.garvaren.android_app.R

/** The learning screen's strings. */
object ThemeColors {
    val TYPING_ERROR = StringResource(R.string.learning_typing_error)
    val SYNONYMS_TITLE = StringResource(R.string.learning_synonyms)
    val EXAMPLES_TITLE = StringResource(R.string.learning_examples)
}
