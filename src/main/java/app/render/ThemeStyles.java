/*
 * Two shared composable lambda holders: lightStyle wraps the text body (ContentLambda.ZERO) and
 * darkStyle wraps the icon body (ContentLambda.ONE).
 */
package app.render;

import composables.ComposableLambdaHolder;

public abstract class ThemeStyles {
    public static final ComposableLambdaHolder lightStyle = new ComposableLambdaHolder(0x44DEDE2B, ContentLambda.ZERO, false);
    public static final ComposableLambdaHolder darkStyle = new ComposableLambdaHolder(0x4732AB01, ContentLambda.ONE, false);
}
