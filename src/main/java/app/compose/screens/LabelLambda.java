/*
 * Three composable bodies, chosen by kind, that each read the one ComposeState. Kind 0 draws the
 * selected icon, tinted transparent, with the accent color, or with the inherited content color,
 * depending on the state's Boolean and the palette. Kind 1 switches between the active and
 * inactive icon on that same Boolean, always tinted with the inherited content color. Any other
 * kind reads the state as a CacheLoadState and labels the loaded CardSet's name.
 */
package app.compose.screens;

import base.UnitValue;

import cards.CardSet;

import functions.TwoArgSuspendFunction;

import graphics.ColorValue;

import app.resource.CacheLoadState;

import material.ContentColors;
import material.IconComposable;
import app.auth.compose.TextBasic;
import material.ThemeLocals;
import material.ThemePalette;

import painting.IconPainter;

import res.Drawables;

import runtime.ComposeState;
import runtime.ComposerScope;
import runtime.LocalKey;

import util.ComposeHelpers;

public final class LabelLambda implements TwoArgSuspendFunction {
    public final int kind;
    /**
     * The value type depends on kind: Boolean for kinds 0 and 1, CacheLoadState for the rest. A
     * wrong pairing throws ClassCastException inside invoke.
     */
    public final ComposeState visibleState;

    public LabelLambda(ComposeState stateHolder, int i) {
        this.kind = i;
        this.visibleState = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {

                    IconPainter icon = ComposeHelpers.painter(Drawables.selectedIcon, composer);

                    long finalColor;

                    // State true with the palette enabled gives ColorValue.Transparent. State true
                    // with the palette not enabled gives the accent color. State false gives the
                    // inherited ContentColors value. Each outcome sits under its own replace group
                    // key, so the composer sees a distinct group per case.
                    if ((Boolean) visibleState.getValue()) {
                        composer.startReplaceGroup(680604681);
                        LocalKey paletteKey = ThemeLocals.palette;

                        if (((ThemePalette) composer.consume(paletteKey)).isEnabled()) {
                            composer.startReplaceGroup(680669223);
                            composer.endGroup(false);
                            finalColor = ColorValue.Transparent;
                        } else {
                            composer.startReplaceGroup(680768919);
                            finalColor = ((ThemePalette) composer.consume(paletteKey)).accentColor();
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(680917316);
                        finalColor = ((ColorValue) composer.consume(ContentColors.local)).value;
                        composer.endGroup(false);
                    }

                    IconComposable.render(icon, null, finalColor, composer, 56, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }

            case 1: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The drawable is chosen inside the painter call, so every execution picks the
                    // icon from the current Boolean.
                    IconComposable.render(
                            ComposeHelpers.painter(((Boolean) visibleState.getValue()).booleanValue()
                                    ? Drawables.activeIcon : Drawables.inactiveIcon, composer),
                            null,
                            ((ColorValue) composer.consume(ContentColors.local)).value, composer, 56, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }

            default: {
                ComposerScope composer = (ComposerScope) obj;
                int changed = ((Number) obj2).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // If value() returns null, or the CardSet's name is null, the label shows the
                    // empty string rather than null.
                    CardSet data = (CardSet) ((CacheLoadState) this.visibleState.getValue()).value();

                    String name;
                    if (data != null) {
                        name = data.name;
                    } else {
                        name = null;
                    }

                    TextBasic.renderLabel(name == null ? "" : name, null,
                            0L, 0L, 0L, null, null, 0L, 2, false,
                            2, 0, null, null, composer, 0, 3120, 120830);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
