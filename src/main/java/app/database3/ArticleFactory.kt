/*
 * Maps the six values of an article row, passed in column order, onto a DBArticle and renames
 * is_read to isRead.
 */
package app.database3

public class ArticleFactory : (Long, String, Long, String, String?, Boolean) -> DBArticle {
  override fun invoke(
    id: Long,
    name: String,
    date: Long,
    style: String,
    link: String?,
    is_read: Boolean,
  ): DBArticle = DBArticle(
    id = id,
    name = name,
    date = date,
    style = style,
    link = link,
    isRead = is_read,
  )
}
