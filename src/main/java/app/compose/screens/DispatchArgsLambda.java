/*
 * Holds the arguments for one of eleven composable calls and replays that call when it is invoked
 * with a composer scope, so one class can stand in for many deferred UI calls. The kind field
 * picks the target. payload, state and extra are stored as plain objects and cast in invoke to the
 * types that target expects, so a kind paired with values of the wrong types fails with
 * ClassCastException only when it is invoked. Each branch sets bit 1 of changedFlags, passes the
 * result through ComposerWriter.updateChangedFlags and forwards defaultFlags unchanged.
 */
package app.compose.screens;

import app.core.ExtraArgs;
import app.core.UnitValue;
import app.definitions.CardUpdateWork;
import app.definitions.LabeledItem;
import app.definitions.SynonymListItem;
import app.definitions.WordItem;
import app.definitions.TextItem;
import app.compose.runtime.ComposerScope;
import app.compose.runtime.ComposerWriter;
import app.filters.Filter;
import app.functions.ContentLambda;
import app.functions.Provider;
import app.functions.TextContentLambda;
import app.functions.TwoArgSuspendFunction;
import app.host.HostScope;
import app.size.CardRepository;
import app.size.SizeModifiers;
import app.text.TextAlignment;
import app.text.TextStyleSpec;
import app.prefs.HintType;
import app.resource.CacheLoadState;
import app.ui.list.ItemListData;
import app.ui.notes.NoteData;
import protocol.FrameWriter;
import animation.stack.StackRenderer;
import app.ui.ViewUtils;
import app.compose.helpers.ComposeHelpers2;
import app.compose.helpers.ComposeUtils;
import app.net.NetUtil;
import app.ui.items.ItemComposables;

/**
 * Lambda dispatch for args (variant 2)
 */
