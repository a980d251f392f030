/*
 * Makes a deferred call to one of ten composable targets, picked by kind, with up to four stored
 * arguments cast back to the types each target expects. Kinds 0 to 8 come from the six-argument
 * constructor, whose last parameter is kind. The five-argument constructor fixes kind 9 and stores
 * its two strings and its content in swapped slots. Every branch passes the invoking composer and
 * a changed word derived from flags, then returns UnitValue.
 */
package app.compose.screens;

import app.definitions.DefinitionsUiState;
import app.ui.editor.EditorComposables;
import app.ui.items.ItemComposables;

import base.UnitValue;

import functions.Callback;
import functions.FourArgFunction;
import functions.Provider;
import functions.ThreeArgFunction;
import functions.TwoArgSuspendFunction;

import lambdas.ComposableLambda;

import layout.SizeSpec;
import layout.TouchArea;

import learning.LearningScreenComponent;

import lessons.LessonSet;

import material.ClickableCard;
import material.ScreenScaffold;

import media.ScaffoldContent;

import runtime.ComposerScope;
import runtime.ComposerWriter;

import slots.SlotSpec;

import animation.stack.StackRenderer;

import stackui.StackComposables;

import ui.text.StringDesc;

import text.TextStyleSpec;

import ui.ModifierChain;

import util.SubtitleComposables;

import java.util.List;

public final class DispatchLambda implements TwoArgSuspendFunction {

    /**
     * Selects the branch in invoke. Any value other than 0 to 8 falls to the default branch, which
     * expects the slot layout built by the five-argument constructor.
     */
    public final int kind;
    /**
     * These argument slots are untyped and each kind casts them differently. A kind paired with
     * the wrong argument set fails with ClassCastException when invoke runs, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    public DispatchLambda(
            Object first,
            Object second,
            Object third,
            Object fourth,
            int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        switch (this.kind) {
            case 0:
                // flags | 1 sets the low bit before conversion, so every re-run in these branches
                // starts from an odd word. For example, flags 6 becomes 7.
                ItemComposables.renderTouchDetectArea(
                        (TouchArea) this.first,
                        (String) this.second,
                        (TextStyleSpec) this.third,
                        (Callback) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;

            case 1:
                ItemComposables.labelChips(
                        (List) this.first,
                        (ModifierChain) this.second,
                        (FourArgFunction) this.third,
                        (ThreeArgFunction) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;

            case 2:
                ItemComposables.ActionRow(
                        (DefinitionsUiState) this.first,
                        (Provider) this.second,
                        (Provider) this.third,
                        (Callback) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;

            case 3:
                EditorComposables.renderEditor(
                        (LessonSet) this.first,
                        (StringDesc) this.second,
                        (SlotSpec) this.third,
                        (LearningScreenComponent) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;

            case 4:
                ItemComposables.LabeledText(
                        (ModifierChain) this.first,
                        (String) this.second,
                        (String) this.third,
                        (Callback) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;

            case 5:
                ClickableCard.render(
                        (Provider) this.first,
                        (ModifierChain) this.second,
                        (SizeSpec) this.third,
                        (ComposableLambda) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;

            // Here the first slot is the receiver: render is called on the stored ScreenScaffold
            // rather than through a static function.
            case 6:
                ((ScreenScaffold) this.first).render(
                        (ModifierChain) this.second,
                        (ComposableLambda) this.third,
                        (TwoArgSuspendFunction) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;

            case 7:
                StackComposables.render(
                        (ScaffoldContent) this.first,
                        (ModifierChain) this.second,
                        (StackRenderer) this.third,
                        (ComposableLambda) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;

            case 8:
                // Kind 8 works in the other order: it converts the raw flags first and then sets
                // the low bit on the result. Its three middle slots pass untyped to
                // invokeWithArgs.
                int lambdaFlags = ComposerWriter.changedFlags(flags) | 1;
                ((ComposableLambda) this.first).invokeWithArgs(
                        this.second,
                        this.third,
                        this.fourth,
                        (ComposerScope) composer,
                        lambdaFlags);
                break;

            default:
                // The default branch reads third before second, which matches the five-argument
                // constructor storing content in third and the image string in second.
                SubtitleComposables.render(
                        (ModifierChain) this.first,
                        (ThreeArgFunction) this.third,
                        (String) this.second,
                        (String) this.fourth,
                        (ComposerScope) composer,
                        ComposerWriter.changedFlags(flags | 1));
                break;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Builds the kind 9 form consumed by the default branch. Because kind is fixed here, this
     * constructor cannot select kinds 0 to 8.
     */
    public DispatchLambda(ModifierChain padding, ThreeArgFunction content, String img, String musicName, int flags) {
        this.kind = 9;
        this.first = padding;
        this.third = content;
        this.second = img;
        this.fourth = musicName;
        this.flags = flags;
    }
}
