package app.core

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.selderix.acc.R
import com.selderix.acc.factory.LinkClickableSpan
import java.lang.ref.WeakReference

/**
 * Builds text with clickable link segments for a TextView.
 */
class LinkTextBuilder(context: Context) {
    @JvmField
    val builder = SpannableStringBuilder()

    /**
     * Held weakly so the builder does not keep the context alive. Once it is collected, appendLink
     * and applyTo do nothing.
     */
    @JvmField
    val contextRef: WeakReference<Context> = WeakReference(context)

    /**
     * Append plain text (no link styling).
     */
    fun appendText(text: String?) {
        builder.append(text)
    }

    /**
     * Append a clickable link segment.
     *
     * @param text    Display text for the link
     * @param url     URL to open when clicked
     * @param color   Color passed to the link span
     * @param isInner Flag passed to the link span
     */
    fun appendLink(text: String?, url: String, color: Int, isInner: Boolean) {
        // Without a context the link text is not appended at all, not even as plain text.
        val ctx = contextRef.get() ?: return
        // EXCLUSIVE_EXCLUSIVE keeps later appended text from extending the link span.
        builder.append(text, LinkClickableSpan(ctx, url, color, isInner), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Apply the built text to a TextView with proper link behavior.
     *
     * Sets links clickable, LinkMovementMethod, and link highlight color.
     */
    fun applyTo(tv: TextView) {
        val ctx = contextRef.get() ?: return
        tv.setLinksClickable(true)
        // Without LinkMovementMethod, taps never reach the clickable span.
        tv.setMovementMethod(LinkMovementMethod.getInstance())
        tv.setHighlightColor(ctx.resources.getColor(R.color.link_highlight))
        tv.setText(builder)
    }
}
