/*
 * Shows a chat thread's header. When the header does not fit in maxLines, the cut-off tail is
 * replaced with a styled suffix giving the number of comma-separated names that were hidden. All
 * of this happens in onMeasure, after normal measurement, using the current text and the thread
 * field set from outside.
 */
package com.branelor.rooms.message_thread.ui.header

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import com.branelor.somervillenj.R
import extensions.orZero

class ChatHeaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {
    private val defaultEllipsis: Char
        get() = '\u2026'
    /**
     * Starts as the bare ellipsis character and is replaced by the formatted count on each
     * overflowing measure. The next pass reserves the width of that latest text.
     */
    private var ellipsisText = defaultEllipsis.toString()
    private val ellipsisBuilder = SpannableStringBuilder()
    private val headerStyleSpan = TextAppearanceSpan(context, R.style.TextAppearance_Branelor_Body2)
    private val ellipsisStyleSpan =
        TextAppearanceSpan(context, R.style.TextAppearance_Branelor_Chat_Ellipsis)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val text = text
        // The width inside compound padding is multiplied by maxLines to estimate the total room,
        // so 300 px over 2 lines gives 600 px.
        val measuredWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
        val lineWidth = maxLines * measuredWidth.toFloat()
        val ellipsizedText = TextUtils.ellipsize(text, paint, lineWidth, ellipsize)
        // The header is rebuilt only when the text overflows that room; otherwise the text set
        // from outside stays.
        if (ellipsizedText.toString() != text.toString()) {
            val availableWidth = (measuredWidth - paint.measureText(ellipsisText)) * maxLines
            val originText = TextUtils.ellipsize(text, paint, availableWidth, ellipsize)
            // The length of the ellipsized text, including its ellipsis character, is the index in
            // the thread name where the hidden part starts. A missing name length falls back to 0
            // through orZero.
            val ellipsizedTitleStartingIndex = originText.length
            val ellipsizedTitleEndingIndex = thread?.threadName()?.length

            // Names cut off by the ellipsis, used to count the members not shown
            val ellipsizedTitle = thread?.threadName()
                ?.substring(ellipsizedTitleStartingIndex, ellipsizedTitleEndingIndex.orZero())
            // The count is the number of comma pieces, so a hidden tail "b, Cy" splits into 2.
            // With no thread the count is null.
            val memberNames = ellipsizedTitle?.split(",")

            val numOfParticipantsNotListed = memberNames?.size
            ellipsisText = String.format(
                context.getString(R.string.chat_header_ellipsis),
                numOfParticipantsNotListed
            )
            // One past the first ellipsis character, so the header span covers the visible text
            // and its ellipsis. If no ellipsis is found, this is 0 and the header span is empty.
            val headerEndIndex =
                originText.indexOf(defaultEllipsis) + 1

            ellipsisBuilder.run {
                clear()
                append(originText)
                append(ellipsisText)
                setSpan(headerStyleSpan, 0, headerEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    ellipsisStyleSpan,
                    headerEndIndex,
                    ellipsisBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Replaces the visible text from inside measurement. Later measures compare against
            // this rebuilt text.
            setText(ellipsisBuilder)
        }
    }

    var thread: ThreadUI? = null
}
