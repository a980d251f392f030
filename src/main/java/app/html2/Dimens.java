package app.html2;

import app.format.StringBuilders;

import app.strings.CacheIntervalTicker;

import app.hash.SubtitleText;

import app.units.DpUtils;

public final class Dimens {
    public final float contentPadding;
    public final float halfOfContentPadding;
    public final float indentSmall;
    public final float definitionsSearchHorizontalMargin;
    public final float definitionsSearchVerticalMargin;
    public final float definitionsDisplayModeHorizontalPadding;
    public final float definitionsDisplayModeVerticalPadding;
    public final float learningTestOptionMargin;


    /**
     * Only two base values are set, 16 and its half, 8. indentSmall, the search horizontal margin
     * and both display mode paddings copy 16. The search vertical margin and
     * learningTestOptionMargin copy 8.
     */
    public Dimens() {
        float dp = 16;
        this.contentPadding = dp;
        float dp2 = 8;
        this.halfOfContentPadding = dp2;
        float floatValue = this.contentPadding;
        this.indentSmall = floatValue;
        this.definitionsSearchHorizontalMargin = floatValue;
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
        if (obj instanceof Dimens) {
            Dimens dimens = (Dimens) obj;
            // Equal only when all eight fields match under DpUtils.isSame, checked in declaration
            // order.
            if (DpUtils.isSame(this.contentPadding, dimens.contentPadding) && DpUtils.isSame(this.halfOfContentPadding, dimens.halfOfContentPadding) && DpUtils.isSame(this.indentSmall, dimens.indentSmall) && DpUtils.isSame(this.definitionsSearchHorizontalMargin, dimens.definitionsSearchHorizontalMargin) && DpUtils.isSame(this.definitionsSearchVerticalMargin, dimens.definitionsSearchVerticalMargin) && DpUtils.isSame(this.definitionsDisplayModeHorizontalPadding, dimens.definitionsDisplayModeHorizontalPadding) && DpUtils.isSame(this.definitionsDisplayModeVerticalPadding, dimens.definitionsDisplayModeVerticalPadding) && DpUtils.isSame(this.learningTestOptionMargin, dimens.learningTestOptionMargin)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the bits of contentPadding times 31, folds in each next field with factor
        // 31, and adds the bits of learningTestOptionMargin last. Reordering the fields changes
        // the hash.
        return Float.floatToIntBits(this.learningTestOptionMargin) + SubtitleText.combine(this.definitionsDisplayModeVerticalPadding, SubtitleText.combine(this.definitionsDisplayModeHorizontalPadding, SubtitleText.combine(this.definitionsSearchVerticalMargin, SubtitleText.combine(this.definitionsSearchHorizontalMargin, SubtitleText.combine(this.indentSmall, SubtitleText.combine(this.halfOfContentPadding, Float.floatToIntBits(this.contentPadding) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String m59toStringimpl = DpUtils.format(this.contentPadding);
        String m59toStringimpl2 = DpUtils.format(this.halfOfContentPadding);
        String m59toStringimpl3 = DpUtils.format(this.indentSmall);
        String m59toStringimpl4 = DpUtils.format(this.definitionsSearchHorizontalMargin);
        String m59toStringimpl5 = DpUtils.format(this.definitionsSearchVerticalMargin);
        String m59toStringimpl6 = DpUtils.format(this.definitionsDisplayModeHorizontalPadding);
        String m59toStringimpl7 = DpUtils.format(this.definitionsDisplayModeVerticalPadding);
        String m59toStringimpl8 = DpUtils.format(this.learningTestOptionMargin);
        // Every value is formatted with DpUtils.format, and the fields are listed in declaration
        // order.
        StringBuilder m = StringBuilders.buildStrings5("Dimens(contentPadding=", m59toStringimpl, ", halfOfContentPadding=", m59toStringimpl2, ", indentSmall=");
        CacheIntervalTicker.appendStrings(m, m59toStringimpl3, ", definitionsSearchHorizontalMargin=", m59toStringimpl4, ", definitionsSearchVerticalMargin=");
        CacheIntervalTicker.appendStrings(m, m59toStringimpl5, ", definitionsDisplayModeHorizontalPadding=", m59toStringimpl6, ", definitionsDisplayModeVerticalPadding=");
        m.append(m59toStringimpl7);
        m.append(", learningTestOptionMargin=");
        m.append(m59toStringimpl8);
        m.append(")");
        return m.toString();
    }
}
