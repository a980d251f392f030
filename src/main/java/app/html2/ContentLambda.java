/*
 * Composable body whose behavior is chosen by mode. Mode 0 registers a disposable effect built
 * from a string and a ConfigItem, then draws a child block. Mode 1 emits a layout node padded from
 * a CardRepository and draws two child lambdas inside it. Any other mode draws a clickable icon,
 * but only when the text is non-empty. invoke takes a ComposerScope and an int of change flags. In
 * every mode it does no work and calls skipToGroupEnd when shouldExecute says nothing needs
 * running. The fields are untyped, so each mode casts them back to the types its constructor
 * stored.
 */
package app.html2;

import app.auth.compose.AuthCallbacks;
import app.auth.compose.IconView;
import app.auth.compose.LocalTextStyle;

import app.compose.helpers.ComposeHelpers;

import app.draw.PainterFactory;

import app.focus.FocusHandle;

import app.functions.Callback;
import app.functions.Provider;
import app.functions.ThreeArgFunction;
import app.functions.TwoArgSuspendFunction;

import app.gestures.Clickable;

import app.graphics.TextColor;

import app.lambdas.ComposableBlock;

import app.lang.UnitValue;

import app.layout.Arrangements;
import app.layout.BoxMeasureFactory;
import app.layout.CardRepository;
import app.layout.ContentPadding;
import app.layout.LayoutScope;
import app.layout.PaddingModifiers;
import app.layout.RowPolicy;
import app.layout.Spacing;

import app.modifier.AlignmentValue;
import app.modifier.Alignments;
import app.modifier.ModifierCompanion;
import app.modifier.ModifierHolder;
import app.modifier.UiModifier;

import app.node.ComposeFactory;
import app.node.ComposeNodeHolder;

import app.painter.IconPainter;

import app.resources.ThemeColors;

import app.runtime.ComposerHolder;
import app.runtime.ComposerScope;
import app.runtime.ComposerWriter;
import app.runtime.EmptyValue;

import app.shapes.CornerShapes;

import app.ui2.ScreenLambda;

import app.garvaren.config.ConfigItem;

public final class ContentLambda implements TwoArgSuspendFunction {
    /**
     * The second constructor always sets 1; the first constructor takes the mode as given.
     */
    public final int mode;
    public final Object content;
    public final Object text;
    public final Object action;

    /**
     * The argument order differs from the field order: str becomes text, obj becomes action and
     * obj2 becomes content.
     */
    public ContentLambda(String str, Object obj, Object obj2, int i) {
        mode = i;
        text = str;
        action = obj;
        content = obj2;
    }

