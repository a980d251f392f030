/*
 * Two composable bodies, selected by kind, that share one onAction renderer. Kind 0 calls onAction
 * in the shared LayoutScope with a zero changed word. Any other kind reads the current TypeScale,
 * copies its body style with a 10 sp spacing value, and renders TextBasic with a nested kind-0
 * ActionLambda as its composable content. The same onAction therefore ends up inside the styled
 * text.
 */
package app.compose.screens;

import base.UnitValue;

import functions.ThreeArgFunction;
import functions.TwoArgSuspendFunction;

import lambdas.LambdaFactory;

import layout.LayoutScope;

import app.auth.compose.TextBasic;
import material.TypeScale;
import material.TypeScaleLocals;

import runtime.ComposerScope;

import text.TextStyleSpec;

import units.TextUnits;

public final class ActionLambda implements TwoArgSuspendFunction {
    public final int kind;
    public final ThreeArgFunction onAction;

    public ActionLambda(ThreeArgFunction onAction, int i) {
        this.kind = i;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ComposerScope composer = (ComposerScope) obj;
                int i = ((Number) obj2).intValue();
                // shouldExecute gets the low bit of the changed word and whether its low two bits
                // differ from 2. When it returns false the body is not run and the composer jumps
                // to the group end instead.
                if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
                    LayoutScope scope = LayoutScope.INSTANCE;
                    Integer changed = 0;
                    onAction.render(scope, composer, changed);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }

            default: {
                ComposerScope composer = (ComposerScope) obj;
                int i = ((Number) obj2).intValue();
                if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
                    TypeScale typeScale = (TypeScale) composer.consume(TypeScaleLocals.current);

                    long letterSpacing = TextUnits.sp(10);
                    TextBasic.render(
                            TextStyleSpec.copy(
                                    typeScale.bodyStyle,
                                    0L,
                                    letterSpacing,
                                    null, 0L, 0L, null, 16777213),

                            LambdaFactory.composableLambda(
                                    -1085577826,
                                    new ActionLambda(onAction, 0),
                                    composer),
                            composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
