/*
 * Supplies six fixed pieces of screen content as shared two-argument functions that take a
 * composer and an integer of changed flags. The kind field picks which piece invoke produces. Each
 * branch first passes the flags to composer.R, and when that returns false it calls composer.U
 * instead of emitting anything. Text branches resolve a string from ThemeColors through l4.d_2.x
 * and hand it to v3_2.b. The body branch passes a ThemeColors entry through H_2.n to Y0_2.a.
 */
package app.ui.lambdas;

import W.Y0_2;
import W.i0_2;
import W.v3_2;

import a0.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.p_2;

import resources.ThemeColors;

import app.html2.Dimens;
import app.html2.ShapeDefaults;

public final class PlaceholderContent implements Function2
{
    public static final PlaceholderContent TitleSlot;
    public static final PlaceholderContent SubtitleSlot;
    public static final PlaceholderContent ButtonSlot;
    public static final PlaceholderContent IconSlot;
    public static final PlaceholderContent ErrorSlot;
    public static final PlaceholderContent BodySlot;
    /**
     * The shared instances use kinds 0 to 5. invoke sends kind 5, and any value outside 0 to 4, to
     * its default branch.
     */
    public final int kind;

    static {
        TitleSlot = new PlaceholderContent(0);

        SubtitleSlot = new PlaceholderContent(1);

        ButtonSlot = new PlaceholderContent(2);

        IconSlot = new PlaceholderContent(3);

        ErrorSlot = new PlaceholderContent(4);

        BodySlot = new PlaceholderContent(5);
    }

    public PlaceholderContent(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer0, Object changed) {
        // Branches are not in kind order: the default branch, which serves kind 5, sits before
        // case 0.
        switch (kind) {
            case 1:
                r_2 composer4 = (r_2) composer0;
                int changed4 = ((Number) changed).intValue();
                // The first argument is the lowest flag bit. The second is false only when the two
                // lowest bits equal 2: changed 2 gives 0 and false, changed 3 gives 1 and true,
                // and changed 6 gives 0 and false.
                if (composer4.R(changed4 & 1, (changed4 & 3) != 2)) {
                    String text = l4.d_2.x(ThemeColors.subtitleLabel, composer4);
                    v3_2.b(text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                } else {
                    composer4.U();
                }
                return Unit.INSTANCE;
            case 2:
                r_2 composer3 = (r_2) composer0;
                int changed3 = ((Number) changed).intValue();
                if (composer3.R(changed3 & 1, (changed3 & 3) != 2)) {
                    String text1 = l4.d_2.x(ThemeColors.buttonLabel, composer3);
                    v3_2.b(text1, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                } else {
                    composer3.U();
                }
                return Unit.INSTANCE;
            case 3:
                r_2 composer6 = (r_2) composer0;
                int changed6 = ((Number) changed).intValue();
                if (composer6.R(changed6 & 1, (changed6 & 3) != 2)) {
                    String text0 = l4.d_2.x(ThemeColors.iconLabel, composer6);
                    // Kinds 0, 3 and 4 read contentPadding from the Dimens value that composer.j
                    // returns for ShapeDefaults.defaultShape. They pass it, with 0 and 2, to
                    // D.d_2.w on o0.m_2.a to get the modifier handed to v3_2.b. Kinds 1 and 2 pass
                    // null instead, and the last integer argument differs between the two forms.
                    float contentPadding0 = ((Dimens) composer6.j(ShapeDefaults.defaultShape)).contentPadding;
                    p_2 modifier0 = D.d_2.w(o0.m_2.a, contentPadding0, 0.0F, 2);
                    v3_2.b(text0, modifier0, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131068);
                } else {
                    composer6.U();
                }
                return Unit.INSTANCE;
            case 4:
                r_2 composer1 = (r_2) composer0;
                int changed1 = ((Number) changed).intValue();
                if (composer1.R(changed1 & 1, (changed1 & 3) != 2)) {
                    String text2 = l4.d_2.x(ThemeColors.errorLabel, composer1);
                    float contentPadding2 = ((Dimens) composer1.j(ShapeDefaults.defaultShape)).contentPadding;
                    p_2 modifier2 = D.d_2.w(o0.m_2.a, contentPadding2, 0.0F, 2);
                    v3_2.b(text2, modifier2, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer1, 0, 0, 131068);
                } else {
                    composer1.U();
                }
                return Unit.INSTANCE;
            default:
                r_2 composer2 = (r_2) composer0;
                int changed2 = ((Number) changed).intValue();
                if (composer2.R(changed2 & 1, (changed2 & 3) != 2)) {
                    // Only this branch draws through Y0_2.a rather than v3_2.b, using a value read
                    // from composer.j for i0_2.a.
                    Y0_2.a(app.compose.helpers.H_2.n(ThemeColors.bodyIcon, composer2), null, ((v0.r_2) composer2.j(i0_2.a)).a, composer2, 56, 4);
                } else {
                    composer2.U();
                }
                return Unit.INSTANCE;
            case 0:
                r_2 composer5 = (r_2) composer0;
                int changed5 = ((Number) changed).intValue();
                if (composer5.R(changed5 & 1, (changed5 & 3) != 2)) {
                    String text4 = l4.d_2.x(ThemeColors.titleLabel, composer5);
                    float contentPadding4 = ((Dimens) composer5.j(ShapeDefaults.defaultShape)).contentPadding;
                    p_2 modifier4 = D.d_2.w(o0.m_2.a, contentPadding4, 0.0F, 2);
                    v3_2.b(text4, modifier4, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131068);
                } else {
                    composer5.U();
                }
                return Unit.INSTANCE;
        }
    }
}
