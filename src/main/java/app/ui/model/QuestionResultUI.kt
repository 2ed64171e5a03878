/*
 * Sealed hierarchy for one graded question, so a when over it needs no else branch. Both variants
 * share the question id, type and points, plus reviewer, feedback, auto-graded flag and result
 * type. The text variant adds the answer text. The choice variant adds the correct and selected
 * choice lists.
 */
package app.ui.model

sealed class QuestionResultUI {
    abstract val questionId: String
    abstract val type: QuestionType
    /**
     * Plain Ints: nothing here keeps pointsGiven between zero and maxPoints.
     */
    abstract val pointsGiven: Int
    abstract val maxPoints: Int

    data class TextQuestionResultUI(
        override val questionId: String,
        override val type: QuestionType,
        override val pointsGiven: Int,
        override val maxPoints: Int,
        val title: String,
        val description: String,
        val reviewer: TeacherUI,
        val feedback: String,
        val autoGraded: Boolean,
        val resultType: QuestionResultType,
        val answerText: String
    ) : QuestionResultUI()

    /**
     * The two lists are independent, so a choice may appear in both, in one, or in neither.
     */
    data class ChoiceQuestionResultUI(
        override val questionId: String,
        override val type: QuestionType,
        override val pointsGiven: Int,
        override val maxPoints: Int,
        val title: String,
        val description: String,
        val reviewer: TeacherUI,
        val feedback: String,
        val autoGraded: Boolean,
        val resultType: QuestionResultType,
        val correctChoices: List<QuestionChoiceUI>,
        val selectedChoices: List<QuestionChoiceUI>
    ) : QuestionResultUI()
}
