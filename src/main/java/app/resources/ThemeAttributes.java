/*
 * Constant arrays of attribute identifiers: a two-element primary set and a seven-element
 * secondary set.
 */
package app.resources;

public abstract class ThemeAttributes {

    public static final int[] primaryAttrs = {0x7F03026E, 0x7F030409};

    public static final int[] secondaryAttrs = {0x010100B3, 0x7F03027A, 0x7F03027B, 0x7F03027C, 0x7F0302A9, 0x7F0302B2, 0x7F0302B3};
}
