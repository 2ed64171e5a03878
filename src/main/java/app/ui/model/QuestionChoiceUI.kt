/*
 * Pairs a choice's string id with its display title.
 */
package app.ui.model

data class QuestionChoiceUI(
    val id: String,
    val title: String
)
