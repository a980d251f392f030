/*
 * Three toolbar composable bodies, selected by kind, that all wrap the single onClick provider.
 * Kind 0 draws a dismiss icon with padding, made clickable through a remembered ProviderLambda of
 * kind 6 and tinted with the palette content color. Kind 1 draws a button with the toolbar close
 * icon, whose click goes through a remembered ProviderLambda of kind 7. Any other kind draws a
 * back-icon button that takes onClick as it is. Each branch skips to the group end when
 * shouldExecute returns false.
 */
package app.compose.screens;

import app.compose.actions.ProviderLambda;

import base.UnitValue;

import foundation.Interactions;

import functions.Provider;
import functions.TwoArgSuspendFunction;

import graphics.ColorValue;

import lambdas.ComposableLambda;

import layout.LayoutKt;

import material.ButtonComposable;
import material.IconComposable;
import material.ThemeLocals;
import material.ThemePalette;

import navigation.NavigationLambdas;

import painting.IconPainter;

import res.Drawables;

import runtime.ComposerScope;
import runtime.EmptyValue;

import toolbar.ToolbarLambdas;

import ui.ModifierChain;
import ui.ModifierCompanion;

import util.ComposeHelpers;

public final class BottomBarLambda implements TwoArgSuspendFunction {

    public final int kind;
    public final Provider onClick;

    public BottomBarLambda(int i, Provider lambda) {
        this.kind = i;
        this.onClick = lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                // Every branch uses the same skip test: the low bit of changed, and whether the
                // low two bits differ from 2, decide whether the body runs.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    IconPainter icon = ComposeHelpers.painter(Drawables.dismissIcon, composer);

                    ModifierChain bottomPadding = LayoutKt.padding(ModifierCompanion.INSTANCE, 0.0F,
                            0.0F, 2, 0.0F, 11);

                    Provider clickHandler = onClick;

                    boolean needRecompose = composer.changed(clickHandler);

                    Object cachedValue = composer.rememberedValue();

                    // The ProviderLambda is rebuilt only when onClick differs from the value
                    // recorded at the previous composition, or when nothing has been remembered
                    // yet. Otherwise the stored instance is reused, so the clickable modifier gets
                    // the same handler object across recompositions.
                    if (needRecompose || cachedValue == EmptyValue.INSTANCE) {
                        cachedValue = new ProviderLambda(6, clickHandler);
                        composer.updateRememberedValue(cachedValue);
                    }

                    // The clickable modifier is chained on top of the padding modifier, with the
                    // remembered provider as its click action.
                    ModifierChain clickableModifier = Interactions.clickable(
                            bottomPadding,
                            false,
                            null, (Provider) cachedValue, 15);

                    // The palette's content color is read through the composition local, then
                    // passed through withAlpha with 0.87 before tinting the icon.
                    long finalIconColor = ColorValue.withAlpha(
                            ((ThemePalette) composer.consume(ThemeLocals.palette)).contentColor(),
                            0.87F);

                    IconComposable.render(icon, clickableModifier,
                            finalIconColor, composer, 56, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }

            case 1: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {

                    Provider clickHandler = onClick;

                    boolean needRecompose = composer.changed(clickHandler);

                    Object cachedValue = composer.rememberedValue();

                    // This uses the same remember test as kind 0, but the wrapper here is
                    // ProviderLambda kind 7, so the two branches hand different wrappers the same
                    // onClick.
                    if (needRecompose || cachedValue == EmptyValue.INSTANCE) {
                        cachedValue = new ProviderLambda(7, clickHandler);
                        composer.updateRememberedValue(cachedValue);
                    }

                    ButtonComposable.render(
                            (Provider) cachedValue,
                            null,
                            false, ToolbarLambdas.closeIcon,
                            composer, 24576);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }

            default: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ComposableLambda icon = NavigationLambdas.backIcon;
                    // Unlike kinds 0 and 1, onClick is passed straight to the button with no
                    // remembered wrapper.
                    ButtonComposable.render(onClick, null, false, icon, composer, 24576);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
