/*
 * Property-change hook that routes each new value by kind. Kind 0 pushes the store's current mode
 * into its mode flow and logs the new list, kind 1 refreshes a ViewRefresher, and any other kind
 * passes the new Boolean to every listener in a ListenerSet.
 */
package app.sync2;

import app.html2.ResponseKt;
import app.listeners.ListenerSet;
import app.ui.ViewRefresher;
import java.util.List;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class DispatchCallback extends ObservableProperty {
   public final int kind;
   public final Object target;

   public DispatchCallback(Boolean initial, Object target, int kind) {
      super(initial);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void afterChange(KProperty property, Object oldValue, Object newValue) {
      switch(this.kind) {
      case 0: {
         List newModes = (List)newValue;
         List oldModes = (List)oldValue;
         CardSetStore store = (CardSetStore)this.target;
         MutableStateFlow modeFlow = store.modeFlow;
         // afterChange runs once the new value is stored, so currentMode() is read after the
         // change.
         EditMode mode = store.currentMode();
         modeFlow.setValue(mode);
         ResponseKt.logDebug("state: " + newModes, "DatabaseCardWorker");
         return;
      }
      case 1: {
         Boolean newFlag = (Boolean)newValue;
         Boolean oldFlag = (Boolean)oldValue;
         ((ViewRefresher)this.target).refresh();
         return;
      }
      default: {
         Boolean newFlag = (Boolean)newValue;
         Boolean oldFlag = (Boolean)oldValue;
         for(Function1 listener : (Iterable<Function1>)((ListenerSet)this.target).listeners) {
            listener.invoke(newFlag);
         }
         return;
      }
      }
   }

   public DispatchCallback(CardSetStore store) {
      // Kind 0 starts from an empty mode list; the other kinds come in through the Boolean
      // constructor.
      super(CollectionsKt.emptyList());
      this.kind = 0;
      this.target = store;
   }
}
