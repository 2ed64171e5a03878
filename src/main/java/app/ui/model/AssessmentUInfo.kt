/*
 * Holds an assessment's title, points, maximum points and question count, all as strings.
 */
package app.ui.model

data class AssessmentUInfo(
    val title: String,
    val points: String,
    val maxPoints: String,
    val questionCount: String
)
