/*
 * Restartable body that redraws SnackbarHost.SnackbarContent with the stored ColorSet. Variant 0
 * and any other value take the same path: both set bit 0 of the stored flags before passing them
 * through updateChangedFlags.
 */
package app.html2;

import app.auth.compose.ColorSet;

import app.runtime.ComposerScope;

import app.runtime.ComposerWriter;

import app.functions.TwoArgSuspendFunction;

import app.lang.UnitValue;

public final class VariantLambda implements TwoArgSuspendFunction {
    public final int variant;
    public final ColorSet state;
    public final int flags;

    public VariantLambda(ColorSet colors, int flags, int variant) {
        this.variant = variant;
        this.state = colors;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        ComposerScope composerScope = (ComposerScope) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Bit 0 is the bit that ContentLambda passes to shouldExecute as its first
                // argument.
                int i2 = ComposerWriter.updateChangedFlags(this.flags | 1);
                ColorSet colors = this.state;
                SnackbarHost.SnackbarContent(colors, composerScope, i2);
                break;
            default:
                int i3 = ComposerWriter.updateChangedFlags(this.flags | 1);
                ColorSet colors2 = this.state;
                SnackbarHost.SnackbarContent(colors2, composerScope, i3);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
