/*
 * Models each kind of feed entry the UI shows as a subtype of one sealed base that guarantees an
 * id and attachments. Because the base is sealed, a when over items can cover every subtype
 * without an else branch. Assignment and assessment carry integer status codes and override
 * toString so logs show those statuses by name.
 */
package feed.ui

import attachments.AttachmentUI
import java.util.Calendar
import util.AssignmentStatusNames

sealed class FeedItemUI {
    abstract val id: String
    abstract val attachments: List<AttachmentUI>

    data class AuthorUI(
        val name: String = "",
        val avatar: String = ""
    )
    /**
     * isOverdue is a flag supplied by the caller, not derived from dueOn here.
     */
    data class AssignmentUI(
        override val id: String,
        val author: AuthorUI,
        val instructions: String,
        val date: String,
        val time: String,
        override val attachments: List<AttachmentUI>,
        val title: String,
        val maxPoints: String,
        val dueOn: Calendar,
        val isOverdue: Boolean,
        val submission: AssignmentSubmissionUI
    ) : FeedItemUI()

    /**
     * Not a FeedItemUI subtype; in this file only AssignmentUI holds one, through submission.
     */
    data class AssignmentSubmissionUI(
        val submissionId: String,
        val action: Int
    ) {
        // The action is printed by its name, not its number.
        override fun toString(): String =
            "AssignmentSubmissionUI(submissionId=$submissionId, action=${AssignmentStatusNames.nameOf(action)})"
    }
    /**
     * Overriding toString replaces only the generated one; equals, hashCode and copy still use all
     * fifteen constructor properties.
     */
    data class AssessmentUI(
        override val id: String,
        val author: AuthorUI,
        val instructions: String,
        val date: String,
        val time: String,
        override val attachments: List<AttachmentUI>,
        val isOverdue: Boolean,
        val title: String,
        val maxPoints: String,
        val grade: String,
        val questionCount: String,
        val dueOn: Calendar,
        val submittedOn: Calendar,
        val gradedOn: Calendar,
        val submissionStatus: Int
    ) : FeedItemUI() {
        // The submission status is printed by its name, not its number.
        override fun toString(): String =
            "AssessmentUI(id=$id, author=$author, instructions=$instructions, date=$date, time=$time, " +
                "attachments=$attachments, isOverdue=$isOverdue, title=$title, maxPoints=$maxPoints, " +
                "grade=$grade, questionCount=$questionCount, dueOn=$dueOn, submittedOn=$submittedOn, " +
                "gradedOn=$gradedOn, submissionStatus=${SubmissionStatusNames.nameOf(submissionStatus)})"
    }

    /**
     * Holds only the fields shared with the other two item types: no title, deadline or status.
     */
    data class AnnouncementUI(
        override val id: String,
        val author: AuthorUI,
        val instructions: String,
        val date: String,
        val time: String,
        override val attachments: List<AttachmentUI>
    ) : FeedItemUI()
}
