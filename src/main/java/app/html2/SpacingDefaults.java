/*
 * Shared SpacingValues built once at class load from two CornerShapes.rounded(4) shapes and one
 * rounded(0).
 */
package app.html2;

import app.auth.compose.SpacingValues;

import app.shapes.CornerShapes;

public abstract class SpacingDefaults {
    public static final SpacingValues defaultSpacing;

    static {
        defaultSpacing = new SpacingValues(CornerShapes.rounded(4), CornerShapes.rounded(4), CornerShapes.rounded(0));
    }
}
