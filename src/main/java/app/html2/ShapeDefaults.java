/*
 * A static LocalDimens built once from DefaultProviders(17) when the class initializes.
 */
package app.html2;

import app.runtime.LocalDimens;

import app.backgesture.DefaultProviders;

public abstract class ShapeDefaults {
    public static final LocalDimens defaultShape;

    static {
        defaultShape = new LocalDimens(new DefaultProviders(17));
    }
}
