/*
 * Shows all comments on one reviewed media item and lets the user filter, select, edit, delete,
 * export and send them as feedback. The fragment fetches the comments through ContentApiClient and
 * hands them to AllCommentsViewModel. It then reacts to the ViewModel's LiveData events by opening
 * dialogs, moving the host's player through AllCommentsListener, or reloading. The item is picked
 * from the "messageItem" list by the "POSITION" argument, which is read again on every request.
 * showAnnotationDialog must run before sendFeedback, because it fills annotationIds, and the host
 * must set listener before any time range event arrives.
 */
package app.comments.viewer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.util.dismissProgressDialog
import app.chat.util.showProgressDialog
import app.remote.api.Callbacks
import app.remote.api.ContentApiClient
import app.session.SessionPrefs as UserPreferenceData
import app.player.viewmodel.AllCommentsViewModel
import app.ui.binding.AllCommentsFragmentBinding
import app.ui.ids.ResourceIds
import app.review.dialog.SendFeedbackDialog as AnnotationDialog
import app.review.dialog.CommentDialog
import app.review.dialog.PdfBuilder as CommentExporter
import com.ralletec.mobile.contentlive.R
import com.ralletec.mobile.contentlive.data.model.DetailsItemMap
import com.ralletec.mobile.contentlive.data.model.MessageItem
import com.ralletec.mobile.contentlive.data.model.RequestSendFeedbackDTO
import com.ralletec.mobile.contentlive.data.model.Response
import com.ralletec.mobile.contentlive.data.model.ResponseSendFeedback
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataRequest
import app.review.list.CommentsAdapter as AllCommentsAdapter

/**
 * Implements the comment dialog, feedback dialog and spinner callbacks, so those widgets report
 * straight back to this fragment.
 */
