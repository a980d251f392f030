/*
 * Builds the menu label table and draws menu items for a composable UI. The static block pairs
 * five string keys with MenuLabel entries, each wrapping one ComposableLambdas content and sharing
 * one FileRoot. MenuItemContent renders a menu item as tinted text inside a restart group. It
 * registers itself to be rerun when its inputs change. appendParagraphBreak adds a newline and
 * styles only that character.
 */
package app.prefs;

import app.auth.compose.TextComposable;
import app.compose.ComposerScope;
import app.compose.RecomposeScope;
import app.compose.helpers.ComposeHelpers;
import app.compose.helpers.ListBuilder;
import app.keyboard.MenuContentBlock;
import app.keyboard.MenuLabel;
import app.menu.MenuItemModel;
import app.modifier.Filter;
import app.modifier.ModifierCompanion;
import app.net.NetUtil;
import app.text.AnnotatedBuilder;
import app.text.FileRoot;
import app.text.StyleGroup;
import app.text.StyleRange;
import app.ui.tint.TintKeys;
import app.units.LabelEntry;
import ui.painter.PainterFactory;

public abstract class MenuActions {
    public final static Object menuItems;

    static {
        // One FileRoot is built and shared by all five labels, so changing it affects every menu
        // entry.
        FileRoot menuFileRoot = new FileRoot(NetUtil.combineBits(8589934592L, 1.2f), NetUtil.combineBits(8589934592L, 1.2f));
        String[] strArr = new String[5];
        strArr[0] = "Hint_Close";
        MenuLabel menuLabel = new MenuLabel(menuFileRoot, ComposableLambdas.hintCloseContent);

        strArr[1] = "DashboardArticles_Download";
        MenuLabel menuLabel1 = new MenuLabel(menuFileRoot, ComposableLambdas.downloadContent);

        strArr[2] = "DashboardCardsets_Add";
        MenuLabel menuLabel2 = new MenuLabel(menuFileRoot, ComposableLambdas.addContent);

        strArr[3] = "DashboardCardsets_Learn";
        MenuLabel menuLabel3 = new MenuLabel(menuFileRoot, ComposableLambdas.learnContent);

        strArr[4] = "Article_Menu";
        // Each key at index n is paired with the label built for it, so the list order is
        // Hint_Close, DashboardArticles_Download, DashboardCardsets_Add, DashboardCardsets_Learn,
        // Article_Menu.
        menuItems = ListBuilder.of(new LabelEntry[]{new LabelEntry(strArr[0], menuLabel), new LabelEntry(strArr[1], menuLabel1), new LabelEntry(strArr[2], menuLabel2), new LabelEntry(strArr[3], menuLabel3), new LabelEntry(strArr[4], new MenuLabel(menuFileRoot, ComposableLambdas.articleMenuContent))});
    }
    public static final void MenuItemContent(final MenuItemModel menuItemModel, Filter filter, final long j, ComposerScope composerScope, final int i) {
        ComposerScope startRestartGroup = composerScope;
        startRestartGroup.startRestartGroup(1549665474);
        // Builds change flags: 4 or 2 for the model, 256 or 128 for j, ORed with the caller's i
        // and 48. For example, with i = 0 and nothing changed, i2 = 178, and 178 & 147 = 146.
        int i2 = (startRestartGroup.changed(menuItemModel) ? 4 : 2) | i | 48 | (startRestartGroup.changed(j) ? 256 : 128);
        // In that unchanged case the second argument is false; if the model changed (i2 = 180),
        // 180 & 147 = 144, so it is true.
        if (startRestartGroup.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            // Shifting i2 left by 3 moves the bits for j (128 and 256) to 1024 and 2048, inside
            // the 7168 mask passed to Text.
            TextComposable.Text(ComposeHelpers.toPainter(menuItemModel, startRestartGroup), PainterFactory.applyTint(ModifierCompanion.Companion, TintKeys.DEFAULT).then(ModifierCompanion.Companion), j, startRestartGroup, 56 | ((i2 << 3) & 7168), 0);
            // After drawing, filter is replaced, so the restart block below captures
            // ModifierCompanion.Companion instead of the caller's filter.
            filter = ModifierCompanion.Companion;
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = startRestartGroup.endRestartGroup();
        // endRestartGroup may return null; only when it gives a scope is a block stored to rerun
        // this call with the same model, filter, color and flags.
        if (endRestartGroup != null) {
            endRestartGroup.block = new MenuContentBlock(menuItemModel, filter, j, i, 2);
        }
    }

    public static final void appendParagraphBreak(AnnotatedBuilder annotatedBuilder) {
        annotatedBuilder.append('\n');
        StyleGroup styleGroup = new StyleGroup(NetUtil.combineBits(8589934592L, 0.02f), 507);
        // After the append, the range length - 1 to length covers just the new newline; for "ab"
        // that is 2 to 3 in "ab\n".
        int length = annotatedBuilder.text.length() - 1;
        int length2 = annotatedBuilder.text.length();
        annotatedBuilder.spans.add(new StyleRange(styleGroup, length, length2, 8));
    }
}
