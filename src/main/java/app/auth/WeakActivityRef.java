/*
 * Mutable holder whose WeakReference stays null until assigned.
 */
package app.auth;

import java.lang.ref.WeakReference;

public final class WeakActivityRef {
   public WeakReference ref = null;
}
