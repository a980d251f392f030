package app.html2

import app.addarticle.ArticleState
import app.garvaren.config.AddArticleConfiguration
import app.garvaren.config.ArticleConfiguration
import app.garvaren.config.DictConfigsConfiguration
import app.article.ArticleState as ReaderState
import app.garvaren.config.Presenter

/** Opens the add-article screen, the reader and the dictionary settings over the tabs, through the root's [presenter] once MainActivity sets it. */
class ScreenRouter(private val presenter: () -> Presenter?) {

    /** The add-article screen: loading [uri] when given, else a form for pasted text ([isText]). */
    fun openArticle(uri: String?, isText: Boolean) {
        presenter()?.navigate(AddArticleConfiguration(ArticleState(uri = uri, syntax = isText)))
    }

    /** The dictionary settings. */
    fun openDictConfigs() {
        presenter()?.navigate(DictConfigsConfiguration)
    }

    /** The reader on article [articleId]. */
    fun openReader(articleId: Long) {
        presenter()?.navigate(ArticleConfiguration(ReaderState(articleId)))
    }
}
