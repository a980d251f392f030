/*
 * Adapts a stored render call to the two-argument invoke form: the composer comes from the first
 * argument and is passed with the stored enabled, expanded, content and flags to
 * ContentBridge.renderContent, which draws the result.
 */
package app.compose.bridge;

import base.UnitValue;

import functions.TwoArgSuspendFunction;

import lambdas.ComposableLambda;

import runtime.ComposerScope;
import runtime.ComposerWriter;

public final class ContentLambda implements TwoArgSuspendFunction {
    public final boolean enabled;
    public final boolean expanded;
    public final ComposableLambda content;
    public final int flags;

    public ContentLambda(boolean enabled, boolean expanded, ComposableLambda content, int i, int flags) {
        this.enabled = enabled;
        this.expanded = expanded;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        ComposerScope composer = (ComposerScope) obj;
        // The changed-flags word is derived from the constant 385 on every call, so it does not
        // depend on the invoke arguments.
        int changedFlags = ComposerWriter.changedFlags(385);

        ContentBridge.renderContent(enabled, expanded, content, composer, changedFlags, flags);
        return UnitValue.INSTANCE;
    }
}
