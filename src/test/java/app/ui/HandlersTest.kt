/*
 * Robolectric checks of UI handlers. Event buttons hand the bound event to the view model's three
 * actions, an unmapped index does nothing, and close runs the callback only once a view model is
 * set. The dialog tests show each action runs while its dialog still shows, and then the dialog
 * closes. Others cover the message input, the image editor's apply, one-shot navigation results,
 * swipe refresh order, scroll elevation, the analytics proxy, report file cleanup and the thread
 * JSON parser's missing-property message.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.JsonReader
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.ActionDialog
import app.events.EventClickListener
import app.events.model.Event
import app.events.ui.EventDetailsViewHolder
import app.events.ui.EventSchedulerLayoutView
import app.events.viewmodel.EventsViewModel
import app.forms.ThreadTypeAdapter
import app.input.MessageInputHelper
import app.ui.listeners.GotItDialog
import app.ui.listeners.SwipeRefreshListener
import app.ui.listeners.observeNavigationResult
import app.ui.listeners.showConfirmDialog
import com.branelor.core_ui.HaveQuestionView
import com.branelor.gallery.GalleryActivity
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.somervillenj.R
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import java.io.File
import java.io.IOException
import java.io.StringReader
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Event actions, dialog, view and navigation handlers, the scroll and report handler, the thread parser. */
@RunWith(RobolectricTestRunner::class)
class HandlersTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Dismissals and other posted work run only when this drains the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eventButtonsGoToActionsOneToThreeAndCloseRunsTheCallback() {
        val viewModel = EventsViewModel()
        // bind gives the holder the event and the view model its buttons report to.
        val holder = EventDetailsViewHolder(FrameLayout(context)).apply { bind(Event("e1", "Open house"), viewModel) }
        listOf(R.id.primary_button, R.id.secondary_button, R.id.tertiary_button).forEach { holder.itemView.findViewById<View>(it).performClick() }
        // Each of the three buttons sets its own action to the bound event.
        assertEquals(listOf("e1", "e1", "e1"), listOf(viewModel.primaryAction, viewModel.secondaryAction, viewModel.tertiaryAction).map { it.value?.id })
        val other = EventsViewModel()
        holder.viewModel = other
        // Index 4 maps to no action: with a fresh view model swapped in, all three stay null.
        EventClickListener(holder, 4).onClick(holder.itemView)
        assertNull(other.primaryAction.value ?: other.secondaryAction.value ?: other.tertiaryAction.value)

