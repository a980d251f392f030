/*
 * Clearable that, when cleared, takes the owner store out of EDITING mode, whatever its kind.
 */
package app.sync2;

import app.html2.Clearable;

public final class EditingSetter implements Clearable {
   public final int kind;
   public final CardSetStore owner;

   public EditingSetter(CardSetStore owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void clear() {
      switch(this.kind) {
      case 0:
         this.owner.exitMode(EditMode.EDITING);
         return;
      default:
         this.owner.exitMode(EditMode.EDITING);
      }
   }
}
