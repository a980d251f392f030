/*
 * Holds a deferred composable call. A RenderBlock stores up to four argument objects and a kind,
 * and invoke(composer, flags) casts them back and forwards them to the composable that the kind
 * selects. Kinds 0, 1, 2, 4 and the default branch only call their target with
 * ComposerWriter.updateChangedFlags(1). Kind 3 instead builds a layout node inline and caches two
 * callbacks in composer slots. The two typed constructors fix kind 3 and kind 2 for their argument
 * types, and every branch returns UnitValue.instance.
 */
package app.cardsets2;

import app.core.ActionAdapter;

import app.cardset2.LinkModel;

import app.definitions.DefinitionsViewModel;

import screen.article.ArticleComponent;

import base.UnitValue;

import blocks.ContentBlock;

import composition.ComposerHolder;
import composition.ComposerScope;
import composition.ComposerWriter;
import composition.EmptyMarker;
import composition.EmptyValue;
import composition.StateHolder;

import controllers.ItemController;

import functions.Callback;
import functions.Provider;
import functions.TwoArgSuspendFunction;

import layouts.BoxKt;

import lazy.RowContentCallback;

import listing.ListItemState;

import app.model.ListItemBase;

import listviews.ListComposables;

import material.ChipDefaults;
import app.auth.compose.DividerImpl;
import material.LabelState;
import app.auth.compose.TextDefaults;

import measure.MeasurePolicy;
import measure.ModifierFactory;

import modifier.AlignmentHolder;
import modifier.Filter;
import modifier.ModifierHolder;

import nodes.ComposeFactory;
import nodes.ComposeNodeHolder;
import nodes.NodeOwner;

import rows.RowContent;

import app.ui.items.ItemComposables;

import app.menu.SentenceUiKt;

import app.ui.ViewUtils;

