/*
 * Wraps a StringDesc as the payload of a message with fixed code 1000.
 */
package app.event;

import message.BaseMessage;

import ui.text.StringDesc;

public final class PayloadMessage1000 extends BaseMessage {
   public PayloadMessage1000(StringDesc text) {
      super(1000, text);
   }
}
