/*
 * Immutable set of eight dp spacing values, all derived in the constructor from two bases, 16 and
 * 8. equals and hashCode work on the floats' bit-level identity through Float.compare and
 * Float.floatToIntBits, so the two stay consistent. toString prints each field with a .dp suffix.
 */
package app.html2;

public final class Dimens {
    public final float contentPadding;
    public final float halfOfContentPadding;
    public final float indentSmall;
    public final float definitionsSearchHorizontalMargin;
    public final float definitionsSearchVerticalMargin;
    public final float definitionsDisplayModeHorizontalPadding;
    public final float definitionsDisplayModeVerticalPadding;
    public final float learningTestOptionMargin;


    public Dimens() {
        // There are two base values: contentPadding is 16 and halfOfContentPadding is 8. Every
        // other field copies one of them.
        float dp = 16;
        this.contentPadding = dp;
        float dp2 = 8;
        this.halfOfContentPadding = dp2;
        // The order matters, because each alias reads a field assigned just above it. indentSmall
        // and definitionsSearchHorizontalMargin become 16, and both display-mode paddings then
        // copy that margin, so they are 16 as well.
        float floatValue = this.contentPadding;
        this.indentSmall = floatValue;
        this.definitionsSearchHorizontalMargin = floatValue;
        // definitionsSearchVerticalMargin here, and learningTestOptionMargin below, take the 8
        // base.
        this.definitionsSearchVerticalMargin = dp2;
        float floatValue2 = this.definitionsSearchHorizontalMargin;
        this.definitionsDisplayModeHorizontalPadding = floatValue2;
        this.definitionsDisplayModeVerticalPadding = floatValue2;
        this.learningTestOptionMargin = dp2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare, unlike ==, treats NaN as equal to itself and treats 0.0 as different from
        // -0.0.
        if (obj instanceof Dimens) {
            Dimens dimens = (Dimens) obj;
            // Equal only when all eight fields match as Dp values, checked in declaration
            // order.
            if (Float.compare(this.contentPadding, dimens.contentPadding) == 0 && Float.compare(this.halfOfContentPadding, dimens.halfOfContentPadding) == 0 && Float.compare(this.indentSmall, dimens.indentSmall) == 0 && Float.compare(this.definitionsSearchHorizontalMargin, dimens.definitionsSearchHorizontalMargin) == 0 && Float.compare(this.definitionsSearchVerticalMargin, dimens.definitionsSearchVerticalMargin) == 0 && Float.compare(this.definitionsDisplayModeHorizontalPadding, dimens.definitionsDisplayModeHorizontalPadding) == 0 && Float.compare(this.definitionsDisplayModeVerticalPadding, dimens.definitionsDisplayModeVerticalPadding) == 0 && Float.compare(this.learningTestOptionMargin, dimens.learningTestOptionMargin) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over the same bit patterns that equality uses, in declaration
        // order, with learningTestOptionMargin added last. Equal instances therefore always hash
        // alike.
        return Float.floatToIntBits(this.learningTestOptionMargin) + ((((((((((((Float.floatToIntBits(this.contentPadding) * 31) + Float.floatToIntBits(this.halfOfContentPadding)) * 31) + Float.floatToIntBits(this.indentSmall)) * 31) + Float.floatToIntBits(this.definitionsSearchHorizontalMargin)) * 31) + Float.floatToIntBits(this.definitionsSearchVerticalMargin)) * 31) + Float.floatToIntBits(this.definitionsDisplayModeHorizontalPadding)) * 31) + Float.floatToIntBits(this.definitionsDisplayModeVerticalPadding)) * 31;
    }

    @Override
    public final String toString() {
        String m59toStringimpl = this.contentPadding + ".dp";
        String m59toStringimpl2 = this.halfOfContentPadding + ".dp";
        String m59toStringimpl3 = this.indentSmall + ".dp";
        String m59toStringimpl4 = this.definitionsSearchHorizontalMargin + ".dp";
        String m59toStringimpl5 = this.definitionsSearchVerticalMargin + ".dp";
        String m59toStringimpl6 = this.definitionsDisplayModeHorizontalPadding + ".dp";
        String m59toStringimpl7 = this.definitionsDisplayModeVerticalPadding + ".dp";
        String m59toStringimpl8 = this.learningTestOptionMargin + ".dp";
        // Every value is formatted as a Dp ("16.0.dp"), and the fields are listed in declaration
        // order.
        StringBuilder m = new StringBuilder("Dimens(contentPadding=").append(m59toStringimpl).append(", halfOfContentPadding=").append(m59toStringimpl2).append(", indentSmall=");
        m.append(m59toStringimpl3).append(", definitionsSearchHorizontalMargin=").append(m59toStringimpl4).append(", definitionsSearchVerticalMargin=");
        m.append(m59toStringimpl5).append(", definitionsDisplayModeHorizontalPadding=").append(m59toStringimpl6).append(", definitionsDisplayModeVerticalPadding=");
        m.append(m59toStringimpl7);
        m.append(", learningTestOptionMargin=");
        m.append(m59toStringimpl8);
        m.append(")");
        return m.toString();
    }
}
