/*
 * Defers one of three composable calls, chosen by kind, and replays it with the composer scope
 * that invoke receives. The first constructor stores whatever kind its caller gives, and the
 * branches for kinds 0 and 1 cast title, subtitle, onClick, onLongClick and content to different
 * types. The second constructor fixes kind at 2, which gives a focusable text field. Each branch
 * passes a fixed flag constant through updateChangedFlags instead of a captured value.
 */
package app.compose.screens;

import app.compose.slots.SlotContent;
import app.core.ExtraArgs;
import app.core.UnitValue;
import app.definitions.DefinitionsViewModel;
import app.filters.Filter;
import app.functions.Callback;
import app.functions.TwoArgSuspendFunction;
import app.compose.helpers.ComposeUtils;
import app.host.HostScope;
import app.theme.ThemeState;
import app.ui.items.ItemComposables;
import app.model.ListItemBase;
import app.ui.notes.NoteFieldKt;
import app.resource.CacheLoadState;
import app.compose.runtime.ComposerScope;
import app.compose.runtime.ComposerWriter;

/**
 * Composable lambda dispatching to one of three item renderers
 */
public final class TitleLambda implements TwoArgSuspendFunction {
    public final int kind;
    public final Filter modifier;
    /**
     * Holds a ListItemBase for kind 0, a CacheLoadState for kind 1 and a String for kind 2.
     */
    public final Object title;
    public final Object subtitle;
    public final Object onClick;
    public final Object onLongClick;
    public final Object content;

    /**
     * The int before kind is dropped. kind is stored as given, and any value other than 0 or 1
     * reaches the text-field branch.
     */
    public TitleLambda(Filter modifier, Object title, Object subtitle,
                Object onClick, Object onLongClick,
                ExtraArgs content, int unused, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.content = content;
    }

    /**
     * The trailing int is dropped and kind is fixed at 2, so an instance built here always takes
     * the default branch.
     */
    public TitleLambda(String title, ThemeState subtitle,
                SlotContent content, Callback onClick, Callback onLongClick,
                Filter modifier, int unused) {
        this.kind = 2;
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composerScope, Object flags) {
        ComposerScope s = (ComposerScope) composerScope;
        switch (kind) {
            case 0:
                ItemComposables.renderItemWithActions(
                        this.modifier,
                        (ListItemBase) this.title, (DefinitionsViewModel) this.subtitle,
                        (Callback) this.onClick, (Callback) this.onLongClick,
                        (Callback) this.content,
                        s,
                        ComposerWriter.updateChangedFlags(1));
                break;
            case 1:
                // Kind 1 reads subtitle, onClick and onLongClick as Strings, not callbacks, and
                // passes the constant 1573249 as its flags.
                ComposeUtils.ResourceWithFallback(
                        this.modifier,
                        (CacheLoadState) this.title, (String) this.subtitle,
                        (String) this.onClick, (String) this.onLongClick,
                        (HostScope) this.content,
                        s,
                        ComposerWriter.updateChangedFlags(1573249));
                break;
            default:
                NoteFieldKt.focusableTextField(
                        (String) this.title, (ThemeState) this.subtitle,
                        (SlotContent) this.content,
                        (Callback) this.onClick, (Callback) this.onLongClick,
                        this.modifier,
                        s,
                        ComposerWriter.updateChangedFlags(1));
                break;
        }
        return UnitValue.INSTANCE;
    }
}
