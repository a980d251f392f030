/*
 * Flow collector that keeps a CardSetStore's mode list in step with three sources, chosen by
 * phase. Phase 0 reads SyncState values and manages SYNCING, phase 1 reads the span job's state
 * and manages UPDATING_SPANS, and any other phase reads the frequency job's state and manages
 * UPDATING_FREQUENCY. Each emit only edits the store's modes through enterMode, exitMode or
 * setModes and returns Unit without suspending.
 */
package app.sync2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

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
         // A pull or push under way is tested before unwrap, because the checks below see only the
         // unwrapped state.
         if(state == CardSyncFullSyncing.INSTANCE || state == CardSyncPushing.INSTANCE) {
            isOutcome = true;
         } else {
            isOutcome = false;
         }

         store = this.owner;
         SyncState current = state.unwrap();
         // A pull or a push switches to SYNCING only while under way. A finished or stopped sync
         // (ready, paused, disabled) leaves SYNCING. Other states change
         // nothing.
         if(!(current instanceof CardSyncNeedsFullSync) && !(current instanceof PushRequired)) {
            if(current == CardSyncReady.INSTANCE || current instanceof CardSyncPaused || current == SyncDisabled.INSTANCE) {
               store.exitMode(EditMode.SYNCING);
            }
         } else if(isOutcome) {
            EditMode mode = store.currentMode();
            EditMode syncing = EditMode.SYNCING;
            if(mode != syncing) {
               // While not EDITING, SYNCING is entered normally; while EDITING, it is slipped
               // under the top instead so the edit stays current.
               if(store.currentMode() != EditMode.EDITING) {
                  store.enterMode(syncing);
               } else if(!store.modes().contains(syncing)) {
                  // keep the current mode on top, SYNCING goes just below it
                  List head = store.modes().subList(0, store.modes().size() - 1);
                  // Example: modes [UPDATING_SPANS, EDITING] give head [UPDATING_SPANS], then
                  // [UPDATING_SPANS, SYNCING, EDITING]; the top mode is taken to be the list's
                  // last element.
                  List withSyncing = CollectionsKt.plus(head, syncing);
                  EditMode top = store.currentMode();
                  store.setModes(CollectionsKt.plus(withSyncing, top));
               }
            }
         }
         break;
      case 1:
         JobState spansJob = (JobState)value;
         store = this.owner;
         // A paused span job with work pending adds UPDATING_SPANS; a paused job without work
         // falls through to the isDone test below.
         if(spansJob instanceof PausedSyncState && ((PausedSyncState)spansJob).getHasWorkToDo()) {
            EditMode mode = store.currentMode();
            // EDITING or SYNCING on top must stay current, so UPDATING_SPANS is only prepended,
            // below them. Example: [SYNCING] becomes [UPDATING_SPANS, SYNCING].
            if(mode != EditMode.EDITING && mode != EditMode.SYNCING) {
               store.enterMode(EditMode.UPDATING_SPANS);
            } else {
               List currentModes = store.modes();
               EditMode updating = EditMode.UPDATING_SPANS;
               // The contains check keeps a second emit from adding a duplicate entry.
               if(!currentModes.contains(updating)) {
                  // UPDATING_SPANS goes first, ahead of the existing modes
                  ArrayList builder = new ArrayList(2);
                  builder.add(updating);
                  EditMode[] empty = new EditMode[0];
                  EditMode[] existing = store.modes().toArray(empty);
                  Collections.addAll(builder, existing);
                  ArrayList items = builder;
                  EditMode[] target = new EditMode[items.size()];
                  // The sized EditMode array keeps the element type, so the cast back to
                  // EditMode[] holds.
                  Object[] combined = items.toArray(target);
                  store.setModes(ArraysKt.asList((EditMode[])combined));
               }
            }
         } else if(spansJob.isDone()) {
            EditMode updating = EditMode.UPDATING_SPANS;
            store.exitMode(updating);
         }
         break;
      default:
         JobState frequencyJob = (JobState)value;
         store = this.owner;
         // Same rules as phase 1, applied to UPDATING_FREQUENCY.
         if(frequencyJob instanceof PausedSyncState && ((PausedSyncState)frequencyJob).getHasWorkToDo()) {
            EditMode mode = store.currentMode();
            if(mode != EditMode.EDITING && mode != EditMode.SYNCING) {
               store.enterMode(EditMode.UPDATING_FREQUENCY);
            } else {
               // modes is read only for the contains check; the prepend re-reads store.modes().
               modes = store.modes();
               EditMode updating = EditMode.UPDATING_FREQUENCY;
               if(!modes.contains(updating)) {
                  // UPDATING_FREQUENCY goes first, ahead of the existing modes
                  ArrayList builder = new ArrayList(2);
                  builder.add(updating);
                  EditMode[] empty = new EditMode[0];
                  EditMode[] existing = store.modes().toArray(empty);
                  Collections.addAll(builder, existing);
                  ArrayList items = builder;
                  EditMode[] target = new EditMode[items.size()];
                  Object[] combined = items.toArray(target);
                  store.setModes(ArraysKt.asList((EditMode[])combined));
               }
            }
         } else if(frequencyJob.isDone()) {
            EditMode updating = EditMode.UPDATING_FREQUENCY;
            store.exitMode(updating);
         }
      }

      // Every phase ends here, so emit never suspends.
      return unit;
   }
}
