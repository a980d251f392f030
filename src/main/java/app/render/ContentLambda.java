/*
 * Two-argument composable bodies chosen by kind. Kind 0 draws text from a string resource, and any
 * other kind draws an icon from a painter resource. Both take the composer and an integer of
 * change flags, and skip the group when shouldExecute says there is nothing to run. ZERO and ONE
 * are the shared instances for the two kinds.
 */
package app.render;

import app.auth.compose.TextBasic;
import app.auth.compose.TextComposable;

import app.compose.helpers.ComposeHelpers;

import app.net.NetUtil;

import common.UnitValue;

import functions.TwoArgSuspendFunction;

import runtime.ComposerScope;

import strings.ThemeColors;

public final class ContentLambda implements TwoArgSuspendFunction {

    public static final ContentLambda ZERO = new ContentLambda(0);
    public static final ContentLambda ONE = new ContentLambda(1);

    public final int kind;

    public ContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                ComposerScope composer = (ComposerScope) first;
                int value = ((Number) second).intValue();
                // The low bit of the flags and whether the two lowest bits differ from 2 go to
                // shouldExecute. For example, flags 2 give (0, false) and flags 3 give (1, true).
                if (composer.shouldExecute(value & 1, (value & 3) != 2)) {
                    TextBasic.text(NetUtil.getString(ThemeColors.textResource, composer), null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            default:
                // Every kind other than 0 lands here, so ONE and any larger value draw the same
                // icon.
                ComposerScope iconComposer = (ComposerScope) first;
                int flags = ((Number) second).intValue();
                if (iconComposer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    TextComposable.icon(ComposeHelpers.painter(ThemeColors.iconResource, iconComposer), null, 0L, iconComposer, 0x38, 0xC);
                } else {
                    iconComposer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
