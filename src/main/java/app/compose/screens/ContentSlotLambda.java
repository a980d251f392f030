/*
 * Wraps one ComposableLambda as a content slot, chosen by kind. Kind 0 invokes the lambda directly
 * with a zero changed word. Any other kind renders it in the shared ColumnLayoutScope and then
 * adds a banner. Both paths skip to the group end when shouldExecute returns false.
 */
package app.compose.screens;

import base.UnitValue;

import design.BannerComposables;

import functions.TwoArgSuspendFunction;

import lambdas.ComposableLambda;

import layout.ColumnLayoutScope;

import runtime.ComposerScope;

public final class ContentSlotLambda implements TwoArgSuspendFunction {
    public final int kind;
    public final ComposableLambda content;

    public ContentSlotLambda(ComposableLambda composableLambda, int i) {
        this.kind = i;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composer;
        int changed;
        switch (this.kind) {
            case 0:
                composer = (ComposerScope) obj;
                changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    content.invoke(composer, Integer.valueOf(0));
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;

            default:
                composer = (ComposerScope) obj;
                changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ColumnLayoutScope scope = ColumnLayoutScope.INSTANCE;
                    Integer contentChanged = 0;
                    content.render(scope, composer, contentChanged);
                    // The banner is emitted after the slot's content in the same scope, with a
                    // null first argument and a zero changed word.
                    BannerComposables.render(null, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
