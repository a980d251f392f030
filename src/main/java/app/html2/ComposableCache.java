/*
 * Holds one shared ComposableBlock that wraps DefaultContent.INSTANCE under a fixed key.
 */
package app.html2;

import app.lambdas.ComposableBlock;

public abstract class ComposableCache {
    public static final ComposableBlock defaultLambda = new ComposableBlock(-330104681, DefaultContent.INSTANCE, false);
}