class AllCommentsFragment : Fragment(), CommentDialog.CommentInputListener,
    AnnotationDialog.FeedbackListener, AdapterView.OnItemSelectedListener {

    /**
     * Created in onCreateView; onActivityCreated and all the observers rely on that having run
     * first.
     */
    lateinit var viewModel: AllCommentsViewModel
    private lateinit var binding: AllCommentsFragmentBinding
    /**
     * lateinit with no assignment here; dispatchTimeRange throws
     * UninitializedPropertyAccessException if the host has not set it.
     */
    lateinit var listener: AllCommentsListener
    /**
     * Set true only by the loading observer, just before it unchecks the box; the checkbox
     * listener resets it after every change.
     */
    private var shouldPreventCall = false
    /**
     * Filled by showAnnotationDialog with the ids joined by ", ", so ids 5 and 9 become "5, 9";
     * sendFeedback reads it later.
     */
    private var annotationIds = ""
    /**
     * Holds the string form of whatever the feedback dialog last passed to sendFeedback.
     */
    private var attachments = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, not to the activity.
        viewModel = ViewModelProviders.of(this).get(AllCommentsViewModel::class.java)

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_all_comment, container, false
        )

        binding.viewModel = viewModel




        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // User and tenant ids from the session are given to the ViewModel before any load starts.
        val userDataPref = UserPreferenceData.instance(activity)

        viewModel.setUserInfo(userDataPref.userId, userDataPref.tenantId)

        requireView().findViewById<RecyclerView>(ResourceIds.rv_all_comments_list)!!
            .layoutManager = LinearLayoutManager(activity)
        // The ViewModel's controller is the adapter, so the list contents are driven from the
        // ViewModel.
        requireView().findViewById<RecyclerView>(ResourceIds.rv_all_comments_list)!!
            .adapter = viewModel.controller
        // The list only works with an AllCommentsAdapter
        (requireView().findViewById<RecyclerView>(ResourceIds.rv_all_comments_list)!!.adapter as AllCommentsAdapter)
        (requireView().findViewById<RecyclerView>(ResourceIds.rv_all_comments_list)!!.adapter as AllCommentsAdapter)

        val extraNameList = arguments?.get("COMMENT_LIST").toString()
        val extraName = arguments?.get("isOpenFromChat").toString()

        // COMMENT_LIST must be an ArrayList<String>, and a missing argument makes the cast throw.
        // Matching is a case-insensitive substring test, and because of the else-if, an entry
        // containing both words shows only imageRight.
        for (name in arguments?.get("COMMENT_LIST") as ArrayList<String>) {
            if (name.lowercase().contains("senttoph"))
                binding.imageRight.visibility = View.VISIBLE
            else if (name.lowercase().contains("allcomments"))
                binding.cbAllCommentSelected.visibility = View.VISIBLE
        }

        // Every branch of the loadAllComments callback dismisses this progress dialog.
        showProgressDialog(activity!!, "", false)
        loadAllComments()


        // The dialog label is the single time code when timeCodeOut is empty, otherwise "in -
        // out", e.g. "00:00:01:00 - 00:00:02:00"; comment must be non-null or !! throws.
        viewModel.editLiveData.observe(viewLifecycleOwner, Observer<DetailsItemMap> {
            val dialog = if (it.timeCodeOut.equals("")) {
                CommentDialog(
                    context!!,
                    this, it.timeCode.toString(), it.comment!!
                )
            } else {
                CommentDialog(
                    context!!,
                    this, it.timeCode.toString() + " - " + it.timeCodeOut, it.comment!!
                )
            }
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()

        })
        // shouldPreventCall skips the select-all call once after the box was unchecked programmatically
        binding.cbAllCommentSelected.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!shouldPreventCall)
                    viewModel.setAllSelected(isChecked)
            } else if (!isChecked)
                if (!shouldPreventCall)
                    viewModel.setAllSelected(isChecked)
            shouldPreventCall = false
        }
        // Deletion needs confirmation; deleteComment runs only on the positive button, with the id
        // string carried by the event.
        viewModel.deleteLiveData.observe(viewLifecycleOwner, Observer<String> {
            AlertDialog.Builder(context!!)
                .setTitle("Delete entry")
                .setMessage("Are you sure you want to delete this entry?")
                .setPositiveButton(android.R.string.yes) { dialog, which ->
                    viewModel.deleteComment(it)
                }
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()

        })
        // A selection event opens the feedback dialog for the chosen comments.
        viewModel.selectedCommentsLiveData.observe(viewLifecycleOwner,Observer<ArrayList<DetailsItemMap>>{
            showAnnotationDialog(it)
        })
        // The event carries a "start,end" string that is turned into a player seek.
        viewModel.editTextLiveData.observe(viewLifecycleOwner, Observer<String>{
            dispatchTimeRange(it)
        })
        // After a successful edit the whole list is fetched again rather than patched locally.
        viewModel.editSuccessLiveData.observe(viewLifecycleOwner, Observer<Boolean>{
            loadAllComments()
        })
        // Whenever loading is reported, a checked select-all box is cleared. shouldPreventCall is
        // set first, so this unchecking does not call setAllSelected(false).
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer<Boolean>{
            if (binding.cbAllCommentSelected.isChecked) {
                shouldPreventCall = true
                binding.cbAllCommentSelected.isChecked = false
            }
        })
        // The emitted comment list is exported to a document.
        viewModel.commentsListLiveData.observe(viewLifecycleOwner, Observer<ArrayList<DetailsItemMap>>{
            exportComments(it)
        })
        // A successful delete switches the screen to the empty state view.
        viewModel.deleteSuccessLiveData.observe(viewLifecycleOwner, Observer<Boolean>{
            showEmptyState()
        })

    }

    /**
     * Only the text is handed to the ViewModel; isSelected is not passed on.
     */
    override fun onCommentSubmitted(text: String, isSelected: Boolean) {
        viewModel.editComment(text)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun loadAllComments() {
        // The request identifies the item by dmGuid and reviewRequestId and asks for all comments
        // with showAll. If the arguments are absent, the !! on the position throws.
        val data = MetadataRequest()
        data.dmGuid = arguments?.getParcelableArrayList<MessageItem>("messageItem")?.get(arguments?.getInt(
            "POSITION"
        )!!)?.dmGuid
        val userDataPref = UserPreferenceData.instance(activity)
        data.tenantId = userDataPref.tenantId
        data.reviewRequestId = arguments?.getParcelableArrayList<MessageItem>("messageItem")?.get(arguments?.getInt(
            "POSITION"
        )!!)?.revReqId
        data.showAll = true
        data.userId = userDataPref.userId
        data.token = userDataPref.token

        ContentApiClient.instance.fetchResponse(data, getRequestHeaders(),
            object : Callbacks.ResultCallback<Response> {
                override fun onSuccess(response: Response) {

                    // The empty state is shown when the server sends no result or an empty comments list;
                    // any other result reveals the layout before the comments are handed to the
                    // ViewModel.
                    if (response.getAllCommentsResult == null || (response.getAllCommentsResult!!.comments != null && response.getAllCommentsResult!!.comments!!.size == 0)) {
                        dismissProgressDialog()
                        showEmptyState()
                        return
                    } else {
                        binding.clAllCommentsFragmentLayout.visibility = View.VISIBLE
                        binding.tvAllCommentNoComments.visibility = View.GONE
                    }
                    // The comments reach the ViewModel before the spinner is built. Setting the
                    // spinner adapter normally fires onItemSelected for position 0, which calls
                    // filterComments.
                    viewModel.setAllComments(response.getAllCommentsResult!!)
                    populateSpinner(response)
                    dismissProgressDialog()

                }

                // A network failure looks the same to the user as an empty result.
                override fun onFailure(t: Throwable) {
                    dismissProgressDialog()
                    showEmptyState()
                }
            })
    }

    /**
     * The inverse of the success branch: the content layout is hidden and the no-comments text is
     * shown.
     */
    private fun showEmptyState() {
        binding.clAllCommentsFragmentLayout.visibility = View.GONE
        binding.tvAllCommentNoComments.visibility = View.VISIBLE
    }

    /**
     * Both API calls send a JSON content type plus the tenant and user ids; the token travels in
     * the request body, not in these headers.
     */
    fun getRequestHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        val userDataPref = UserPreferenceData.instance(activity)
        headers["TenantId"] = userDataPref.tenantId
        val userDataPref1 = UserPreferenceData.instance(activity)
        headers["UserId"] = userDataPref1.userId
        return headers
    }

    /**
     * Position 0 is the fixed "Comments" entry and position n is comment n-1. For example,
     * comments by A and B give ["Comments", "A", "B"]. A null displayName throws.
     */
    fun populateSpinner(response: Response) {
        val spinnerData = ArrayList<String>()
        spinnerData.add("Comments")

        response.getAllCommentsResult?.comments?.forEach {
            spinnerData.add(it?.displayName!!)
        }

        // The callback can arrive after the fragment is detached, so the adapter is built only
        // while an activity exists.
        if (activity != null) {
            val adapter = ArrayAdapter(
                activity!!,
                R.layout.row_item_0_role_dropdown, spinnerData
            )
            adapter.setDropDownViewResource(R.layout.row_item_role_drop_down)
            binding.spFragmentAllComment.adapter = adapter
            binding.spFragmentAllComment.onItemSelectedListener = this
        }
    }

    /**
     * Splits "start,end". An empty or "NA" start seeks to a zero range, and an empty or "NA" end
     * seeks to start–start, so "00:00:05:00,NA" gives seekToRange("00:00:05:00", "00:00:05:00").
     * Input with no comma and a real start makes get(1) throw.
     */
    fun dispatchTimeRange(it: String?) {
        val range = it?.split(",")
        if (range?.get(0).equals("") || range?.get(0).equals("NA")) {
            listener.seekToRange("00:00:00:00", "00:00:00:00")
        } else if (range?.get(1).equals("") || range?.get(1).equals("NA"))
            listener.seekToRange(range?.get(0)!!, range[0])
        else
            listener.seekToRange(range?.get(0)!!, range[1])
    }
    /**
     * A null list leaves annotationIds empty; the dialog is still shown.
     */
    fun showAnnotationDialog(it:ArrayList<DetailsItemMap>?){
        val annotationIds = ArrayList<String>()
        it?.forEach {
            annotationIds.add(it.annotationId.toString())
        }
        this.annotationIds = annotationIds.joinToString()
        val dialog = AnnotationDialog(
            context!!,
            this
        )
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()

    }
    fun exportComments(it:ArrayList<DetailsItemMap>){
        val currentActivity = activity!!
        var canDownloadComments = true

        // Storage permission is requested first; the export runs only once it is granted
        if(Build.VERSION.SDK_INT >= 23 && currentActivity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ){
            // Request code 11 identifies this permission request.
            ActivityCompat.requestPermissions( currentActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),11 )

            canDownloadComments = false
        }

        if(canDownloadComments){

            // Any exception from building the export, including a missing message item, is shown
            // as a generic toast.
            try {
                CommentExporter(
                    context!!, it,
                        arguments?.getParcelableArrayList<MessageItem>("messageItem")?.get(arguments?.getInt("POSITION")!!)!!
                ).generatePdf()

            }

            catch (e:Exception){
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Builds the feedback request from the stored annotationIds, the given attachments and the
     * message item's guid, file name, frame rate and sOM. additionalInfo and token are sent empty.
     */
    override fun sendFeedback(attachments: Any) {
        this.attachments = attachments.toString()
        val json = RequestSendFeedbackDTO()
        val userDataPref = UserPreferenceData.instance(activity)
        json.userId = userDataPref.userId
        json.additionalInfo = ""
        json.annotationIds = annotationIds
        json.attachments = this.attachments
        json.dmGuid = arguments?.getParcelableArrayList<MessageItem>("messageItem")?.get(arguments?.getInt(
            "POSITION"
        )!!)?.dmGuid
        json.fileName = arguments?.getParcelableArrayList<MessageItem>("messageItem")?.get(arguments?.getInt(
            "POSITION"
        )!!)?.originalFileName
        json.frameRate = arguments?.getParcelableArrayList<MessageItem>("messageItem")?.get(arguments?.getInt(
            "POSITION"
        )!!)?.frameRate
        json.sOM = arguments?.getParcelableArrayList<MessageItem>("messageItem")?.get(arguments?.getInt(
            "POSITION"
        )!!)?.som
        var userData = UserPreferenceData.instance(activity)
        json.tenantId = userData.tenantId
        json.token = ""
        ContentApiClient.instance
            .sendFeedback(json, getRequestHeaders(),
                object : Callbacks.ResultCallback<ResponseSendFeedback> {
                    override fun onSuccess(response: ResponseSendFeedback) {
                        if (!response.sendFeedbackResult?.message.equals("")) {
                            context
                        }
                    }

                    // Only a failure gives the user feedback, as a generic toast.
                    override fun onFailure(error: Throwable) {
                        Toast.makeText(
                            context,
                            "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })

    }

    /**
     * Picking a filter clears select-all before filtering. shouldPreventCall is not set here, so a
     * checked box first calls setAllSelected(false).
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        binding.cbAllCommentSelected.isChecked = false
        viewModel.filterComments(position)

    }


    override fun onNothingSelected(parent: AdapterView<*>?) {
        Toast.makeText(context, "Nothing Selected", Toast.LENGTH_SHORT).show()
    }

    /**
     * The host implements this to play a range; both arguments use the same four-part time code
     * format as the "00:00:00:00" default in dispatchTimeRange.
     */
    interface AllCommentsListener {
        fun seekToRange(playStart: String, playEnd: String)
    }
}
