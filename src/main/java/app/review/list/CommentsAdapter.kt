/*
 * Binds a list of DetailsItemMap comments into RecyclerView rows. Each row shows the commenter,
 * the body text, a timecode and date line with the timecode part colored, and a checkbox set from
 * the item's selected flag. Row taps and the four edit and delete controls all go to one
 * CommentSelectionListener through DetailsClickListener, told apart by an integer code. The edit
 * and delete controls appear only on rows whose commenter matches the logged-in user's full name,
 * ignoring case. setComments must run before any row binds, and getSelectedComments gathers the
 * items whose selected flag is set.
 */
package app.review.list

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.util.formatDateDmy
import app.session.SessionPrefs as UserPreferenceData
import app.ui.binding.CommentItemBindingBase
import unnamed.DetailsClickListener
import com.ralletec.mobile.contentlive.R
import com.ralletec.mobile.contentlive.data.model.DetailsItemMap
import java.util.Locale

class CommentsAdapter(itemClickListener: CommentSelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays uninitialized until setComments runs; getItemCount and getSelectedComments check for
     * this before touching it.
     */
    lateinit var mCommentsArrayList: ArrayList<DetailsItemMap>
    /**
     * Replaced with a new list on each getSelectedComments call, and that same list object is
     * handed to the caller.
     */
    lateinit var mCommentsArrayListTemp: ArrayList<DetailsItemMap>
    @JvmField var hasSelection = false
    var mItemClickListener: CommentSelectionListener = itemClickListener

    fun setComments(comments: List<DetailsItemMap>?) {
        // The list is cast, not copied. comments must be non-null and must really be an ArrayList,
        // or this line throws. The adapter then shares the caller's list.
        this.mCommentsArrayList = comments!! as ArrayList<DetailsItemMap>
        notifyDataSetChanged()
    }

    /**
     * Every row uses the same layout, so viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: CommentItemBindingBase = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.row_item_all_comment_row,
            parent,
            false)
        return CommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CommentViewHolder
        val detailsItemMap = mCommentsArrayList[position]

        // Listeners are set again on every bind because holders are recycled and would otherwise
        // keep handlers tied to a previous item.
        holder.rowItemAllCommentRowBinding.selectionCheckBox.setOnCheckedChangeListener(
            CommentCheckListener(holder, mItemClickListener))
        // Code 0 stands for a tap on the whole row; the controls further down use codes 1 to 4.
        holder.itemView.setOnClickListener(
            DetailsClickListener(0, holder, mItemClickListener, detailsItemMap))
        holder.rowItemAllCommentRowBinding.bodyText.text = detailsItemMap.comment

        // Format date time
        val formattedDateTIme = formatDateDmy(detailsItemMap.addedOn!!)

        val duration: String
        val spanString: SpannableString

        // Show the out timecode only when it differs from the in timecode and is not "NA"
        if (!detailsItemMap.timeCode.equals(detailsItemMap.timeCodeOut) && !detailsItemMap.timeCodeOut.equals("NA")) {
            // For example, in and out timecodes of 00:01:00 and 00:02:00 give "Dur : 00:01:00 -
            // 00:02:00 • " followed by the formatted date.
            duration = "Dur : ${detailsItemMap.timeCode} - ${detailsItemMap.timeCodeOut} \u2022 $formattedDateTIme"

            // Create a SpannableString from the duration string
            spanString = SpannableString(duration)
        } else {
            // Reached when the out timecode equals the in timecode or is exactly "NA", a
            // case-sensitive match.
            duration = "Dur : ${detailsItemMap.timeCode} \u2022 $formattedDateTIme"

            // Create a SpannableString from the duration string
            spanString = SpannableString(duration)
        }

        // Apply the color span to the timecode range
        spanString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(holder.itemView.context, R.color.blue_highlight_text_color)),
            6,
            duration.length - 14,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Finally, set the spannable string to the TextView
        holder.rowItemAllCommentRowBinding.durationText.text = spanString

        // Bind Other Text
        holder.rowItemAllCommentRowBinding.titleText.text = detailsItemMap.userName

        // The checkbox is set explicitly in both branches so a recycled holder never keeps the
        // checked state of its previous item.
        if (mCommentsArrayList[holder.adapterPosition].selected) {
            holder.rowItemAllCommentRowBinding.selectionCheckBox.isChecked = true
        } else {
            holder.rowItemAllCommentRowBinding.selectionCheckBox.isChecked = false
        }

        // Set Visibility of edit and delete option to only that user who added the marker
        val divider2 = holder.rowItemAllCommentRowBinding.divider2
        val divider3 = holder.rowItemAllCommentRowBinding.divider3
        // The !! assertions require these four views to exist in the row binding; if one is
        // missing, the bind throws.
        val cross = holder.rowItemAllCommentRowBinding.crossIcon!!
        val pencilIcon = holder.rowItemAllCommentRowBinding.pencilIcon!!
        val deleteMarker = holder.rowItemAllCommentRowBinding.deleteText!!
        val editMarker = holder.rowItemAllCommentRowBinding.editText!!

        // Both names are lowercased in the default locale before comparing. A null userName stays
        // null and never matches, so the controls stay hidden.
        val addedBY = detailsItemMap.userName?.lowercase(Locale.getDefault())
        val userPreferenceData: UserPreferenceData = UserPreferenceData.instance(holder.itemView.context)

        // Get the logged-in user's full name from UserPreferenceData
        val loggedInFullName = userPreferenceData.fullName.lowercase(Locale.getDefault())

        // Check if the commenter's name equals the logged-in user's full name
        when {
            // Names that differ only in case match, but a partial name compared against a full
            // name does not.
            addedBY == loggedInFullName -> {
                divider2.visibility = View.VISIBLE
                divider3.visibility = View.VISIBLE
                cross.visibility = View.VISIBLE
                pencilIcon.visibility = View.VISIBLE
                deleteMarker.visibility = View.VISIBLE
                editMarker.visibility = View.VISIBLE
            }
            else -> {
                divider2.visibility = View.GONE
                divider3.visibility = View.GONE
                cross.visibility = View.GONE
                pencilIcon.visibility = View.GONE
                deleteMarker.visibility = View.GONE
                editMarker.visibility = View.GONE
            }
        }

        // Each control passes its own code (1 delete text, 2 cross icon, 3 pencil icon, 4 edit
        // text), so the shared listener receives a distinct number per control. Views set to GONE
        // receive no clicks.
        deleteMarker.setOnClickListener(DetailsClickListener(1, holder, mItemClickListener, detailsItemMap))
        cross.setOnClickListener(DetailsClickListener(2, holder, mItemClickListener, detailsItemMap))
        pencilIcon.setOnClickListener(DetailsClickListener(3, holder, mItemClickListener, detailsItemMap))
        editMarker.setOnClickListener(DetailsClickListener(4, holder, mItemClickListener, detailsItemMap))
    }

    override fun getItemCount(): Int {
        // Reports zero until setComments has run, so the list can be attached before any data
        // arrives.
        return if (::mCommentsArrayList.isInitialized) mCommentsArrayList.size else 0
    }

    inner class CommentViewHolder(val rowItemAllCommentRowBinding: CommentItemBindingBase) : RecyclerView.ViewHolder(rowItemAllCommentRowBinding.root) { @JvmField val adapter = this@CommentsAdapter }

    /**
     * The adapter never calls these methods itself. It passes the listener on to
     * DetailsClickListener and CommentCheckListener.
     */
    interface CommentSelectionListener {
        fun onDeleteSuccess()
        fun onLoading()
        fun onItemClick(type: View, item: DetailsItemMap, position: Int)
    }

    /**
     * Returns the selected items in list order. The result is empty when nothing is selected or
     * when setComments has not run yet.
     */
    fun getSelectedComments(): ArrayList<DetailsItemMap> {
        mCommentsArrayListTemp = ArrayList<DetailsItemMap>()
        if (::mCommentsArrayList.isInitialized) {
            for (detailsItemMap in mCommentsArrayList.filter { it.selected }) {
                mCommentsArrayListTemp.add(detailsItemMap)
            }
        }

        return mCommentsArrayListTemp
    }
}
