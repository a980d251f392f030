/*
 * Stateless composable lambda, shared through INSTANCE, that draws the dashboard title from the
 * titleText string resource with default text parameters.
 */
package app.dashboard;

import app.auth.compose.TextBasic;
import app.net.NetUtil;
import functions.TwoArgSuspendFunction;
import lang.UnitValue;
import resources.ThemeColors;
import runtime.ComposerScope;

public final class TitleContent implements TwoArgSuspendFunction {
    public static final TitleContent INSTANCE =  new TitleContent();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerScope composer = (ComposerScope) composerObject;
        final int $changed = ((Number) changedObject).intValue();
        // When the composer reports no change, the group is skipped and the title is not redrawn;
        // both paths return Unit.
        if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            TextBasic.Text(NetUtil.stringResource(ThemeColors.titleText, composer),
                    null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
