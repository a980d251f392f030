package resources

import com.rentario.garvaren.android_app.R

/** The app's string resources that code names. */
object Strings {
    val unexpectedError = StringResource(R.string.unexpected_error)
    val articlesTitle = StringResource(R.string.dashboard_articles)
    val cardSetsTitle = StringResource(R.string.dashboard_card_sets)
}
