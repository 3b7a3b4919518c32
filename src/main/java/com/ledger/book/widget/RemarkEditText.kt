/*
 * An AppCompatEditText subclass that adds no behaviour, only its own type.
 */
package com.ledger.book.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class RemarkEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
