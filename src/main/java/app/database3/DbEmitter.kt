/*
 * Supplies per-call-site callbacks to generated query code, where one class is shared by every
 * site. A branch given a cursor returns column 0 as a boxed value, and a branch given a listener
 * calls it with a table name and returns Unit. The argument's type must match the branch the id
 * selects.
 */
package app.database3

import app.cash.sqldelight.db.SqlCursor

// id picks the callback: read column 0 from a cursor, or notify listeners of a table.
public class DbEmitter(
  public val id: Int,
) : (Any) -> Any {
  /**
   * For example, id 5 with a cursor whose column 0 holds 42 returns 42L, and id 1 with a listener
   * calls it with "DBCard".
   */
  override fun invoke(arg: Any): Any {
    return when (id) {
      // If column 0 is NULL, the !! throws a NullPointerException instead of returning null.
      0 -> (arg as SqlCursor).getLong(0)!!
      // The cast to a function type is unchecked, so a wrong argument fails only when it is
      // called.
      1 -> (arg as (String) -> Unit)("DBCard")
      2 -> (arg as (String) -> Unit)("DBCard")
      3 -> (arg as (String) -> Unit)("DBCard")
      4 -> (arg as (String) -> Unit)("DBCard")
      5 -> (arg as SqlCursor).getLong(0)!!
      6 -> (arg as (String) -> Unit)("DBCard")
      7 -> (arg as (String) -> Unit)("DBCard")
      8 -> (arg as SqlCursor).getLong(0)!!
      9 -> (arg as (String) -> Unit)("DBCard")
      10 -> (arg as SqlCursor).getLong(0)!!
      11 -> (arg as (String) -> Unit)("DBCard")
      12 -> (arg as (String) -> Unit)("DBCard")
      // Listener ids from 13 through 25 report the DBCardSet table, and ids 0 through 12 report
      // DBCard.
      13 -> (arg as (String) -> Unit)("DBCardSet")
      14 -> (arg as SqlCursor).getLong(0)!!
      15 -> (arg as (String) -> Unit)("DBCardSet")
      16 -> (arg as (String) -> Unit)("DBCardSet")
      17 -> (arg as (String) -> Unit)("DBCardSet")
      18 -> (arg as SqlCursor).getLong(0)!!
      19 -> (arg as (String) -> Unit)("DBCardSet")
      20 -> (arg as SqlCursor).getLong(0)!!
      // This is the only branch that reads a String.
      21 -> (arg as SqlCursor).getString(0)!!
      22 -> (arg as (String) -> Unit)("DBCardSet")
      23 -> (arg as SqlCursor).getLong(0)!!
      24 -> (arg as SqlCursor).getLong(0)!!
      25 -> (arg as (String) -> Unit)("DBCardSet")
      26 -> (arg as SqlCursor).getLong(0)!!
      27 -> (arg as (String) -> Unit)("DBCardSetToCardRelation")
      28 -> (arg as (String) -> Unit)("DBCardSetToCardRelation")
      else -> (arg as (String) -> Unit)("DBCardSetToCardRelation")
    }
  }
}
