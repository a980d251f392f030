/*
 * Holds seven shared ComposableLambda values, each pairing a fixed integer key with one of the
 * IconComposables or LabelComposables bodies.
 */
package app.wordcard;

import compose.ComposableLambda;

/**
 * The class is never instantiated; the keys are only read as static fields.
 */
public abstract class ThemeKeys {
    /**
     * Each key is built once when the class loads and wraps one of the shared body instances. The
     * integer passed in differs for every key.
     */
    public static final ComposableLambda iconKey = new ComposableLambda(-1624880575, IconComposables.iconLarge, false);
    public static final ComposableLambda surfaceKey = new ComposableLambda(969993119, LabelComposables.second, false);
    public static final ComposableLambda textKey = new ComposableLambda(329812784, IconComposables.errorBanner, false);
    public static final ComposableLambda accentKey = new ComposableLambda(225436428, IconComposables.loadingSpinner, false);
    public static final ComposableLambda borderKey = new ComposableLambda(-832705515, IconComposables.emptyState, false);
    public static final ComposableLambda emphasisKey = new ComposableLambda(-1138992467, LabelComposables.first, false);
    public static final ComposableLambda dividerKey = new ComposableLambda(-1566361737, IconComposables.sectionHeader, false);
}
