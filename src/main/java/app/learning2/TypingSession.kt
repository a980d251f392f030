package app.learning2

/** The session whose cards are answered (the learning screen's answer checker). */
typealias TypingSession = learning.session.AnswerChecker
