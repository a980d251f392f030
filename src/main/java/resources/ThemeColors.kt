package resources

import com.rentario.garvaren.android_app.R

/** The learning screen's strings. */
object ThemeColors {
    val TYPING_ERROR = StringResource(R.string.learning_typing_error)
    val SYNONYMS_TITLE = StringResource(R.string.learning_synonyms)
    val EXAMPLES_TITLE = StringResource(R.string.learning_examples)

    /** The message the session's ViewModelAction kind 5 posts; the first commit hides its text, so it is empty. */
    val SESSION_MESSAGE = StringResource(R.string.learning_session_message)
}
