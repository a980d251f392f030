/*
 * Captures the arguments of one ComposeRuntime.renderContentBlock call so the call can be repeated
 * later as a two-argument function taking a composer. invoke ignores its second argument and
 * always rebuilds the flags from the changedFlags captured at construction.
 */
package app.ui.lambdas;

import W.s2_2;

import a0.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.p_2;

import shared.ComposeRuntime;

import v0.K_2;

public final class ContentBlock implements Function2 {
    public final String text;
    public final s2_2 colors;
    public final p_2 modifier;
    public final K_2 textStyle;
    public final long color;
    public final long background;
    public final long contentColor;
    public final float elevation;
    public final int changedFlags;

    public ContentBlock(String text, s2_2 colors, p_2 modifier, K_2 textStyle, long color, long background, long contentColor, float elevation, int changedFlags) {

        this.text = text;
        this.colors = colors;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.color = color;
        this.background = background;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer0, Object changed) {
        r_2 composer = (r_2) composer0;
        // The lowest bit is forced on before the flags go through a0.h_2.F, so changedFlags 4
        // becomes 5 and 5 stays 5.
        int changed1 = a0.h_2.F(this.changedFlags | 1);
        ComposeRuntime.renderContentBlock(this.text, this.colors, this.modifier, this.textStyle, this.color, this.background, this.contentColor, this.elevation, composer, changed1);
        return Unit.INSTANCE;
    }
}
