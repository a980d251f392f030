/*
 * Holds static ComposableLambda instances created at class initialization. Each pairs a fixed int
 * key with a body from StaticLambda or WordTextRenderers and passes false as the third argument.
 * Java runs field initializers and static blocks in textual order, so the two unreferenced
 * constructions happen between the fields around them.
 */
package app.compose.screens;

import lambdas.ComposableLambda;

public abstract class ComposableLambdas {

    public static final ComposableLambda emptyContent =
            new ComposableLambda(
                    -395119535, StaticLambda.EMPTY, false);

    public static final ComposableLambda contentColorIcon =
            new ComposableLambda(
                    -828629516, StaticLambda.CONTENT_COLOR_ICON, false);

    /**
     * CardLambda uses this as the icon of the selected tab chip. Its body is StaticLambda kind 0,
     * which draws the mark icon in ColorValue.Highlight.
     */
    public static final ComposableLambda highlightIcon =
            new ComposableLambda(
                    -1503041077, StaticLambda.HIGHLIGHT_ICON, false);

    public static final ComposableLambda variantFourContent =
            new ComposableLambda(
                    -72042916, WordTextRenderers.wordViewVariantFour, false);

    public static final ComposableLambda variantFiveContent =
            new ComposableLambda(
                    -947089089, WordTextRenderers.wordViewVariantFive, false);

    static {
        // Constructed without keeping a reference.
        new ComposableLambda(22404484, WordTextRenderers.wordViewVariantSeven, false);
    }

    public static final ComposableLambda variantSixContent =
            new ComposableLambda(
                    -1891997244,
                    WordTextRenderers.wordViewVariantSix,
                    false);

    public static final ComposableLambda variantThreeContent =
            new ComposableLambda(
                    -1197149378,
                    WordTextRenderers.wordViewVariantThree,
                    false);

    public static final ComposableLambda variantOneContent =
            new ComposableLambda(
                    -1139918366,
                    WordTextRenderers.wordViewVariantOne, false);

    static {
        // Constructed without keeping a reference.
        new ComposableLambda(666463648, WordTextRenderers.wordViewVariantEight, false);
    }

    public static final ComposableLambda plainWordContent =
            new ComposableLambda(
                    -1549055680,
                    WordTextRenderers.plainWordView, false);
}
