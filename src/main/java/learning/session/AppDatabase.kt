package learning.session

/** What a learning session starts from: the id of the card set to learn (LearningConfiguration's args). */
typealias AppDatabase = Long