        val panel = EventSchedulerLayoutView(context)
        panel.findViewById<View>(R.id.close_button).performClick() // no view model: nothing to close
        var closed = 0
        // Close reaches callbacks.onClose only through the assigned view model, once per click.
        panel.viewModel = viewModel.apply { callbacks.onClose = { closed++ } }
        panel.findViewById<View>(R.id.close_button).performClick()
        assertEquals(1, closed)
    }

    @Test
    fun confirmDialogRunsDeclineOrAcceptBeforeItCloses() {
        // Any activity will do; it hosts the dialog's window.
        val activity = Robolectric.buildActivity(ImageEditorActivity::class.java).setup().get()
        val seen = mutableListOf<String>()
        for (button in listOf(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE)) {
            lateinit var dialog: AlertDialog
            // Each callback records whether the dialog still showed when it ran; lateinit lets the
            // lambdas name the dialog being built.
            dialog = activity.showConfirmDialog("Sure?", { seen += "accept ${dialog.isShowing}" }, { seen += "decline ${dialog.isShowing}" })
            dialog.getButton(button).performClick()
            // The dismissal is posted, so the looper must drain before isShowing turns false.
            idle()
            assertFalse(dialog.isShowing)
        }
        // Negative is clicked first, so decline comes before accept, both while the dialog shows.
        assertEquals(listOf("decline true", "accept true"), seen)
    }

    @Test
    fun dialogButtonsRunTheirActionBeforeTheDialogCloses() {
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val seen = mutableListOf<Boolean>()
        // Both actions record isShowing as they run, showing they come before the dismissal.
        val gotIt = GotItDialog().apply { onGotItPressed = { seen += dialog!!.isShowing } }
        val action = ActionDialog().apply { onAction = { seen += dialog!!.isShowing } }
        for (dialog in listOf<DialogFragment>(gotIt, action)) {
            dialog.show(activity.supportFragmentManager, null)
            idle()
            dialog.requireView().findViewById<View>(R.id.action_button).performClick()
            idle()
            // A null dialog means the fragment dismissed it after the click.
            assertNull(dialog.dialog)
        }
        assertEquals(listOf(true, true), seen)
        // The activity's close button finishes it.
        activity.findViewById<View>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun questionViewTogglesTheAskButtonWhichHandsOver() {
        var asked = 0
        val view = HaveQuestionView(context).apply { onAsk = { asked++ } }
        val ask = view.findViewById<View>(R.id.ask_button)
        // Tapping the container shows the ask button, and tapping that runs onAsk once.
        view.findViewById<View>(R.id.question_container).performClick()
        assertEquals(View.VISIBLE, ask.visibility)
        ask.performClick()
        assertEquals(1, asked)
    }

    @Test
    fun inputIsSentAndClearedUnlessBlankWithNothingShown() {
        val context = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val layout = TextInputLayout(context).apply { addView(TextInputEditText(context)) }
        val overlay = View(context).apply { visibility = View.GONE }
        val send = View(context)
        val sent = mutableListOf<String>()
        MessageInputHelper(layout, overlay, View(context).apply { visibility = View.GONE }, send) { sent += it }
        // Both texts are sent, the blank one too, while nothing covers the input.
        for (text in listOf("hello", "  ")) {
            layout.editText!!.setText(text)
            send.performClick()
        }
        // With the overlay shown, a click sends nothing and the field stays empty.
        overlay.visibility = View.VISIBLE
        send.performClick()
        assertEquals(listOf("hello", "  "), sent)
        assertEquals("", layout.editText!!.text.toString())
    }

    @Test
    fun imageEditorAppliesThePickedPositionOrZero() {
        for ((extra, expected) in listOf(null to 0, 3 to 3)) {
            // No extra means position 0; each case starts a fresh activity.
            val intent = Intent(context, ImageEditorActivity::class.java).apply { extra?.let { putExtra(ImageEditorActivity.EXTRA_POSITION, it) } }
            val activity = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
            activity.findViewById<View>(R.id.apply_button).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(expected, activity.viewModel.appliedPosition.value)
        }
    }

    @Test
    fun navigationResultIsDeliveredOnceThenRemoved() {
        val activity = Robolectric.buildActivity(ImageEditorActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // A one-screen graph gives a back stack entry whose saved state carries the result.
        host.navController.graph = host.navController.createGraph("screen") { fragment<ScreenFragment>("screen") }
        idle()
        val results = mutableListOf<String>()
        // Observed from the primary navigation fragment, the screen on top.
        host.childFragmentManager.primaryNavigationFragment!!.observeNavigationResult<String>("picked") { results += it }
        val savedState = host.navController.currentBackStackEntry!!.savedStateHandle
        savedState["picked"] = "a"
        idle()
        assertEquals(listOf("a"), results)
        // Once delivered, the key is removed, so the result cannot arrive again.
        assertFalse(savedState.contains("picked"))
    }

    class ScreenFragment : Fragment(R.layout.dialog_message)

    @Test
    fun refreshStopsTheSpinnerBeforeTheCallback() {
        val layout = SwipeRefreshLayout(context).apply { isRefreshing = true }
        var refreshingInCallback = true
        /**
         * The callback records the spinner state as it runs; it must already be off.
         */
        SwipeRefreshListener(layout) { refreshingInCallback = layout.isRefreshing; Unit }.onRefresh()
        assertFalse(refreshingInCallback)
    }

    @Test
    fun elevationIsRaisedWhileScrolledAndFlatAtTheTop() {
        val view = View(context)
        val handler = ScrollAndReportHandler(view)
        // Any nonzero scroll, negative too, raises the view to 20; only 0 flattens it.
        for ((scrollY, elevation) in listOf(40 to 20f, -5 to 20f, 0 to 0f)) {
            handler.onScrollChange(NestedScrollView(context), 0, scrollY, 0, 0)
            assertEquals(elevation, ViewCompat.getElevation(view))
        }
    }

    @Test
    fun analyticsEventGoesToTheProxysCurrentLogger() {
        val proxy = AnalyticsDeferredProxy()
        val logged = mutableListOf<String>()
        // The logger is set after the proxy is built; the one returned must be this current
        // logger, given the name and the bundle.
        proxy.analyticsEventLogger = AnalyticsEventLogger { name, params -> logged.add(name + params.getString("screen")) }
        proxy.getAnalyticsEventLogger().logEvent("open", Bundle().apply { putString("screen", "feed") })
        assertEquals(listOf("openfeed"), logged)
    }

    @Test
    fun enqueuedReportFileIsDeletedAndAFailedOneKept() {
        val sent = File.createTempFile("report", ".json")
        val enqueued = SessionReportingCoordinator().whenReportEnqueued(Tasks.forResult(CrashlyticsReportWithSessionId("s1", sent)))
        val failed = File.createTempFile("report", ".json")
        val notEnqueued = SessionReportingCoordinator().whenReportEnqueued(Tasks.forException(IOException("offline")))
        // Drains the main looper before the task results and file states are read.
        idle()
        assertTrue(enqueued.result && !sent.exists())
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.msg == "Deleted report file: ${sent.path}" })
        assertTrue(!notEnqueued.result && failed.exists())
    }

    @Test
    fun threadIsParsedAndEachMissingPropertyNamed() {
        // A local helper that gives each case its own reader.
        fun parse(json: String) = ThreadTypeAdapter.INSTANCE.parse(JsonReader(StringReader(json)))
        // Unknown keys like extra are skipped, and frame values come back as strings: pc 12
        // becomes "12".
        val thread = parse("""{"name":"main","extra":{"a":[1]},"importance":4,"frames":[{"pc":12,"symbol":"run"}]}""")
        assertEquals(Triple("main", 4, listOf(mapOf("pc" to "12", "symbol" to "run"))), Triple(thread.name(), thread.importance(), thread.frames().toList()))
        // The message names every missing required property in the order name, importance, frames,
        // each after a space.
        for ((json, missing) in listOf("""{"name":"main","frames":[]}""" to " importance", "{}" to " name importance frames")) {
            assertEquals("Missing required properties:$missing", runCatching { parse(json) }.exceptionOrNull()?.message)
        }
    }
}
