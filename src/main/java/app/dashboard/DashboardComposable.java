/*
 * Composable content lambda that draws one line of text for a list item, with the type code fixing
 * both the item's class and which of its texts is shown. Each case casts item, takes either a
 * plain string or a StringDesc resolved through the composer, and calls TextBasic.Text with
 * default arguments. Some cases also pass a body, caption or title style read from the
 * LocalAppTheme composition local. The item must be of the class its type expects, or the cast
 * throws ClassCastException.
 */
package app.dashboard;

import app.auth.compose.TextBasic;
import app.cards.CountItem;
import app.cards.SubtitleItem;
import app.cards.TextItem;
import app.compose.helpers.CollectionsKt;
import app.definitions.HintMessage;
import app.definitions.LabelMessage;
import app.definitions.TitleMessage;
import app.event.PayloadMessage;
import app.event.ValueMessage;
import app.html2.AppTheme;
import app.html2.TextStyleDefaults;
import app.util3.InternalUtils;
import functions.TwoArgSuspendFunction;
import app.model.ListItemBase;
import lang.UnitValue;
import resources.ThemeColors;
import runtime.ComposerScope;
import strings.StringResource;
import ui.text.StringDesc;

import java.util.Arrays;

public final class DashboardComposable implements TwoArgSuspendFunction {
    public final int type;
    /**
     * Cast in invoke to the class that matches type; the constructor does not check it.
     */
    public final ListItemBase item;

    public DashboardComposable(final ListItemBase item, final int type) {
        this.type = type;
        this.item = item;
    }

    // Shows one text of the item; the type selects which text and style.
    @Override
    public final Object invoke(final Object composerObject, final Object changedObject) {
        final UnitValue INSTANCE = UnitValue.INSTANCE;
        final ComposerScope $composer = (ComposerScope) composerObject;
        final int $changed = ((Number) changedObject).intValue();
        // The low two bits of $changed carry change information from the caller. When
        // shouldExecute declines, skipToGroupEnd skips this group and Unit is returned without
        // drawing.
        if (!$composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            $composer.skipToGroupEnd();
            return INSTANCE;
        }
        switch (type) {
            case 0:
                // A PayloadMessage's first text is a StringDesc, so it is resolved to a string in
                // this composition before drawing in the theme's body style.
                TextBasic.Text(InternalUtils.resolveString((StringDesc) CollectionsKt.first(((PayloadMessage) item).texts), $composer),
                        null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((AppTheme) $composer.consume(TextStyleDefaults.LocalAppTheme)).bodyStyle, $composer, 0, 0, 65534);
                return INSTANCE;
            // Types 1 and 2 both read a TitleMessage: 1 shows its single text, 2 the first of its
            // texts. Neither passes a style.
            case 1:
                TextBasic.Text(((TitleMessage) item).text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, $composer, 0, 0, 131070);
                return INSTANCE;
            case 2:
                TextBasic.Text((String) CollectionsKt.first(((TitleMessage) item).texts), null, 0L, 0L, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                return INSTANCE;
            // Types 3 and 4 mirror 1 and 2 for a LabelMessage, again with no style.
            case 3:
                TextBasic.Text(((LabelMessage) item).text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, $composer, 0, 0, 131070);
                return INSTANCE;
            case 4:
                TextBasic.Text((String) CollectionsKt.first(((LabelMessage) item).texts), null, 0L, 0L, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                return INSTANCE;
            // A HintMessage shows the first of its texts as a plain string, with no style.
            case 5:
                TextBasic.Text((String) CollectionsKt.first(((HintMessage) item).texts), null, 0L, 0L, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                return INSTANCE;
            // A TextItem's first text is resolved and drawn in the body style.
            case 6:
                TextBasic.Text(InternalUtils.resolveString((StringDesc) CollectionsKt.first(((TextItem) item).texts), $composer),
                        null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((AppTheme) $composer.consume(TextStyleDefaults.LocalAppTheme)).bodyStyle, $composer, 0, 0, 65534);
                return INSTANCE;
            // A SubtitleItem uses the caption style rather than the body style.
            case 7:
                TextBasic.Text(InternalUtils.resolveString((StringDesc) CollectionsKt.first(((SubtitleItem) item).texts), $composer),
                        null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((AppTheme) $composer.consume(TextStyleDefaults.LocalAppTheme)).captionStyle, $composer, 0, 0, 65534);
                return INSTANCE;
            case 8: {
                StringResource countText = ThemeColors.countText;
                Integer count = ((CountItem) item).count;
                // A null count is shown as 0; for example, count null gives args {0}, and count 7
                // gives {7}.
                Object[] args = {count != null ? count.intValue() : 0};
                // Arrays.copyOf hands a fresh one-element array to the varargs format call. The
                // formatted StringDesc is then resolved and drawn in the title style.
                TextBasic.Text(InternalUtils.resolveString(InternalUtils.format(StringDesc.Companion, countText, Arrays.copyOf(args, 1)), $composer),
                        null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((AppTheme) $composer.consume(TextStyleDefaults.LocalAppTheme)).titleStyle, $composer, 0, 0, 65534);
                return INSTANCE;
            }
            case 9:
                // Type 9 shows the CountItem's first text in caption style, next to the count from
                // type 8.
                TextBasic.Text((String) CollectionsKt.first(((CountItem) item).texts), null, 0L, 0L, 0L, null, null,
                        0L, 0, false, 0, 0, null,
                        ((AppTheme) $composer.consume(TextStyleDefaults.LocalAppTheme)).captionStyle, $composer, 0, 0, 65534);
                return INSTANCE;
            case 10:
                // Same text and style as type 0, also for a PayloadMessage.
                TextBasic.Text(InternalUtils.resolveString((StringDesc) CollectionsKt.first(((PayloadMessage) item).texts), $composer),
                        null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((AppTheme) $composer.consume(TextStyleDefaults.LocalAppTheme)).bodyStyle, $composer, 0, 0, 65534);
                return INSTANCE;
            // Every type above 10 and any negative type lands here and needs a ValueMessage; its
            // first text is resolved and drawn in caption style.
            default:
                TextBasic.Text(InternalUtils.resolveString((StringDesc) CollectionsKt.first(((ValueMessage) item).texts), $composer),
                        null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((AppTheme) $composer.consume(TextStyleDefaults.LocalAppTheme)).captionStyle, $composer, 0, 0, 65534);
                return INSTANCE;
        }
    }
}
