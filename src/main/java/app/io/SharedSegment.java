package app.io;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SharedSegment extends ShareTracker {

   // finds the field "b" by name
   public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(SharedSegment.class, "b");

   /**
    * Must stay a volatile int named b, or creating UPDATER fails.
    */
   public volatile int b;

}
