/*
 * Fixed Compose colors built from packed ARGB longs through ColorKt.Color. colorError and
 * colorErrorContainer share one value, and so do colorOutline and colorOutlineVariant.
 */
package app.html2;

import androidx.compose.ui.graphics.ColorKt;

public abstract class AppColors {
    public static final long colorSurface = ColorKt.Color(4283483332L);
    public static final long colorOnSurface = ColorKt.Color(4287100919L);
    public static final long colorOutline = ColorKt.Color(4284782061L);
    public static final long colorError = ColorKt.Color(4278227860L);
    public static final long colorErrorContainer = ColorKt.Color(4278227860L);
    public static final long colorOutlineVariant = ColorKt.Color(4284782061L);
}