public final class RenderBlock implements TwoArgSuspendFunction {
    /**
     * Kind 0 calls LinkItem, 1 showListItem, 2 renderItem, 3 builds the inline box layout and 4
     * calls DividerImpl.draw. Any other value uses showSentence.
     */
    public final int kind;
    /**
     * The four slots are untyped, and each branch's casts define what they must hold for its kind.
     * A mismatch throws ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public RenderBlock(Object first, Object second, Object third, Object fourth, int i, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object scope, Object changed) {
        switch (this.kind) {
            case 0:
                {
                    LinkModel link = (LinkModel) this.first;
                    Provider provider1 = (Provider) second;
                    Provider provider2 = (Provider) third;
                    Provider provider3 = (Provider) fourth;
                    ComposerScope composer = (ComposerScope) scope;
                    ((Integer) changed).getClass();
                    ViewUtils.LinkItem(link, provider1, provider2, provider3, composer, ComposerWriter.updateChangedFlags(1));
                    break;
                }
            case 1:
                {
                    Filter filter = (Filter) this.first;
                    ListItemBase item = (ListItemBase) second;
                    ItemController controller = (ItemController) third;
                    ListItemState state = (ListItemState) fourth;
                    ComposerScope composer = (ComposerScope) scope;
                    ((Integer) changed).getClass();
                    ListComposables.showListItem(filter, item, controller, state, composer, ComposerWriter.updateChangedFlags(1));
                    break;
                }
            case 2:
                {
                    Filter filter = (Filter) this.first;
                    // Kind 2 reads its Provider from second, which is where the five-argument
                    // constructor below stores its last parameter.
                    ListItemBase item = (ListItemBase) third;
                    DefinitionsViewModel model = (DefinitionsViewModel) fourth;
                    Provider provider = (Provider) second;
                    ComposerScope composer = (ComposerScope) scope;
                    ((Integer) changed).getClass();
                    ItemComposables.renderItem(filter, item, model, provider, composer, ComposerWriter.updateChangedFlags(1));
                    break;
                }
            case 3:
                {
                    Filter filter = (Filter) this.first;
                    StateHolder stateHolder = (StateHolder) second;
                    ContentBlock contentBlock = (ContentBlock) third;
                    RowContent rowContent = (RowContent) fourth;
                    ComposerScope composer = (ComposerScope) scope;
                    int flags = (Integer) changed;
                    // Only the low two bits matter here. Flags 2 passes false, while 0, 1 or 3
                    // passes true, and bit 0 is passed separately as the first argument.
                    if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                        Object slot = composer.nextSlot();
                        EmptyMarker empty = EmptyValue.marker;
                        // The ActionAdapter (kind 7) is created only when the slot holds
                        // EmptyValue.marker. Otherwise the adapter stored earlier is reused.
                        if (slot == empty) {
                            slot = new ActionAdapter(stateHolder, 7);
                            composer.updateValue(slot);
                        }
                        // The cached adapter is attached to the incoming filter, and the result is
                        // resolved below into the node's modifier.
                        Filter composed = ModifierFactory.withCallback(filter, (Callback) slot);
                        MeasurePolicy policy = BoxKt.policyFor(AlignmentHolder.defaultAlignment, true);
                        long packed = composer.compoundKeyHash;
                        // Folds the 64-bit compoundKeyHash into an int by XOR of its high and low
                        // halves. For example, 0x0000000100000002 gives 1 ^ 2 = 3.
                        int hash = (int) (packed ^ packed >>> 32);
                        ComposerHolder holder = composer.currentHolder();
                        Filter modifier = ModifierHolder.resolve(composer, composed);
                        NodeOwner.instance.getClass();
                        ComposeFactory factory = ComposeNodeHolder.createBlock;
                        // Emit a layout node, creating it on first composition and reusing it afterwards.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // After the node is created or reused, the measure policy, holder, folded
                        // hash, layout direction and resolved modifier are written in that order.
                        ComposerWriter.set(composer, policy, ComposeNodeHolder.setMeasureBlock);
                        ComposerWriter.set(composer, holder, ComposeNodeHolder.setDensityBlock);
                        ComposerWriter.setInt(composer, hash, ComposeNodeHolder.setReusableBlock);
                        ComposerWriter.setBlock(composer, ComposeNodeHolder.setLayoutDirectionBlock);
                        ComposerWriter.set(composer, modifier, ComposeNodeHolder.setModifierBlock);
                        // The content block runs first with flags 0 and emits inside the node.
                        contentBlock.invoke(composer, Integer.valueOf(0));
                        Object lambda = composer.nextSlot();
                        // The row callback (RowContentCallback kind 9) is cached the same way as
                        // the adapter, by the empty-marker check alone.
                        if (lambda == empty) {
                            lambda = new RowContentCallback(stateHolder, 9);
                            composer.updateValue(lambda);
                        }
                        rowContent.render((Provider) lambda, composer, 6);
                        // endGroup(true) closes the node opened by startNode.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return UnitValue.instance;
                }
            case 4:
                {
                    TextDefaults defaults = (TextDefaults) this.first;
                    ChipDefaults chipDefaults = (ChipDefaults) second;
                    LabelState labelState = (LabelState) third;
                    ContentBlock contentBlock = (ContentBlock) fourth;
                    ComposerScope composer = (ComposerScope) scope;
                    ((Integer) changed).getClass();
                    DividerImpl.draw(defaults, chipDefaults, labelState, contentBlock, composer, ComposerWriter.updateChangedFlags(1));
                    break;
                }
            default:
                {
                    ArticleComponent component = (ArticleComponent) this.first;
                    ListItemBase item = (ListItemBase) second;
                    TwoArgSuspendFunction handler1 = (TwoArgSuspendFunction) third;
                    TwoArgSuspendFunction handler2 = (TwoArgSuspendFunction) fourth;
                    ComposerScope composer = (ComposerScope) scope;
                    ((Integer) changed).getClass();
                    // The handlers come from the caller rather than from composer slots.
                    SentenceUiKt.showSentence(component, item, handler1, handler2, composer, ComposerWriter.updateChangedFlags(1));
                    break;
                }
        }
        return UnitValue.instance;
    }

    /**
     * Builds the kind-3 block from the modifier filter, the state holder, the content block and
     * the row content.
     */
    public RenderBlock(Filter first, StateHolder second, ContentBlock third, RowContent fourth) {
        kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Builds the kind-2 block. The Provider parameter comes last but is stored in second, where
     * invoke's kind-2 branch reads it.
     */
    public RenderBlock(Filter first, ListItemBase third, DefinitionsViewModel fourth, Provider second, int i) {
        kind = 2;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
    }
}
