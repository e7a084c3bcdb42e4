/*
 * start marks where the latest append began, so each setter styles the range from there to the
 * current end, and several setters may stack on one piece.
 */
package com.rs.calendar.portable.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds styled text for a TextView piece by piece: each setter styles the text appended last, and
 * create() puts the whole text on the view.
 */
class SpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        // Recorded before appending: with "ab" held, appending "cd" gives start 2 and a styled
        // range of 2 to 4.
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils = span(ForegroundColorSpan(color))

    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils {
        // A ClickableSpan only receives taps when the view uses LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return span(clickSpan)
    }

    fun setFontSize(size: Int, isDp: Boolean): SpanUtils = span(AbsoluteSizeSpan(size, isDp))

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }

    private fun span(span: Any): SpanUtils {
        // Exclusive at both ends, so text appended later does not take on this style.
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    companion object {
        fun with(textView: TextView) = SpanUtils(textView)
    }
}
