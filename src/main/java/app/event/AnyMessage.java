/*
 * Passes any code and payload straight to BaseMessage, adding nothing.
 */
package app.event;

import message.BaseMessage;

public final class AnyMessage extends BaseMessage {
   public AnyMessage(int code, Object payload) {
      super(code, payload);
   }
}
