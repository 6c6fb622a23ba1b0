@file:JvmName("HtmlExtensions")

package common.util.text.html

import android.text.Html
import android.text.Spanned

/**
 * Reads the text as HTML with Html.fromHtml's flags (the prediction rows show their labels so).
 */
fun String.asHtml(flags: Int): Spanned = Html.fromHtml(this, flags)
