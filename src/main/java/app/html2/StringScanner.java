/*
 * Cursor over a string that treats a backslash as an escape, so peekChar and nextChar both see the
 * character after it. scanUntil advances to the first character matching end, can also consume it,
 * and returns the new position.
 */
package app.html2;

import kotlin.text.StringsKt;

public final class StringScanner {
    public String text;
    public int position;

    public final Character peekChar() {
        Character charOrNull = StringsKt.getOrNull(this.text, this.position);
        if (charOrNull != null && charOrNull.charValue() == '\\') {
            return StringsKt.getOrNull(this.text, this.position + 1);
        }
        return charOrNull;
    }

    public final boolean isAtEnd() {
        return this.position >= this.text.length();
    }

    // Advances by a single character; the count argument is not used
    public static void skip(StringScanner stringScanner, int n) {
        int remaining = 1;

        while (!stringScanner.isAtEnd() && remaining > 0) {
            stringScanner.nextChar();
            remaining--;
        }
    }

    public final char nextChar() {
        // An escape consumes two positions. A trailing backslash makes the second charAt throw
        // StringIndexOutOfBoundsException.
        char next = this.text.charAt(this.position++);

        if (next == '\\') {
            return this.text.charAt(this.position++);
        }
        return next;
    }

    /**
     * Example: for text "ab;c" starting at 0, scanUntil(';', true) stops at 2, skips to 3 and
     * returns 3; with false it returns 2. An escaped end character also stops the scan.
     */
    public final int scanUntil(char end, boolean inclusive) {
        while (!isAtEnd()) {
            Character peek = peekChar();
            if (peek != null && peek.charValue() == end) {
                break;
            }
            nextChar();
        }

        if (!isAtEnd() && inclusive) {
            skip(this, 3);
        }

        return this.position;
    }
}
