/*
 * Declares an empty final subclass of c_2 with no members of its own.
 */
package app.coroutine;

import l2.c_2;

public final class CompanionSerializer extends c_2 {
}
