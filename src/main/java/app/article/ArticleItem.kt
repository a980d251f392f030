package app.article

import app.model.ListItemBase

/** An article row of the local dashboard: its [title], the [date] it was added, as text, and whether it [isDone] (read). */
class ArticleItem(val articleId: Long, val title: String, val date: String, val isDone: Boolean) : ListItemBase(1201, articleId)
