/*
 * Thin subclasses that add nothing to their parents. Each has only the (context, attrs)
 * constructor that layout inflation calls, so XML can create them, while code must pass an
 * AttributeSet, which may be null.
 */
package com.selderix.acc.design.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/** The design module's views, as its layouts and bindings use them. */
class ActivityBarLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class AppRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)

class ObservableScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs)

class ActionLabel(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class LargeActionLabel(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class ActionTextField(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
