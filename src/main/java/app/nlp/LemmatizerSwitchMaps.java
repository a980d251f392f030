/*
 * Builds, once at class initialization, a table from PosTag slot to the case number used by
 * switches over PosTag. Slots 0 to 9 map to 1 to 10, slot 18 maps to 11, slots 10 to 16 map to 12
 * to 18, and slots 19 to 25 map to 19 to 25. Slot 17 is never written and stays 0, which no case
 * uses because the numbers start at 1. A switch reading slot 18 therefore gets 11, while slot 17
 * falls through to the default.
 */
package app.nlp;

// Maps tag ordinals to the case labels of switches over PosTag
public abstract class LemmatizerSwitchMaps {
    public static final int[] $SwitchMap$app$nlp$PosTag;

    static {
        // Sized by the number of PosTag constants. Fewer than 26 constants would make a write out
        // of range and throw ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches do
        // not handle, so class initialization would fail.
        int[] map = new int[PosTag.values().length];
        try {
            PosTag tag = PosTag.CC;
            // The enum field is read inside the try, so a missing constant raises
            // NoSuchFieldError. That error is swallowed and leaves the slot at 0.
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            // Written out of slot order, so case 11 belongs to slot 18 rather than slot 10.
            map[18] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            // From here on, each case number is two above its slot until slot 16.
            map[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[11] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[12] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[13] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[14] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[15] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[16] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[19] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[20] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[21] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[22] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[23] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[24] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            PosTag tag = PosTag.CC;
            map[25] = 25;
        } catch (NoSuchFieldError e) {}
        // Published only once every slot is filled, so readers never see a partly built table.
        $SwitchMap$app$nlp$PosTag = map;
    }
}
