package app.html2;

import app.graphics.ColorValues;

public abstract class AppColors {
    /**
     * ARGB values packed in longs. colorError shares its value with colorErrorContainer, and
     * colorOutline with colorOutlineVariant.
     */
    public static final long colorSurface = ColorValues.fromArgb(4283483332L);
    public static final long colorOnSurface = ColorValues.fromArgb(4287100919L);
    public static final long colorOutline = ColorValues.fromArgb(4284782061L);
    public static final long colorError = ColorValues.fromArgb(4278227860L);
    public static final long colorErrorContainer = ColorValues.fromArgb(4278227860L);
    public static final long colorOutlineVariant = ColorValues.fromArgb(4284782061L);
}
