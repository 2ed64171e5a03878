/*
 * Inflates the have_question_view layout into a vertical LinearLayout and keeps its ask button;
 * onContainerClicked flips that button's visibility each time it runs, and the static
 * onButtonClicked calls the given view's onAsk and ignores the button passed with it.
 */
package com.branelor.core_ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.listeners.MessageClickListener
import app.ui.listeners.ViewClickListener
import com.branelor.somervillenj.R

/** "Have a question?": a tap on it shows or hides the ask button, which hands over to onAsk. */
class HaveQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Starts as a no-op, so onButtonClicked does nothing until a caller assigns it.
     */
    var onAsk: () -> Unit = {}
    private val askButton: View

    init {
        orientation = VERTICAL
        inflate(context, R.layout.have_question_view, this)
        askButton = findViewById(R.id.ask_button)
        findViewById<View>(R.id.question_container).setOnClickListener(ViewClickListener(this, 0))
        askButton.setOnClickListener(MessageClickListener(this, 0))
    }

    fun onContainerClicked() {
        askButton.isVisible = !askButton.isVisible
    }

    companion object {
        @JvmStatic
        fun onButtonClicked(view: HaveQuestionView, button: View) {
            view.onAsk()
        }
    }
}
