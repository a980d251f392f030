/*
 * Composable wrapper that draws content inside a surface. It builds a PopupSpec and a
 * ScreenContentLambda around the given provider and block and hands both to OffsetPacking.surface.
 * It then registers a ResultListener, so the restart group can run again with the same arguments.
 */
package app.html2;

import app.runtime.ComposerScope;
import app.runtime.RestartScope;

import app.functions.Provider;

import app.graphics.ColorValues;

import app.lambdas.ComposableBlock;
import app.lambdas.ComposableBlocks;

import app.listeners.ResultListener;

import app.ui.popup.PopupSpec;

import app.ui.lambdas.ScreenContentLambda;

import app.compose.helpers.OffsetPacking;

public abstract class ContentWrapper {

    public static final long contentColor = ColorValues.fromArgb(4282598211L);

    public static final void wrapContent(final Provider content, final ComposableBlock composableLambda, ComposerScope composerScope, int i) {
        composerScope.startRestartGroup(1915674584);
        // Adds value 4 when content changed and value 2 when it did not, then ORs in the caller's
        // flags.
        int i1 = (composerScope.changedInstance(content) ? 0x0004 : 0x0002) | i;
        // Skipping is possible only when bits 1 and 4 are set and bit 0 is clear, that is, when
        // the masked value equals 0x12.
        if (composerScope.shouldExecute(i1 & 1, (i1 & 0x13) != 18)) {
            PopupSpec anon2 = new PopupSpec(39, false, false);
            ComposableBlock composableLambda2 = ComposableBlocks.composableLambda(-1456776721,
                    new ScreenContentLambda(4, content, composableLambda), composerScope);
            // Keeps bits 1 to 3 of i1 and sets 0x1b0.
            OffsetPacking.surface(content, anon2, composableLambda2, composerScope, i1 & 0xe | 0x1b0);
        } else {
            composerScope.skipToGroupEnd();
        }
        RestartScope restartScope = composerScope.recomposeScope();
        if (restartScope != null) {
            restartScope.updateBlock = new ResultListener(i, 6, content, composableLambda);
        }
    }
}
