/*
 * Immutable article row in which only link may be null.
 */
package app.database3

public data class DBArticle(
  public val id: Long,
  public val name: String,
  public val date: Long,
  public val style: String,
  public val link: String?,
  public val isRead: Boolean,
)