    public ContentLambda(CardRepository cardRepository, ComposableBlock composableLambda, ThreeArgFunction contentLambda) {
        mode = 1;
        text = cardRepository;
        content = composableLambda;
        action = contentLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                ComposerScope composerScope = (ComposerScope) p1;
                int i3 = ((Number) p2).intValue();
                ConfigItem item = (ConfigItem) action;
                String string = (String) text;
                // The second argument is false only when the low two flag bits read 2. For flags
                // 6, 6 & 3 = 2 and skipping is allowed; flags 7 give 3 and force execution.
                if (composerScope.shouldExecute(i3 & 1, (i3 & 3) != 2)) {
                    boolean changed = composerScope.changed(string) | composerScope.changedInstance(item);
                    Object value2 = composerScope.rememberedValue();
                    // Rebuilds the effect lambda when the string or the item changed, or when the
                    // slot still holds EmptyValue.instance. Otherwise the remembered lambda is
                    // reused.
                    if (changed || value2 == EmptyValue.instance) {
                        value2 = new ScreenLambda(2, string, item);
                        composerScope.updateRememberedValue(value2);
                    }
                    ComposerWriter.runEffect("disposable", (Callback) value2, composerScope);
                    ((ComposableBlock) content).invoke(composerScope, Integer.valueOf(0));
                } else {
                    composerScope.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                ComposerScope composerScope = (ComposerScope) p1;
                int i3 = ((Number) p2).intValue();
                if (composerScope.shouldExecute(i3 & 1, (i3 & 3) != 2)) {
                    UiModifier modifier = PaddingModifiers.padding(ContentPadding.instance, (CardRepository) text);
                    Spacing arrangement = Arrangements.start;
                    AlignmentValue alignment = Alignments.center;
                    ComposableBlock composableLambda = (ComposableBlock) content;
                    ThreeArgFunction contentLambda = (ThreeArgFunction) action;
                    RowPolicy measurePolicy = BoxMeasureFactory.createBox(arrangement, alignment, composerScope, 54);
                    long compoundKeyHash = composerScope.compoundKeyHash;
                    // Folds the 64-bit key hash into an int by XOR of its two halves. For example,
                    // 0x0000000100000002 gives 1 ^ 2 = 3.
                    int i4 = (int) (compoundKeyHash ^ (compoundKeyHash >>> 32));
                    ComposerHolder store = composerScope.compositionLocals();
                    UiModifier store5 = ModifierHolder.materialize(composerScope, modifier);
                    ComposeFactory factory = ComposeNodeHolder.constructor;
                    composerScope.startNode();
                    // Creates a new node while inserting; otherwise it reuses the node already at
                    // this position.
                    if (composerScope.inserting) {
                        composerScope.createNode(factory);
                    } else {
                        composerScope.useNode();
                    }
                    // The policy, locals, key hash and modifier are written between startNode and
                    // the children's rendering. endGroup(true) below closes this node.
                    ComposerWriter.set(composerScope, measurePolicy, ComposeNodeHolder.setPolicy);
                    ComposerWriter.set(composerScope, store, ComposeNodeHolder.setLocals);
                    ComposerWriter.setInt(composerScope, i4, ComposeNodeHolder.setKeyHash);
                    ComposerWriter.setFlag(composerScope, ComposeNodeHolder.checkNode);
                    ComposerWriter.set(composerScope, store5, ComposeNodeHolder.setModifier);
                    Integer i7 = 6;
                    LayoutScope boxScopeInstance = LayoutScope.instance;
                    // Both children receive the shared LayoutScope and the flag value 6, the first
                    // block before the three-argument lambda.
                    composableLambda.renderContent(boxScopeInstance, composerScope, i7);
                    contentLambda.renderContent(boxScopeInstance, composerScope, 6);
                    composerScope.endGroup(true);
                } else {
                    composerScope.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ComposerScope composerScope = (ComposerScope) p1;
                int i3 = ((Number) p2).intValue();
                FocusHandle selectState = (FocusHandle) content;
                Callback selectAction = (Callback) action;
                if (composerScope.shouldExecute(i3 & 1, (i3 & 3) != 2)) {
                    // Each branch opens its own replaceable group key, and the common
                    // endGroup(false) below closes whichever was opened. An empty string opens the
                    // group and draws no icon.
                    if (((String) text).length() > 0) {
                        composerScope.startReplaceableGroup(-1109010008);
                        IconPainter l5 = ComposeHelpers.resolveColor(ThemeColors.primary, composerScope);
                        UiModifier size = PainterFactory.painter(ModifierCompanion.instance, CornerShapes.circle);
                        boolean i5 = composerScope.changed(selectAction) | composerScope.changed(selectState);
                        Object object2 = composerScope.rememberedValue();
                        // Rebuilds the click provider only when the callback or the focus handle
                        // changed, or when nothing was remembered yet.
                        if (i5 || object2 == EmptyValue.instance) {
                            object2 = new AuthCallbacks(21, selectAction, selectState);
                            composerScope.updateRememberedValue(object2);
                        }
                        IconView.render(l5, Clickable.clickable(size, false, null, (Provider) object2, 15),
                                ((TextColor) composerScope.consume(LocalTextStyle.instance)).value, composerScope, 56, 0);
                    } else {
                        composerScope.startReplaceableGroup(-1112498376);
                    }
                    composerScope.endGroup(false);
                } else {
                    composerScope.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
