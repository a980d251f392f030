package app.html2

/** Four values in one, as the reader's marker step gets them (article, cards, dictionaries, choice). */
typealias SpanPair = Quadruple<*, *, *, *>
