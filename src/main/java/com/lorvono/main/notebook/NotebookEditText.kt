package com.lorvono.main.notebook

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * The notebook editor's text field.
 */
class NotebookEditText(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
