/*
 * Shows a comment entry dialog with a duration heading, a tab strip that chooses between adding a
 * comment and sharing on chat, and submit and cancel buttons. The comment argument picks the
 * setup. Empty text gives both tabs, "JUST_FOR_CHAT" gives only a share tab, "IS_FROM_CHAT" gives
 * only an add tab, and any other text is placed in the field for editing. Picking a tab updates
 * shareOnChat and the submit label. A submit with non-blank text passes the text and that flag to
 * CommentInputListener and then dismisses the dialog.
 */
package app.review.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.tabs.TabLayout
import app.ui.ids.ResourceIds
import com.ralletec.mobile.contentlive.R

class CommentDialog(
    context: Context,
    private val onClickListener: CommentInputListener,
    private val duration: String,
    private val comment: String
) : Dialog(context), View.OnClickListener {
    /**
     * Sent with the comment on submit; it stays false unless the share tab is picked or the dialog
     * opens in the chat-only mode.
     */
    private var shareOnChat: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_comments)
        findViewById<Button>(ResourceIds.bt_dialog_comments_cancel)!!.setOnClickListener(this)
        findViewById<Button>(ResourceIds.bt_dialog_comments_submit)!!.setOnClickListener(this)
        val tv = findViewById<TextView>(ResourceIds.tv_dialog_comments_duration)!!
        tv.text = duration
        val tl = findViewById<View>(R.id.textView)!! as TabLayout
        // The tab listener is attached only after these tabs are added, so the first tab's initial
        // selection goes through no callback; for that reason the chat-only branch sets
        // shareOnChat and the button label directly.
        if (comment!="") {
            if (comment == "IS_FROM_CHAT" || comment == "JUST_FOR_CHAT") {
                if (comment == "JUST_FOR_CHAT") {
                    tl.addTab(findViewById<TabLayout>(ResourceIds.textView)!!.newTab().setText("Share on chat"))
                    shareOnChat = true
                    findViewById<Button>(ResourceIds.bt_dialog_comments_submit)!!.text = "Share"
                } else {
                    tl.addTab(findViewById<TabLayout>(ResourceIds.textView)!!.newTab().setText("Add comment"))
                }
            } else {
                tl.addTab(findViewById<TabLayout>(ResourceIds.textView)!!.newTab().setText("Add comment"))
                // Prefilled text is edited in place, and the cursor is placed after its last
                // character, for example at 5 for "Great".
                findViewById<EditText>(ResourceIds.et_dialog_comments)!!.setText(comment)
                findViewById<EditText>(ResourceIds.et_dialog_comments)!!.setSelection(comment.length)
            }
        }else{
            tl.addTab(findViewById<TabLayout>(ResourceIds.textView)!!.newTab().setText("Add comment"))
            tl.addTab(findViewById<TabLayout>(ResourceIds.textView)!!.newTab().setText("Share on chat"))
        }

        tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Handle tab select
                if (this@CommentDialog.comment!="JUST_FOR_CHAT"){
                    if (tab != null && tab.position == 0) {
                        shareOnChat=false
                        findViewById<Button>(ResourceIds.bt_dialog_comments_submit)!!.text = "Submit"
                    } else {
                        findViewById<Button>(ResourceIds.bt_dialog_comments_submit)!!.text = "Share"
                        shareOnChat = true
                    }
                }else{
                    findViewById<Button>(ResourceIds.bt_dialog_comments_submit)!!.text = "Share"
                    shareOnChat = true
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.bt_dialog_comments_cancel -> cancel()
            R.id.bt_dialog_comments_submit -> {
                // Text made only of whitespace counts as blank, so the keyboard is hidden and a
                // toast is shown while the dialog stays open.
                if (findViewById<EditText>(ResourceIds.et_dialog_comments)!!.text.toString().isNotBlank()) {
                    onClickListener.onCommentSubmitted(findViewById<EditText>(ResourceIds.et_dialog_comments)!!.text.toString(), shareOnChat)
                    dismiss()
                }else{
                    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
                    Toast.makeText(
                        context,
                        "Please provide some Comments",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> throw NotImplementedError()
        }
    }

    /**
     * Receives the entered text and whether it should be shared on chat.
     */
    interface CommentInputListener {
        fun onCommentSubmitted(comment: String, shareChat: Boolean)
    }
}
