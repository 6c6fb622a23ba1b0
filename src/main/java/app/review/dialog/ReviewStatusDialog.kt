/*
 * Shows the comment layout as a review-status prompt, with the tab strip hidden and submitCheck as
 * the heading. On submit, it copies the typed text and submitCheck onto the listener, which must
 * be a CommentFragment because every step casts it. It then builds a RequestPerformReview from
 * those fields, the fragment's arguments and SessionPrefs, and sends it through ContentApiClient
 * with a ReviewSubmitCallback. The dialog closes as soon as the call starts, and the text is not
 * checked for blank here.
 */
package app.review.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.comments.viewer.CommentFragment
import app.comments.viewer.ReviewSubmitCallback
import app.remote.api.ContentApiClient
import app.session.SessionPrefs
import app.ui.ids.ResourceIds
import com.google.android.material.tabs.TabLayout
import com.ralletec.mobile.contentlive.R
import com.ralletec.mobile.contentlive.data.model.MessageItem
import com.ralletec.mobile.contentlive.data.model.RequestPerformReview

class ReviewStatusDialog(
    context: Context,
    private val onClickListener: CommentSubmitListener,
    private val submitCheck: String,
    cancelable: Boolean,
    cancelListener: DialogInterface.OnCancelListener?
) : Dialog(context, cancelable, cancelListener), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_comments)
        findViewById<Button>(ResourceIds.bt_dialog_comments_cancel)!!.setOnClickListener(this)
        findViewById<Button>(ResourceIds.bt_dialog_comments_submit)!!.setOnClickListener(this)
        val tv = findViewById<TextView>(ResourceIds.tv_dialog_comments_duration)
        tv!!.text = submitCheck
        val mtabLayout = findViewById<TabLayout>(ResourceIds.textView)
        mtabLayout!!.visibility = View.GONE
        // Puts the cursor after any text the layout gives the field.
        findViewById<EditText>(ResourceIds.et_dialog_comments)!!.setSelection(findViewById<EditText>(ResourceIds.et_dialog_comments)!!.text.length)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.bt_dialog_comments_cancel -> cancel()
            R.id.bt_dialog_comments_submit -> {
                val str = findViewById<EditText>(ResourceIds.et_dialog_comments)!!.text.toString()
                // The fragment's commentText and selectedTab are written first because the request
                // builder below reads remarks and status back from them.
                onClickListener.let { it2 ->
                    (it2 as (CommentFragment)).commentText = str
                }
                onClickListener.let { it2 ->
                    (it2 as (CommentFragment)).selectedTab = submitCheck
                }
                val apiClient = ContentApiClient.instance
                onClickListener.let { it1 ->
                    apiClient.performReview(
                        RequestPerformReview().apply {
                            onClickListener.let { it2 ->
                                this.remarks = ((it2 as (CommentFragment)).commentText)
                            }
                            onClickListener.let { it2 ->
                                this.reviewrequestId =((it2 as (CommentFragment)).arguments?.getParcelableArrayList<MessageItem>("messageItem")
                                    ?.get((onClickListener as (CommentFragment)).arguments?.getInt("POSITION")!!)
                                    ?.revReqId)
                            }
                            // Tenant, token and user id all come from SessionPrefs for the
                            // fragment's context.
                            onClickListener.let { it2 ->
                                this.tenantId =(SessionPrefs.getInstance((it2 as (CommentFragment)).context)
                                    .tenantId)
                            }
                            onClickListener.let { it2 ->
                                this.token =(SessionPrefs.getInstance((it2 as (CommentFragment)).context)
                                    .token)
                            }
                            onClickListener.let { it2 ->
                                this.userId =(SessionPrefs.getInstance((it2 as (CommentFragment)).context)
                                    .userId)
                            }
                            // Status is submitCheck in upper case, so "Approved" becomes
                            // "APPROVED".
                            onClickListener.let { it2 ->
                                this.status =((it2 as (CommentFragment)).selectedTab.uppercase())
                            }
                        },
                        onClickListener.let { it2 -> (it2 as (CommentFragment)).getRequestHeaders() },
                        ReviewSubmitCallback(onClickListener as (CommentFragment))
                    )
                }
                // Dismissed without waiting for the result, which reaches only the callback.
                dismiss()
            }
            else -> throw NotImplementedError()
        }
    }
    /**
     * Declares no methods; callers must pass a CommentFragment, since the submit path casts the
     * listener to it.
     */
    interface CommentSubmitListener
}
