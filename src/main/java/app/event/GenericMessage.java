/*
 * Thin BaseMessage subclass taking its code and payload from the caller.
 */
package app.event;

import message.BaseMessage;

public final class GenericMessage extends BaseMessage {
   public GenericMessage(int code, Object payload) {
      super(code, payload);
   }
}
