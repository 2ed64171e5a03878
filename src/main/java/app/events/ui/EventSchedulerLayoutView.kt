/*
 * A frame layout that adds its own close button in code. The button invokes an EventCallback built
 * with this view as its target and 0. viewModel is a plain field that stays null until someone
 * assigns it.
 */
package app.events.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import app.events.EventCallback
import app.events.viewmodel.EventsViewModel
import com.branelor.somervillenj.R

/** The events panel; its close button runs the view model's close callback. */
class EventSchedulerLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), EventCallback.Target {

    @JvmField
    var viewModel: EventsViewModel? = null

    private val onClose = EventCallback(this, 0)

    init {
        addView(Button(context).apply {
            id = R.id.close_button
            setText(R.string.close)
            setOnClickListener { onClose() }
        })
    }
}
