/*
 * Exercises the forms screen against a local BackendServer, opening MainActivity on the forms
 * destination with form id "trip" and waiting until the submit button shows, which marks the form
 * as loaded. The server's DocsRoutes records each submission and can be told to refuse them, so
 * tests both read what the app sent and force a failure. One test fills the fields, picks a date
 * and a time, submits, and checks the JSON body and the return navigation; another checks the
 * button, progress and destination after a refusal; the last checks the text the date and time
 * listeners write.
 */
package com.branelor.media.forms.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import app.forms.DateSetListener
import app.forms.TimeSetListener
import app.settings.AppSettings
import backend.BackendServer
import backend.DocsRoutes
import com.branelor.somervillenj.MainActivity
import com.branelor.somervillenj.R
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FormsTest {

    private val server = BackendServer()
    /**
     * single() fails unless the server holds exactly one DocsRoutes; being a getter, it reads the
     * routes at each use.
     */
    private val docs get() = server.routes.filterIsInstance<DocsRoutes>().single()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var host: NavHostFragment

    @Before
    fun start() {
        AppSettings(RuntimeEnvironment.getApplication()).baseUrl = server.start()
    }

    @After
    fun stop() = server.shutdown()

    private fun waitFor(check: () -> Boolean) {
        // Up to 200 passes 20 ms apart: run the main looper, check, then sleep so network threads
        // can move on.
        repeat(200) { looper.idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    private fun openForm(): FormsFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_SCREEN, "formsFragment").putExtra("formId", "trip")).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as FormsFragment
        // The submit button shows only once the form is built, so this waits for the form to load.
        waitFor { fragment.bSubmit.isVisible }
        return fragment
    }

    @Test
    fun fillAndSubmitAForm() {
        val fragment = openForm()
        // Every child of form_fields must be a TextInputEditText or the cast fails; hints come in
        // layout order.
        val fields = fragment.requireView().findViewById<LinearLayout>(R.id.form_fields).children.map { it as TextInputEditText }.toList()
        assertEquals(listOf("First name", "Last name", "Date", "Pickup time", "Notes"), fields.map { it.hint.toString() })
        fields[0].setText("Ann")
        fields[1].setText("Lee")
        fields[2].performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog months are zero-based, so the text written to the field shows this
            // month index plus one.
            updateDate(2026, 4, 7)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        looper.idle()
        // The listener is called directly with hour 0 and minute 5, which the 12-hour text shows
        // as 12:05 AM.
        TimeSetListener(fields[3]).onTimeSet(null, 0, 5)

        fragment.bSubmit.performClick()
        looper.idle()
        // The button hides while the submission is in flight.
        assertTrue(!fragment.bSubmit.isVisible)
        // success goes back: the form screen is gone
        waitFor { host.childFragmentManager.fragments.none { it is FormsFragment } }
        // both answers of "guardian" joined, the empty "notes" left out
        assertEquals(JsonParser.parseString("""{"section":{"properties":{"guardian":"Ann Lee","date":"5/7/2026","pickup":"12:05 AM"}}}"""),
            docs.submissions.single().second)
    }

    @Test
    fun refusedSubmissionShowsTheButtonAgain() {
        // Set before the screen opens, so the first submission is refused.
        docs.refuseSubmissions = true
        val fragment = openForm()
        fragment.bSubmit.performClick()
        waitFor { fragment.bSubmit.isVisible }
        // After the refusal the progress view is hidden, the form stays the current destination
        // and the server stored nothing.
        assertTrue(!fragment.requireView().findViewById<android.view.View>(R.id.progress).isVisible)
        assertEquals(R.id.formsFragment, host.navController.currentDestination!!.id)
        assertTrue(docs.submissions.isEmpty())
    }

    @Test
    fun dateAndTimeTexts() {
        // The context carries the app theme so the Material text field gets its theme attributes.
        val field = TextInputEditText(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // Month index 0 is written as month 1.
        DateSetListener(field).onDateSet(null, 2026, 0, 5)
        assertEquals("1/5/2026", field.text.toString())
        // Midnight, noon and the last minute of the day: hour 0 gives 12 AM, hour 12 gives 12 PM,
        // hour 23 gives 11 PM.
        mapOf(0 to 5 to "12:05 AM", 12 to 0 to "12:00 PM", 23 to 59 to "11:59 PM").forEach { (time, text) ->
            TimeSetListener(field).onTimeSet(null, time.first, time.second)
            assertEquals(text, field.text.toString())
        }
    }
}
