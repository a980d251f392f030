package app.html2

import app.addarticle.ArticleState
import app.garvaren.config.AddArticleConfiguration
import app.garvaren.config.ConfigData
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.pushNew

/** Opens the root screens over the tabs, through the root stack's navigation once MainActivity sets it. */
class ScreenRouter {
    var navigation: StackNavigation<ConfigData>? = null

    /** The add-article screen: loading [uri] when given, else a form for pasted text ([isText]). */
    fun openArticle(uri: String?, isText: Boolean) {
        navigation?.pushNew(AddArticleConfiguration(ArticleState(uri = uri, syntax = isText)))
    }

    /** The reader on article [articleId]. */
    fun openReader(articleId: Long) {
        navigation?.pushNew(app.garvaren.config.ArticleConfiguration(app.article.ArticleState(articleId)))
    }
}

/** The articles list formats its dates with the app's date formatter. */
typealias ScreenMessenger = DateFormatter
