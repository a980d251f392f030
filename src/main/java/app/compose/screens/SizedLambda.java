/*
 * Defers an ItemComposables.ClippedBox call with a modifier, two long width bounds and content,
 * and replays it with the composer scope that invoke receives.
 */
package app.compose.screens;

import app.compose.runtime.ComposerScope;
import app.compose.runtime.ComposerWriter;
import app.core.UnitValue;
import app.filters.Filter;
import app.functions.ContentLambda;
import app.ui.items.ItemComposables;

/**
 * Clipped box lambda
 */
public final class SizedLambda implements app.functions.TwoArgSuspendFunction {
    public final Filter modifier;
    public final long minWidth;
    public final long maxWidth;
    public final ContentLambda content;

    /**
     * The final int argument is not stored, so it has no effect on the call.
     */
    public SizedLambda(Filter modifier, long minWidth, long maxWidth,
                ContentLambda content, int unused) {
        this.modifier = modifier;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.content = content;
    }

    @Override
    public Object invoke(Object composerScope, Object flags) {
        ComposerScope s = (ComposerScope) composerScope;
        // Passes the fixed flag value 3073 instead of a captured one, so every invocation sends
        // the same flags.
        ItemComposables.ClippedBox(modifier,
                this.minWidth, this.maxWidth, this.content,
                s, ComposerWriter.updateChangedFlags(3073));
        return UnitValue.INSTANCE;
    }
}
