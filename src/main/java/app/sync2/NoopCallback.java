/*
 * Clearable whose clear reads its id and does nothing else; its two private hooks are empty.
 */
package app.sync2;

import app.html2.Clearable;

public final class NoopCallback implements Clearable {
   public final int id;

   private final void onExit() {
   }

   private final void onEnter() {
   }

   public NoopCallback(int id) {
      this.id = id;
   }

   @Override
   public final void clear() {
      int id = this.id;
   }
}
