/*
 * Forwards an arbitrary code and Object payload to BaseMessage unchanged.
 */
package app.event;

import message.BaseMessage;

public final class ObjectMessage extends BaseMessage {
   public ObjectMessage(int code, Object payload) {
      super(code, payload);
   }
}