public final class DispatchArgsLambda implements TwoArgSuspendFunction {
    /**
     * Values 0 to 9 each select one target, and any other value reaches the default branch, which
     * renders a resource body.
     */
    public final int kind;
    /**
     * Typed only as Object because its real type depends on kind: a SynonymListItem for kind 0,
     * for example, or a HintType for kind 9.
     */
    public final Object payload;
    public final Filter modifier;
    public final Object state;
    public final Object extra;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Takes payload before modifier and requires extra to be an ExtraArgs; the fields it stores
     * are the same ones the other constructor stores.
     */
    public DispatchArgsLambda(Object payload, Filter modifier,
                       Object state, ExtraArgs extra,
                       int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.modifier = modifier;
        this.state = state;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Takes modifier first and accepts any object as extra, so it stores the same fields in a
     * different parameter order.
     */
    public DispatchArgsLambda(Filter modifier, Object payload,
                       Object state, Object extra,
                       int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.payload = payload;
        this.state = state;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composerScope, Object flags) {
        switch (kind) {
            // Kinds 0 to 4 share one call shape (item payload, modifier, a TextAlignment state and
            // a TextContentLambda extra) and differ only in the renderer and the item type.
            case 0: {
                ComposerScope s = (ComposerScope) composerScope;
                // Bit 1 is set on the captured flags before they are passed on, so changedFlags 4
                // goes in as 5.
                int hash = ComposerWriter.updateChangedFlags(changedFlags | 0x1);
                ItemComposables.renderTitledItem(
                    (SynonymListItem) payload, modifier, (TextAlignment) state, (TextContentLambda) extra,
                        s, hash, defaultFlags);
                return UnitValue.INSTANCE;
            }
            case 1: {
                ComposerScope s = (ComposerScope) composerScope;
                int hash = ComposerWriter.updateChangedFlags(changedFlags | 0x1);
                ItemComposables.renderWordItem(
                    (WordItem) payload, modifier, (TextAlignment) state, (TextContentLambda) extra,
                        s, hash, defaultFlags);
                return UnitValue.INSTANCE;
            }
            case 2: {
                ComposerScope s = (ComposerScope) composerScope;
                int hash = ComposerWriter.updateChangedFlags(changedFlags | 0x1);
                ItemComposables.renderCardUpdate(
                    (CardUpdateWork) payload, modifier, (TextAlignment) state, (TextContentLambda) extra,
                        s, hash, defaultFlags);
                return UnitValue.INSTANCE;
            }
            case 3: {
                ComposerScope s = (ComposerScope) composerScope;
                int hash = ComposerWriter.updateChangedFlags(changedFlags | 0x1);
                ItemComposables.renderTextItem(
                    (TextItem) payload, modifier, (TextAlignment) state, (TextContentLambda) extra,
                        s, hash, defaultFlags);
                return UnitValue.INSTANCE;
            }
            case 4: {
                ComposerScope s = (ComposerScope) composerScope;
                int hash = ComposerWriter.updateChangedFlags(changedFlags | 0x1);
                ItemComposables.labeledRow(
                    (LabeledItem) payload, modifier, (TextAlignment) state, (TextContentLambda) extra,
                        s, hash, defaultFlags);
                return UnitValue.INSTANCE;
            }
            // Kind 5 casts state to a Provider and extra to a ContentLambda, not to the alignment
            // and text lambda that kinds 0 to 4 use.
            case 5: {
                ComposerScope s = (ComposerScope) composerScope;
                ItemComposables.ItemList(
                    (ItemListData) payload, modifier, (Provider) state, (ContentLambda) extra,
                        s, ComposerWriter.updateChangedFlags(changedFlags | 0x1), defaultFlags);
                return UnitValue.INSTANCE;
            }
            // Kind 6 forwards to ViewUtils.ComponentHost with a FrameWriter payload, a
            // StackRenderer state and a HostScope extra.
            case 6: {
                ComposerScope s = (ComposerScope) composerScope;
                ViewUtils.ComponentHost(
                    (FrameWriter) payload, modifier, (StackRenderer) state, (HostScope) extra,
                        s, ComposerWriter.updateChangedFlags(changedFlags | 0x1), defaultFlags);
                return UnitValue.INSTANCE;
            }
            // From kind 7 onward the modifier comes first in the call, ahead of payload, state and
            // extra.
            case 7: {
                ComposerScope s = (ComposerScope) composerScope;
                int hash = ComposerWriter.updateChangedFlags(changedFlags | 0x1);
                ComposeHelpers2.actionButton(modifier,
                        (NoteData) payload, (CardRepository) state, (Provider) extra,
                        s, hash, defaultFlags);
                return UnitValue.INSTANCE;
            }
            // Kind 8 treats payload as the content lambda and state as a String title, so a String
            // must be stored in state.
            case 8: {
                ComposerScope s = (ComposerScope) composerScope;
                ComposeUtils.TitledContent(modifier,
                        (ContentLambda) payload, (String) state, (TextStyleSpec) extra,
                        s, ComposerWriter.updateChangedFlags(changedFlags | 0x1), defaultFlags);
                return UnitValue.INSTANCE;
            }
            // Kind 9 expects a HintType payload, a SizeModifiers state and a Provider extra.
            case 9: {
                ComposerScope s = (ComposerScope) composerScope;
                int hash = ComposerWriter.updateChangedFlags(changedFlags | 0x1);
                NetUtil.showHint(modifier,
                        (HintType) payload, (SizeModifiers) state, (Provider) extra,
                        s, hash, defaultFlags);
                return UnitValue.INSTANCE;
            }
            // Reached by kind 10 and by any value outside 0 to 9. payload must then be a
            // CacheLoadState and state a String.
            default: {
                ComposerScope s = (ComposerScope) composerScope;
                ComposeUtils.ResourceBody(modifier,
                        (CacheLoadState) payload, (String) state, (Provider) extra,
                        s, ComposerWriter.updateChangedFlags(changedFlags | 0x1), defaultFlags);
                return UnitValue.INSTANCE;
            }
        }
    }
}
