/*
 * Message with code 1001 carrying a StringDesc payload plus an enabled flag that the one-argument
 * constructor sets to true.
 */
package app.event;

import message.BaseMessage;

import ui.text.StringDesc;

public final class ValueMessage1001 extends BaseMessage {
   public final boolean enabled;

   public ValueMessage1001(StringDesc text) {
      super(1001, text);
      this.enabled = true;
   }

   public ValueMessage1001(StringDesc text, boolean enabled) {
      super(1001, text);
      this.enabled = enabled;
   }
}
