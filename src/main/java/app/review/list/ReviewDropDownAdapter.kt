/*
 * Spinner adapter over a list of review option strings. Its getView colors each option's text by
 * value: "approved" green, "rejected" red, and anything else the hint color. Values are compared
 * after lowercasing in the default locale.
 */
package app.review.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralletec.mobile.contentlive.R
import java.util.Locale

class ReviewDropDownAdapter(
    context: Context,
    resource: Int,
    private val objects: ArrayList<String>
) : ArrayAdapter<String>(context, resource, objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A supplied view is reused, and only a null one inflates the row layout. That layout must
        // contain a TextView with id tv_review, or the cast below throws.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.row_item_review_drop_down, parent, false)
        }
        val textView = convertView?.findViewById<View>(R.id.tv_review) as TextView
        textView.text = objects[position]
        val keyName = textView.text.toString().lowercase(Locale.getDefault())
        val textColor = when (keyName) {
            "approved" -> R.color.green_highlight_text_color
            "rejected" -> R.color.red_highlight_text_color
            else -> R.color.edt_login_hint_text_color
        }
        // The color is set on every call so a reused view does not keep its previous color.
        textView.setTextColor(ContextCompat.getColor(context, textColor))
        return convertView
    }
}
