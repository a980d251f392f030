/*
 * Provides shared composable bodies, switched by kind and exposed as three singletons. Kind 0
 * draws the mark icon in ColorValue.Highlight, kind 1 emits nothing, and kind 2 draws the leading
 * icon tinted with the inherited content color. ComposableLambdas wraps these singletons in its
 * static lambdas.
 */
package app.compose.screens;

import base.UnitValue;

import functions.TwoArgSuspendFunction;

import graphics.ColorValue;

import material.ContentColors;
import material.IconComposable;

import res.Drawables;

import runtime.ComposerScope;

import util.ComposeHelpers;

public final class StaticLambda
        implements TwoArgSuspendFunction {

    /**
     * Only kinds 0, 1 and 2 have singletons here. The constructor accepts any int, and every value
     * other than 0 or 1 behaves like kind 2 through the default branch.
     */
    public static final StaticLambda HIGHLIGHT_ICON = new StaticLambda(0);
    public static final StaticLambda EMPTY = new StaticLambda(1);
    public static final StaticLambda CONTENT_COLOR_ICON = new StaticLambda(2);

    public final int kind;

    public StaticLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    IconComposable.render(ComposeHelpers.painter(Drawables.markIcon, composer), null,
                            ColorValue.Highlight, composer, 3128, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }

            case 1: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                // The empty body still calls shouldExecute and jumps to the group end when it
                // returns false. When it returns true, there is simply nothing to emit.
                if (!composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }

            default: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    long inheritedColor = ((ColorValue) composer.consume(ContentColors.local)).value;

                    IconComposable.render(ComposeHelpers.painter(Drawables.leadingIcon, composer), null,
                            inheritedColor, composer, 56, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
