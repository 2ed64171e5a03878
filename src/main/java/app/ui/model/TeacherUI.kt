/*
 * Identifies a teacher by string id, with a name and avatar URL for display.
 */
package app.ui.model

data class TeacherUI(
    val id: String,
    val name: String,
    val avatarUrl: String
)
