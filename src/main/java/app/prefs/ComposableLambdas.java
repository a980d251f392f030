/*
 * Declares the five ComposableLambda instances used as menu item content. Each has its own integer
 * key and ActionFunction body; MenuActions pairs them with menu labels.
 */
package app.prefs;

import app.compose.runtime.ComposableLambda;

public abstract class ComposableLambdas {

    public static final ComposableLambda hintCloseContent = new ComposableLambda(-1566358843, ActionFunction.FIFTH, false);

    public static final ComposableLambda downloadContent = new ComposableLambda(-1531534906, ActionFunction.FOURTH, false);

    public static final ComposableLambda addContent = new ComposableLambda(-1496710969, ActionFunction.THIRD, false);

    public static final ComposableLambda learnContent = new ComposableLambda(-1461887032, ActionFunction.SECOND, false);

    public static final ComposableLambda articleMenuContent = new ComposableLambda(-1427063095, ActionFunction.FIRST, false);
}
