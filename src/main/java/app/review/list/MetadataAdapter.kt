/*
 * Shows Metadata entries in a RecyclerView as two kinds of row: a single-text header row for
 * entries marked isHeader and a name and value row for all others. Each holder owns one
 * ContentHeaderViewModel, which is filled through setHeader and assigned to the binding's
 * viewModel. Value rows rewrite "ingested date" and "tx date" values into dd MMM yyyy form and
 * store the result back into the Metadata. They also color "status" values by their text.
 * metadataList is assigned from outside, and getItemCount reports zero until that happens.
 */
package app.review.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.player.viewmodel.ContentHeaderViewModel
import app.ui.binding.SingleTextBinding
import app.ui.binding.TwoTextBinding
import com.ralletec.mobile.contentlive.R
import com.ralletec.mobile.contentlive.data.model.Metadata
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class MetadataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigned directly by the owner. Nothing here calls a notify method when it changes, so the
     * owner must refresh the adapter.
     */
    lateinit var metadataList: ArrayList<Metadata>
    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder.
     */
    private val headerViewType = 0
    private val childViewType = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val metadata = metadataList[position]

        when (holder) {
            is MetadataHeaderViewHolder -> {
                // Header rows bind the Metadata unchanged, with no date rewriting or coloring.
                holder.helper.setHeader(metadata)
                holder.view.viewModel = holder.helper
            }
            is MetadataChildViewHolder -> {
                // Key matching ignores case, and keyName must not be null. A value that parses
                // neither as dd/MM/yyyy nor as dd MMM yyyy becomes an empty string. Parsed dates
                // show the month name in the default locale.
                val keyVal = when {
                    // Dates of "ingested date" and "tx date" are converted from dd/MM/yyyy to dd MMM yyyy
                    metadata.keyName!!.lowercase(Locale.getDefault()) == "ingested date" || metadata.keyName!!.lowercase(Locale.getDefault()) == "tx date" -> {
                        val previousKeyVal = metadata.keyValue
                        // SimpleDateFormat is lenient by default, so out-of-range fields such as
                        // month 13 roll over instead of failing to parse.
                        val originalFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                        val fromFormatType2 = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

                        try {
                            // Trace for the three cases: a slash-separated value parses here and
                            // is re-emitted with the month name; a value already in dd MMM yyyy
                            // form fails here, passes the inner parse, and is kept as is; a value
                            // that fits neither becomes an empty string.
                            val uploaddate = originalFormat.parse(previousKeyVal)
                            fromFormatType2.format(uploaddate)
                        } catch (e: ParseException) {
                            try {
                                fromFormatType2.parse(previousKeyVal)
                                previousKeyVal
                            } catch (e2: ParseException) {
                                // Only the first parse error is printed; the second one is
                                // dropped.
                                e.printStackTrace()
                                ""
                            }
                        }
                    }
                    else -> metadata.keyValue
                }
                // The rewritten value is stored in the Metadata itself. A later bind of the same
                // row therefore sees the converted form, which the second format accepts and keeps
                // unchanged.
                metadata.keyValue = keyVal

                // Bind the modified metadata to the ViewHolder
                holder.helper.setHeader(metadata)

                // Mark both the name and the value text as selected
                holder.view.titleText.isSelected = true
                // Selected state is set on both texts on every bind, so recycled rows get it as
                // well.
                holder.view.subtitleText.isSelected = true

                val textColor = when {
                    // The status color uses keyValue after any rewrite above. keyValue must be
                    // non-null on status rows, and unrecognized statuses fall back to white.
                    metadata.keyName!!.lowercase(Locale.getDefault()) == "status" -> {
                        when (metadata.keyValue!!.lowercase(Locale.getDefault())) {
                            "approved" -> R.color.green_highlight_text_color
                            "rejected" -> R.color.red_highlight_text_color
                            "saved" -> R.color.blue_highlight_text_color
                            "pending" -> R.color.yellow_highlight_text_color
                            else -> R.color.white_text_color
                        }
                    }
                    else -> R.color.white_text_color
                }
                // The color is set on every bind, including white, so a recycled row drops a
                // previous status color.
                holder.view.subtitleText.setTextColor(ContextCompat.getColor(holder.itemView.context, textColor))
                holder.view.viewModel = holder.helper
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            val binding: SingleTextBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.row_item_medta_data_header,
                parent,
                false
            )
            MetadataHeaderViewHolder(binding)
        } else if (viewType == childViewType) {
            val binding: TwoTextBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.row_item_meta_data_child,
                parent,
                false
            )
            MetadataChildViewHolder(binding)
        } else {
            TODO("not implemented")
        }
    }

    override fun getItemCount(): Int {
        return if (::metadataList.isInitialized) {
            metadataList.size
        } else {
            0
        }
    }

    /**
     * Indexes metadataList directly. RecyclerView only asks for positions below getItemCount,
     * which stays zero until the list is assigned.
     */
    override fun getItemViewType(position: Int): Int {
        val metadata = metadataList[position]
        return if (metadata.isHeader) headerViewType else childViewType
    }

    /**
     * The holder's ContentHeaderViewModel lives as long as the holder and is refilled through
     * setHeader on each bind.
     */
    inner class MetadataHeaderViewHolder(val view: SingleTextBinding) : RecyclerView.ViewHolder(view.root) {
        val helper = ContentHeaderViewModel()
    }

    inner class MetadataChildViewHolder(val view: TwoTextBinding) : RecyclerView.ViewHolder(view.root) {
        val helper = ContentHeaderViewModel()
    }
}
