/*
 * Space, tab, newline and carriage return, held as boxed Characters.
 */
package app.html2;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class WhitespaceChars {
    public static final Set whitespaceChars = SetsKt.setOf((Object[]) new Character[]{' ', '\t', '\n', '\r'});
}
