/*
 * Shared text defaults built once at class load. One is a TextStyleSpec built from standard weight
 * and the packed value NetUtil.intToFloatBits(16); the other is a LocalDimens wrapping
 * DefaultProviders(22).
 */
package app.html2;

import app.auth.compose.TextStyleSpec;

import app.runtime.LocalDimens;

import app.backgesture.DefaultProviders;

import app.fonts.TextWeight;

import app.net.NetUtil;

import app.textstyle.TextAlignment;

public abstract class TextStyleDefaults {
    public static final TextStyleSpec defaultTextStyle;
    public static final LocalDimens defaultTextFieldStyle;

    static {
        long intToFloatBits;
        TextWeight weight = TextWeight.standard;
        intToFloatBits = NetUtil.intToFloatBits(16);
        // The remaining TextAlignment arguments are zeros and fixed constants, passed through
        // unchanged.
        defaultTextStyle = new TextStyleSpec(new TextAlignment(0L, intToFloatBits, weight, 0L, 0, 0L, 16777177), 15871);
        final DefaultProviders defaultProviders = new DefaultProviders(22);
        defaultTextFieldStyle = new LocalDimens(defaultProviders);
    }
}
