/*
 * Chained append calls add text to one private builder, and only create() puts that builder on the
 * TextView and returns it.
 */
package com.common.span

import android.text.SpannableStringBuilder
import android.widget.TextView

/** Collects text pieces and puts them on the TextView at create(). */
class SpanHelper private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence): SpanHelper {
        builder.append(text)
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }

    companion object {
        /**
         * with() is the only way to get an instance, because the constructor is private.
         */
        @JvmStatic
        fun with(textView: TextView) = SpanHelper(textView)
    }
}
