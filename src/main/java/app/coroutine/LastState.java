/*
 * Singleton marker: every LastState instance compares equal to any other, shares one fixed hash
 * code and prints as "Last".
 */
package app.coroutine;

import l2.c_2;

public final class LastState extends c_2 {
   public static final LastState INSTANCE = new LastState();
   
   @Override
   public final boolean equals(Object other) {
      return this == other ? true : other instanceof LastState;
   }
   
   @Override
   public final int hashCode() {
      return 967869129;
   }
   
   @Override
   public final String toString() {
      return "Last";
   }
}
