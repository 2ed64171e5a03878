package messagethread

import com.branelor.rooms.message_thread.ui.models.RecipientUI
import com.branelor.somervillenj.R

// Orders staff before students and students before everyone else.
internal object RoleSortKey : Function1<RecipientUI, Int> {
    /**
     * Lower keys sort first, so staff (-1) precede students (0) and any other role (1).
     */
    override operator fun invoke(user: RecipientUI) =
        when (user.role) {
            R.string.staff_type -> -1
            R.string.student_type -> 0
            else -> 1
        }
}
