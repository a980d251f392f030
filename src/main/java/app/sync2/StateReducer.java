package app.sync2;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import net.selrelio.CueList;

/**
 * Collector that maps state emissions onto the owner's mode list. Phase 0 handles SyncState
 * values, phase 1 the span job, and any other phase the frequency job.
 */
public final class StateReducer implements FlowCollector {
   public final int phase;
   public final CardSetStore owner;

   public StateReducer(CardSetStore owner, int phase) {
      this.phase = phase;
      this.owner = owner;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      int phase = this.phase;
      Unit unit = Unit.INSTANCE;
      List modes;
      CardSetStore store;
      switch(phase) {
      case 0:
         SyncState state = (SyncState)value;
         boolean isOutcome;
         // Outcome is tested on the wrapper before unwrap, because the checks below see only the
         // unwrapped state.
         if(state instanceof Outcome) {
            isOutcome = true;
         } else {
            isOutcome = false;
         }

         store = this.owner;
         SyncState current = state.unwrap();
         // UnitValue and PushRequired switch to SYNCING only when wrapped in an Outcome. A
         // finished or aborted sync resets the tracker and leaves SYNCING. Other states change
         // nothing.
         if(!(current instanceof UnitValue) && !(current instanceof PushRequired)) {
            if(current instanceof SyncFinished || current instanceof SyncAborted) {
               store.syncTracker.reset();
               store.exitMode(EditMode.SYNCING);
            }
         } else if(isOutcome) {
            EditMode mode = store.currentMode();
            EditMode syncing = EditMode.SYNCING;
            // If SYNCING is already current, nothing happens. Outside EDITING, SYNCING simply
            // becomes the current mode.
            if(mode != syncing) {
               // While EDITING, SYNCING is inserted only if it is absent, so it never appears
               // twice.
               if(store.currentMode() != EditMode.EDITING) {
                  store.enterMode(syncing);
               } else if(!store.modes().contains(syncing)) {
                  // keep the current mode on top, SYNCING goes just below it
                  List head = store.modes().subList(0, store.modes().size() - 1);
                  List withSyncing = k9.n_2.n0(head, syncing);
                  EditMode top = store.currentMode();
                  store.setModes(k9.n_2.n0(withSyncing, top));
               }
            }
         }
         break;
      case 1:
         JobState spansJob = (JobState)value;
         store = this.owner;
         // An active paused span job adds UPDATING_SPANS, a done job removes it, and any other
         // state leaves the modes alone.
         if(spansJob instanceof PausedSyncState && ((PausedSyncState)spansJob).active) {
            EditMode mode = store.currentMode();
            // While EDITING or SYNCING is current, UPDATING_SPANS is put in front instead of
            // becoming current, and only if it is absent.
            if(mode != EditMode.EDITING && mode != EditMode.SYNCING) {
               store.enterMode(EditMode.UPDATING_SPANS);
            } else {
               List currentModes = store.modes();
               EditMode updating = EditMode.UPDATING_SPANS;
               if(!currentModes.contains(updating)) {
                  // UPDATING_SPANS goes first, ahead of the existing modes
                  CueList builder = new CueList(2);
                  builder.addItem(updating);
                  // The empty array only fixes the element type for toArray.
                  EditMode[] empty = new EditMode[0];
                  EditMode[] existing = (EditMode[])store.modes().toArray(empty);
                  builder.addAllItems((Object[])existing);
                  ArrayList items = builder.cues;
                  EditMode[] target = new EditMode[items.size()];
                  // For modes [EDITING], combined holds [UPDATING_SPANS, EDITING].
                  Object[] combined = items.toArray(target);
                  store.setModes(k9.o_2.B(combined));
               }
            }
         } else if(spansJob.isDone()) {
            EditMode updating = EditMode.UPDATING_SPANS;
            KProperty[] properties = CardSetStore.delegatedProperties;
            store.exitMode(updating);
         }
         break;
      default:
         JobState frequencyJob = (JobState)value;
         store = this.owner;
         // Same rules as the span branch, applied to UPDATING_FREQUENCY.
         if(frequencyJob instanceof PausedSyncState && ((PausedSyncState)frequencyJob).active) {
            EditMode mode = store.currentMode();
            if(mode != EditMode.EDITING && mode != EditMode.SYNCING) {
               store.enterMode(EditMode.UPDATING_FREQUENCY);
            } else {
               modes = store.modes();
               EditMode updating = EditMode.UPDATING_FREQUENCY;
               if(!modes.contains(updating)) {
                  // UPDATING_FREQUENCY goes first, ahead of the existing modes
                  CueList builder = new CueList(2);
                  builder.addItem(updating);
                  EditMode[] empty = new EditMode[0];
                  EditMode[] existing = (EditMode[])store.modes().toArray(empty);
                  builder.addAllItems((Object[])existing);
                  ArrayList items = builder.cues;
                  EditMode[] target = new EditMode[items.size()];
                  Object[] combined = items.toArray(target);
                  store.setModes(k9.o_2.B(combined));
               }
            }
         } else if(frequencyJob.isDone()) {
            EditMode updating = EditMode.UPDATING_FREQUENCY;
            KProperty[] properties = CardSetStore.delegatedProperties;
            store.exitMode(updating);
         }
      }

      return unit;
   }
}
