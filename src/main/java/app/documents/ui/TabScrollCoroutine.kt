package app.documents.ui

import com.branelor.materials.documents.ui.DocumentsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Selects the last tab once the tab layout has had a moment to settle
fun tabScrollCoroutine(fragment: DocumentsFragment): suspend CoroutineScope.() -> Unit = {
    delay(20)
    with(fragment.binding) {
        // Needs at least two tabs; with one or none, nothing is selected.
        if (tabLayout.tabCount - 1 > 0) {
            tabLayout.getTabAt(tabLayout.tabCount - 1)?.run { if (!isSelected) select() }
        }
    }
}
