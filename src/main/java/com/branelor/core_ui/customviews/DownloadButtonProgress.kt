/*
 * A small state machine on an image view, where idle is true after reset and false while loading
 * or done. Clicks act only while idle, so repeated taps during a download run the action once.
 * After setSuccess(true), taps do nothing until setSuccess(false) or reset() makes the view idle
 * again with a new icon.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.branelor.somervillenj.R

/**
 * The download button of an attachment row: the download icon on a round background. A tap shows
 * the loading icon and runs the init-loading action once; setSuccess(true) shows the done icon;
 * reset() brings back the background and a fresh, untinted download icon.
 */
class DownloadButtonProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    lateinit var icon: Drawable
        private set

    /**
     * Null until setInitLoadingClick runs; a tap before that still shows the loading icon and
     * leaves idle false, but calls nothing.
     */
    private var initLoadingClick: (() -> Unit)? = null

    private var idle = true

    init {
        setOnClickListener {
            if (idle) {
                idle = false
                setImageResource(R.drawable.ic_download_loading)
                initLoadingClick?.invoke()
            }
        }
        // Called from init, so the lateinit icon is always set once the view is built.
        reset()
    }

    fun setInitLoadingClick(action: () -> Unit) {
        initLoadingClick = action
    }

    fun setSuccess(success: Boolean) {
        if (success) {
            idle = false
            setImageResource(R.drawable.ic_download_done)
        } else {
            reset()
        }
    }

    fun reset() {
        idle = true
        setBackgroundResource(R.drawable.download_button_background)
        // mutate: a tint on this icon must not reach the other rows' icons
        icon = ContextCompat.getDrawable(context, R.drawable.ic_download)!!.mutate()
        setImageDrawable(icon)
    }
}
