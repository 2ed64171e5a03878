/*
 * Stream item contents as a sealed set of three data classes, each carrying the shared creation
 * time, attachments and links, which callers read through null-safe getters.
 */
package model

import com.branelor.attachments.provider.domain.Attachment

/** What a stream item holds; every kind has a creation time (RFC 3339, UTC), attached files and links. */
sealed class StreamContent {
    /**
     * No constructor sets these, so they hold values only when written as fields directly, as Gson
     * does for StreamsPage items; otherwise they stay null.
     */
    private val creationTime: String? = null
    private val attachments: List<Attachment>? = null
    private val links: List<Link>? = null

    fun creationTime(): String? = creationTime
    /**
     * A null list reads as empty.
     */
    fun attachments(): List<Attachment> = attachments.orEmpty()
    fun links(): List<Link> = links.orEmpty()

    /** A linked page, or a drive file (fileId set) whose link is made from its id. */
    data class Link(val title: String = "", val url: String = "", val fileId: String? = null)

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and a JSON field
     * left out keeps its default.
     */
    data class Announcement(val id: String = "", val text: String = "") : StreamContent()

    data class CourseWork(
        val id: String = "",
        val title: String = "",
        val description: String = "",
        val maxPoints: String = "",
        val dueDate: String = "",
        val submission: StudentSubmission = StudentSubmission(),
    ) : StreamContent()

    data class Assessment(
        val id: String = "",
        val title: String = "",
        val description: String = "",
        val endDate: String = "",
        val materials: List<Attachment> = emptyList(),
        val totalPoints: Double? = null,
        val questionCount: Int? = null,
        val completion: Completion = Completion(),
    ) : StreamContent()

    /** The student's take of an assessment: when completed and graded (empty when not), the score, the state. */
    data class Completion(
        val completedAt: String = "",
        val gradedAt: String = "",
        val score: Double? = null,
        val state: CompletionType = CompletionType.PENDING,
    )
}
