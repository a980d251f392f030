/*
 * Holds a word and its frequency, either of which may be null.
 */
package app.database3

public data class Wiki(
  public val word: String?,
  public val frequency: Double?,
)
