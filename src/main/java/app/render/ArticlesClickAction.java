/*
 * Click handler run as a no-argument function. It reports an analytics event through the
 * component's navigator reporter and, for a non-zero kind, asks the screen state to open an
 * article form. Every path returns Unit.
 */
package app.render;

import app.core.AnalyticsReporter;

import app.screen2.ArticlesComponent;

import analytics.AnalyticsService;
import analytics.EventReporter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

public final class ArticlesClickAction implements Function0 {
    /**
     * Chooses the branch: 0 only reports a retry click; any other value reports the create-article
     * click and opens the form.
     */
    public final int kind;
    public final ArticlesComponent viewModel;

    public ArticlesClickAction(ArticlesComponent articlesComponent, int kind) {
        this.kind = kind;
        this.viewModel = articlesComponent;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ArticlesComponent articlesComponent = this.viewModel;
        EventReporter analytics = articlesComponent.navigator;
        // The map stays empty, so both events are sent without parameters.
        LinkedHashMap params = new LinkedHashMap();
        AnalyticsService service = AnalyticsService.AppMetrica;
        if (this.kind == 0) {
            AnalyticsReporter.sendEvent("Articles.onTryAgainClicked", params, null, analytics);
        } else {
            AnalyticsReporter.sendEvent("Articles.createTextArticleClicked", params, null, analytics);
            ArticlesComponent articlesComponent2 = this.viewModel;
            // When screenState is null the click is still reported but no form opens.
            if (articlesComponent2.screenState != null) {
                // Kind 1 opens the form for a pasted text, any other the form that loads a link.
                articlesComponent2.screenState.openArticle(null, this.kind == 1);
            }
        }
        return unit;
    }
}
