/*
 * A TextView with the two-argument constructor that layout inflation calls, adding nothing else.
 */
package com.rennetra.ieltspracticetest.common.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class CustomTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
