/*
 * Converts a radio group's checked id into a child index for
 * ReportMessageFragment.onReasonSelected.
 */
package messagethread

import android.widget.RadioGroup
import com.branelor.rooms.message_thread.ui.ReportMessageFragment

/** Hands the position of the picked reason's button in its group to the report screen. */
class ReasonCheckedListener(private val fragment: ReportMessageFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The index counts every child of the group; clearing the check gives -1.
        fragment.onReasonSelected(group.indexOfChild(group.findViewById(checkedId)))
    }
}
