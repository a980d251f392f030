/*
 * Creates six shared e_2 values once, when the class is first initialized, each from a fixed
 * integer, a PlaceholderContent slot and false. Later reads of the fields return the same objects.
 */
package app.ui.lambdas;

import i0.e_2;

public abstract class ComposableSingletons {
    public static final e_2 primaryLambda;
    public static final e_2 secondaryLambda;
    public static final e_2 tertiaryLambda;
    public static final e_2 quaternaryLambda;
    public static final e_2 quinaryLambda;
    public static final e_2 senaryLambda;

    static {
        // Field order does not follow slot kind order: primary takes BodySlot and quaternary takes
        // TitleSlot.
        primaryLambda = new e_2(815835915, PlaceholderContent.BodySlot, false);
        new e_2(297674882, EmptyContentLambda.instance, false);
        secondaryLambda = new e_2(-215319519, PlaceholderContent.SubtitleSlot, false);
        tertiaryLambda = new e_2(1759383783, PlaceholderContent.IconSlot, false);
        quaternaryLambda = new e_2(-1218189730, PlaceholderContent.TitleSlot, false);
        quinaryLambda = new e_2(7476063, PlaceholderContent.ErrorSlot, false);
        senaryLambda = new e_2(159749587, PlaceholderContent.ButtonSlot, false);
    }
}
