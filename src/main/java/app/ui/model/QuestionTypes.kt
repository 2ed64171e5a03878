package app.ui.model

/** How a question is answered. */
enum class QuestionType { TEXT, SINGLE_CHOICE, MULTIPLE_CHOICE }

/** How an answer was graded. */
enum class QuestionResultType { CORRECT, PARTIALLY_CORRECT, INCORRECT, NOT_GRADED }
