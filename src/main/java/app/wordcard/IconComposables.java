/*
 * Five shared composable bodies each draw a different icon resource with a fixed size argument of
 * 56. Each instance's kind picks its resource and tint. The caller passes a composer scope and an
 * int of change flags; when the scope says nothing needs running, the group is skipped instead of
 * drawn.
 */
package app.wordcard;

import composer.ComposerScope;

import material.ColorPalette;
import material.LocalContentColor;
import material.LocalPalette;
import material.MaterialIcon;

import painters.PainterLoader;

import values.UnitValue;

import resources.IconResources;

import graphics.Color;

import functions.BinaryFunction;

public final class IconComposables implements BinaryFunction {
    /**
     * These instances are what ThemeKeys wraps; their kind values must stay 0 to 4, matching the
     * switch cases.
     */
    public static final IconComposables sectionHeader = new IconComposables(0);
    public static final IconComposables iconLarge = new IconComposables(1);
    public static final IconComposables emptyState = new IconComposables(2);
    public static final IconComposables loadingSpinner = new IconComposables(3);
    public static final IconComposables errorBanner = new IconComposables(4);
    public final int kind;

    public IconComposables(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ComposerScope composerScope = (ComposerScope) obj;
                int intValue = ((Number) obj2).intValue();
                // shouldExecute gets the lowest flag bit and whether the two low bits are
                // something other than 2. On false, skipToGroupEnd keeps the composer's group
                // structure in step.
                if (composerScope.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The tint comes from the palette's tintColor, not from the content color that
                    // kinds 1 and 4 use.
                    MaterialIcon.render(PainterLoader.load(IconResources.sectionHeader, composerScope), null, ((ColorPalette) composerScope.consume(LocalPalette.INSTANCE)).tintColor(), composerScope, 56, 4);
                } else {
                    composerScope.skipToGroupEnd();
                }
                break;
            case 1:
                ComposerScope composerScope2 = (ComposerScope) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composerScope2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    MaterialIcon.render(PainterLoader.load(IconResources.iconLarge, composerScope2), null, ((Color) composerScope2.consume(LocalContentColor.INSTANCE)).value, composerScope2, 56, 4);
                } else {
                    composerScope2.skipToGroupEnd();
                }
                break;
            case 2:
                ComposerScope composerScope3 = (ComposerScope) obj;
                int intValue3 = ((Number) obj2).intValue();
                if (composerScope3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    // Kinds 2 and 3 pass 0L as the color with 12 as the last argument, where the
                    // tinted kinds pass a real color with 4.
                    MaterialIcon.render(PainterLoader.load(IconResources.emptyState, composerScope3), null, 0L, composerScope3, 56, 12);
                } else {
                    composerScope3.skipToGroupEnd();
                }
                break;
            case 3:
                ComposerScope composerScope4 = (ComposerScope) obj;
                int intValue4 = ((Number) obj2).intValue();
                if (composerScope4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    MaterialIcon.render(PainterLoader.load(IconResources.loadingSpinner, composerScope4), null, 0L, composerScope4, 56, 12);
                } else {
                    composerScope4.skipToGroupEnd();
                }
                break;
            // Kind 4 and any value above it draw the error-banner icon.
            default:
                ComposerScope composerScope5 = (ComposerScope) obj;
                int intValue5 = ((Number) obj2).intValue();
                if (composerScope5.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    MaterialIcon.render(PainterLoader.load(IconResources.errorBanner, composerScope5), null, ((Color) composerScope5.consume(LocalContentColor.INSTANCE)).value, composerScope5, 56, 4);
                } else {
                    composerScope5.skipToGroupEnd();
                }
                break;
        }
        return UnitValue.INSTANCE;
    }
}
