/*
 * Hosts the asset viewer screen: a video player, a horizontal playlist, four detail tabs and a
 * review-status spinner, all driven by a ViewModel scoped to this fragment. onCreateView reads the
 * playlist and position from the arguments and picks a tab. onViewCreated then chains requests
 * through LiveData: a review request id (search entry only) leads to a permission fetch,
 * permissions lead to essence details, essence details to the playlist and bulk object details,
 * and asset data to the embedded VideoViewerFragment. The arguments bundle is shared state:
 * permission lists and updated playlist items are written back into it, and it is handed to every
 * tab fragment. A submitted comment is either posted to the content API or forwarded with its
 * range to the chat thread list.
 */
package app.comments.viewer

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.review.list.ReviewDropDownAdapter as ReviewStatusAdapter
import app.review.dialog.CommentDialog
import app.review.dialog.ReviewStatusDialog
import app.player.viewmodel.ViewerScreenHandler as ViewerViewModel
import app.session.SessionPrefs as UserPreferenceData
import app.ui.content.ContentFragment as BaseFragment
import app.ui.binding.ViewerScreenBinding as FragmentViewerBinding
import app.remote.api.ContentApiClient
import app.remote.api.Callbacks.ResultCallback as ResponseCallback
import app.search.model.GetObjectDetailsInBulkRequest as DmGuidListRequest
import app.search.model.GetEssenceDetailsRequest as ItemDetailsRequest
import app.search.model.GetEffectivePermissionRequest as ViewerRequest

import app.chat.util.*

import com.lorvolia.im.ui.activities.IMChatThreadListActivity
import com.ralletec.mobile.contentlive.R
import com.ralletec.mobile.contentlive.application.CLApplication
import com.ralletec.mobile.contentlive.data.model.AssetData
import com.ralletec.mobile.contentlive.data.model.DataParser
import com.ralletec.mobile.contentlive.data.model.EffectivePermission
import com.ralletec.mobile.contentlive.data.model.EssenceDetailsDataModel
import com.ralletec.mobile.contentlive.data.model.MessageItem
import com.ralletec.mobile.contentlive.data.model.RequestAddComments
import com.ralletec.mobile.contentlive.data.model.ResponseAddComments

/**
 * A simple [Fragment] subclass.
 */
class CommentFragment : BaseFragment(), CommentDialog.CommentInputListener, AdapterView.OnItemSelectedListener,
    ReviewStatusDialog.CommentSubmitListener,
    VideoViewerFragment.VideoViewerListener,
    AllCommentsFragment.AllCommentsListener {

    /**
     * Scoped to this fragment, so state kept in it, such as the selected tab, outlives a rebuilt
     * view and is restored by onCreateView.
     */
    lateinit var viewerViewModel: ViewerViewModel
    private lateinit var fragmentViwerBinding: FragmentViewerBinding
    /**
     * Index into messageItemList of the asset being viewed. It stays -1 until onCreateView reads
     * POSITION, so every method that indexes the list must run after that.
     */
    var videoPosition = -1
    /**
     * Read from ASSET_TYPE. A value of 0 makes the title show the folder name, and 2 sends
     * navigation into the second placeholder container.
     */
    private var assetType = -1
    /**
     * Playlist taken from the arguments. When a review request id arrives, the list is updated in
     * place and written back to the arguments under the same key.
     */
    lateinit var messageItemList: ArrayList<MessageItem>
    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    /**
     * Set to true by applyPermissions and never reset here. If neither this flag nor the review
     * flag becomes true, the tab button row is hidden.
     */
    private var hasCommentsPermission = false
    private var hasReviewPermission = false
    /**
     * Comma-split action names, assigned only when a comments-type permission is found, so reading
     * it before then throws.
     */
    private lateinit var mCommentsCheckList: ArrayList<String>
    private lateinit var mReviewCheckList: ArrayList<String>
    /**
     * Labels for the review status spinner. Their indices match spinner positions, so index 0 must
     * stay the neutral entry that onItemSelected ignores.
     */
    private var mReviewList = ArrayList<String>()
    /**
     * Not assigned inside this class. Whatever value these hold when a comment is submitted goes
     * into the comment request or the forwarded chat list; otherwise this default is sent.
     */
    var timeCodeIn = "00:00:00:00"
    var timeCodeOut = "00:00:00:00"
    /**
     * Last submitted comment text, kept so that both the API request and the chat forward list use
     * it.
     */
    var commentText = ""
    /**
     * Tab fragment last created by showTab. A successful comment submission reloads it only when
     * it is an AllCommentsFragment.
     */
    var currentFragment: Fragment? = null
    var selectedTab = ""
    /**
     * False until the first onItemSelected call has passed.
     */
    private var isSpinnerReady = false
    var isOpenFromChat = false
    /**
     * Chooses the search branch in buildAssetRequest and in onViewCreated.
     */
    private var isOpenFromSearch = false
    /**
     * Created once per view and then reused: setAssetData swaps its arguments and re-adds this
     * same instance each time asset data arrives.
     */
    private lateinit var videoViewerFragment: VideoViewerFragment


    /**
     * Builds a bulk details request holding only the dmGuid of the item at videoPosition. It is
     * used once essence details have loaded.
     */
    private fun buildDmGuidRequest(): DmGuidListRequest {
        val req = DmGuidListRequest()
        req.tenantId = userPreferenceData.getTenantId()
        req.userId = userPreferenceData.getUserId()
        req.dmGuids = arrayListOf(messageItemList[videoPosition].getDmGuid())
        return req
    }

    /**
     * Builds the permission request from session values. The content type and tab name depend on
     * how the viewer was opened.
     */
    private fun buildAssetRequest(): ViewerRequest {
        val selectedProfileId: ViewerRequest = ViewerRequest()
        selectedProfileId.tenantId = userPreferenceData.getTenantId()
        selectedProfileId.groupId = userPreferenceData.getGroupId()
        selectedProfileId.userId = userPreferenceData.getUserId()
        selectedProfileId.roleId = userPreferenceData.getRoleId()
        selectedProfileId.profileId = UserPreferenceData.instance(activity).getSelectedProfileId()
        selectedProfileId.roleName = userPreferenceData.getRoleName()
        if (isOpenFromSearch) {
            selectedProfileId.tabName = ""
            // A search entry has no tab, so the content type comes from the item's object class.
            selectedProfileId.contentType = messageItemList[videoPosition].getObjectClass()
        } else {
            // Other entries use the stored tab name and re-read the item at POSITION from the
            // arguments bundle rather than from the field list.
            selectedProfileId.tabName = UserPreferenceData.instance(activity).prefs.getString("TAB_NAME", "")
            selectedProfileId.contentType = arguments?.getParcelableArrayList<MessageItem>("messageItem")
                ?.get(arguments?.getInt("POSITION")!!)?.getContentType()
        }

        // contentType must be non-null here because of the !!. An empty value is replaced before
        // the request is sent.
        if (selectedProfileId.contentType!!.isEmpty()) {
            selectedProfileId.contentType = "null"
        }
        selectedProfileId.tabSelected = ""
        return selectedProfileId
    }

    /**
     * Extra HTTP headers passed with the comment, permission and review request id calls. A new
     * map is built on each call, so callers may add to it.
     */
    fun getRequestHeaders(): HashMap<String, String> {
        val headers: HashMap<String, String> = HashMap()
        headers.put("User-Agent", "iPad")
        return headers
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated first because every later step touches the binding.
        fragmentViwerBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_viewer, container, false)
        viewerViewModel = ViewModelProviders.of(this@CommentFragment).get(ViewerViewModel::class.java)
        fragmentViwerBinding.setHandler(viewerViewModel)
        // The listener is attached before the adapter, so the spinner's initial selection also
        // reaches onItemSelected, where isSpinnerReady absorbs it.
        fragmentViwerBinding.spProgramStatus.onItemSelectedListener = this
        // The as casts and !! make the arguments bundle and the messageItem list mandatory. getInt
        // returns 0 for a missing key, so only a missing bundle or list throws.
        videoPosition = arguments?.getInt("POSITION") as Int
        assetType = arguments?.getInt("ASSET_TYPE") as Int
        messageItemList = arguments?.getParcelableArrayList<MessageItem>("messageItem")!!
        isOpenFromSearch = arguments?.getBoolean("isOpenFromSearch", false) as Boolean
        isOpenFromChat = arguments?.getBoolean("isOpenFromChat", false) as Boolean
        // Gives the ViewModel the playlist before any tab or request needs it.
        viewerViewModel.updatePlaylist(messageItemList, assetType, videoPosition)
        mLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Cleared first so that a recreated view does not append a second copy of the three labels
        // to this field.
        mReviewList.clear()
        mReviewList.add("REVIEW")
        mReviewList.add("APPROVED")
        mReviewList.add("REJECTED")
        val adapter: ArrayAdapter<String> = ReviewStatusAdapter(
            context!!,
            R.layout.row_item_review_drop_down,
            mReviewList
        )
        adapter.setDropDownViewResource(R.layout.row_item_review_drop_down_review)
        fragmentViwerBinding.spProgramStatus.adapter = adapter
        messageItemList[videoPosition].getStatus()


        // Forces position 0 so the spinner starts on the neutral entry.
        resetSpinnerSelection()
        fragmentViwerBinding.rvViewerPlaylist.layoutManager = mLayoutManager
        videoViewerFragment = VideoViewerFragment()
        // Opened from chat: the asset data is flagged as from chat and given the Start_Time and
        // End_Time range, converted by parseSmpteTime, and the floating button is hidden.
        if (isOpenFromChat) {
            viewerViewModel.getAssetData()?.isFromChat = true
            viewerViewModel.getAssetData()?.startTime = parseSmpteTime(arguments?.get("Start_Time").toString())
            viewerViewModel.getAssetData()?.endTime = parseSmpteTime(arguments?.get("End_Time").toString())
            fragmentViwerBinding.fab.visibility = View.INVISIBLE
        } else {
            videoViewerFragment.setSeekPosition(0L)
        }
        videoViewerFragment.listener = this
        // A value of -1 means no tab has been chosen in this ViewModel yet, so the first open
        // starts on tab 1 (metadata). A recreated view restores the previous tab.
        if (viewerViewModel.getSelectedTab() == -1) {
            viewerViewModel.setSelectedTab(1)
            showTab(1)
        } else {
            showTab(viewerViewModel.getSelectedTab())
        }
        // Navigation is hidden here and shown again in onDestroyView. setViewerOpen(true) is
        // paired with setViewerOpen(false) in onDestroy.
        fragmentChangesListener.setMainNavigationVisible(false)
        fragmentChangesListener.setViewerOpen(true)
        return fragmentViwerBinding.root
    }

    /**
     * Building Request Model
     */

    private fun buildItemRequest(pos: Int): ItemDetailsRequest {
        // Builds the essence details request for the item at pos. The object tenant id is the
        // dmGuid text before its first hyphen; for example, t1-a9-x gives t1, and a dmGuid with no
        // hyphen is used whole. tsId must be set before the model is serialised, because
        // verificationCode is computed by signWithHmac from that JSON; any field assigned after
        // the toJsonString line is not covered.
        val model = ItemDetailsRequest()
        model.objectId = messageItemList[pos].getDmGuid()
        model.objectTenantId = messageItemList[pos].getDmGuid()?.split("-")?.first()
        model.tsId = currentTimestampKey(activityContext)
        val json = DataParser.toJsonString(model)
        model.verificationCode = signWithHmac(activityContext, json)
        return model
    }


    /**
     * Moves the spinner back to the neutral first entry. It is used at startup, when the status
     * dialog is cancelled and when nothing is selected.
     */
    fun resetSpinnerSelection() {
        fragmentViwerBinding.spProgramStatus.setSelection(0)
    }

    /**
     * Landscape lets the player container fill the screen and removes the floating button.
     * Portrait restores the fixed height from viewer_height_viewer_screen and shows the button
     * again.
     */
    private fun updatePlayerLayout(isLandscape: Boolean) {
        if (isLandscape) {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            fragmentViwerBinding.flFragmentViewerWrapper.layoutParams = layoutParams
            fragmentViwerBinding.fab.visibility = View.GONE
        } else {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.viewer_height_viewer_screen)
            )
            fragmentViwerBinding.flFragmentViewerWrapper.layoutParams = layoutParams
            fragmentViwerBinding.fab.visibility = View.VISIBLE
        }
    }

    /**
     * On Config Change
     */

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only landscape and portrait change the layout; any other orientation value leaves the
        // current one in place. Portrait makes the floating button visible even when a chat entry
        // hid it in onCreateView.
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            updatePlayerLayout(true)
        else if (orientation == Configuration.ORIENTATION_PORTRAIT)
            updatePlayerLayout(false)
    }

    override fun onItemSelected(parentAdapter: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first selection comes from the spinner being set up, not from the user
        if (isSpinnerReady) {
            // Position 0 is the neutral REVIEW label and opens nothing. Positions 1 and 2 open the
            // status dialog with APPROVED or REJECTED, and cancelling the dialog puts the spinner
            // back on 0.
            if ((position != 0)) {
                val dialog = ReviewStatusDialog(
                    context!!, this, mReviewList[position], false,
                    DialogInterface.OnCancelListener { resetSpinnerSelection() })
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.show()
            }
        }
        // The flag is set after the check, so only the first call is skipped.
        isSpinnerReady = true
    }

    override fun onNothingSelected(parentAdapter: AdapterView<*>?) {
        // Falls back to the neutral entry so the spinner does not stay without a selection.
        Toast.makeText(context, "Nothing Selected", Toast.LENGTH_SHORT).show()
        resetSpinnerSelection()
    }

    /**
     * Receives text from the comment dialog. A plain comment is posted to the content API with the
     * stored time codes. A contextual one opens the chat thread list carrying the range, the text
     * and the asset fields.
     */
    override fun onCommentSubmitted(text: String, isContextualChat: Boolean) {
        commentText = text
        if (!isContextualChat) {
            val helper = ContentApiClient.instance
            val data = RequestAddComments()
            data.userId = UserPreferenceData.instance(activityContext).getUserId()
            data.tenantId = UserPreferenceData.instance(activityContext).getTenantId()
            data.timeCode = timeCodeIn
            data.timeCodeOut = timeCodeOut
            data.token = ""
            // The review request id and dmGuid come from the arguments list. For a search entry,
            // the status observer in onViewCreated updates that list, so the id fetched there is
            // included.
            data.reviewRequestId =
                arguments?.getParcelableArrayList<MessageItem>("messageItem")
                    ?.get(arguments?.getInt("POSITION")!!)?.getRevReqId()
            data.comment = commentText
            data.dmGuid = arguments?.getParcelableArrayList<MessageItem>("messageItem")
                ?.get(arguments?.getInt("POSITION")!!)?.getDmGuid()
            helper.addComments(data, this.getRequestHeaders(), object : ResponseCallback<ResponseAddComments> {
                override fun onSuccess(data: ResponseAddComments) {
                    val listResponseAddComments = data
                    // Success requires isSuccess to equal true, ignoring case. A missing result or
                    // flag counts as not successful, and nothing is shown.
                    if (listResponseAddComments.addCommentsResult?.isSuccess?.lowercase()
                            .equals("true")
                    ) {
                        val bundle = Bundle()
                        bundle.putString("User_Name", userPreferenceData.getUserName())
                        CLApplication.analytics.logEvent("Comment_Submitted", bundle)
                        Toast.makeText(
                            activityContext,
                            "Comment submitted successfully",
                            Toast.LENGTH_SHORT
                        ).show()

                        // Refreshes the comment list only when that tab is the one showing.
                        if (currentFragment is AllCommentsFragment)
                            (currentFragment as AllCommentsFragment).loadAllComments()
                    }

                }

                // Any failure reported by the callback shows the same short toast.
                override fun onFailure(t: Throwable) {
                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            val bundle = Bundle()
            bundle.putString("User_Name", userPreferenceData.getUserName())
            CLApplication.analytics.logEvent("Contextual_Chat", bundle)
            val intentOut = Intent(activity, IMChatThreadListActivity::class.java)
            val bundleOut = Bundle()
            // Uses videoPosition rather than the POSITION argument. The two are equal unless
            // videoPosition was changed after onCreateView.
            val messageItem = arguments?.getParcelableArrayList<MessageItem>("messageItem")
                ?.get(videoPosition)!!
            // Entries carry no keys, so their order is the format: time code in, time code out,
            // text, dmGuid, video URL, then the review request id and frame rate only when
            // non-null. Later entries therefore shift: with both present the display name sits at
            // index 7, and with both missing at index 5. The uploaded date-time fills two
            // consecutive slots. Every other value uses !! and throws if null.
            val arrayList = ArrayList<String>()
            arrayList.add(timeCodeIn)
            arrayList.add(timeCodeOut)
            arrayList.add(commentText)
            arrayList.add(messageItem.getDmGuid()!!)
            arrayList.add(messageItem.getVideoUrl()!!)
            if (messageItem.getRevReqId() != null)
                arrayList.add(messageItem.getRevReqId()!!)
            if (messageItem.getFrameRate() != null)
                arrayList.add(messageItem.getFrameRate()!!)
            arrayList.add(messageItem.getDisplayName()!!)
            arrayList.add(messageItem.getThumbnailUrl()!!)
            arrayList.add(messageItem.getDuration()!!)
            arrayList.add(messageItem.getUploadedDateTime()!!)
            arrayList.add(messageItem.getUploadedDateTime()!!)
            arrayList.add(messageItem.getSom()!!)
            arrayList.add(messageItem.getContentType()!!)
            bundleOut.putStringArrayList("Forward_Message",
                arrayList
            )
            intentOut.putExtras(bundleOut)
            activity?.startActivity(intentOut)
        }

    }

    /**
     * Apply Permission
     */

    private fun applyPermissions(effectivePermissionResponse: EffectivePermission?) {
        // Walks each permission entry. Names are matched case-insensitively by substring in the
        // order metadata, comments, review, so a name containing more than one of these words
        // takes only the first matching branch. Because of the !! calls, the name must be
        // non-null, and the actions must be non-null for the last two branches.
        effectivePermissionResponse?.getEffectivePermissionList()?.forEach {
            if (it.getName()?.lowercase()?.contains("metadata")!!) {
                fragmentViwerBinding.includeLayout.rlMetadataViewerScreen.visibility = View.VISIBLE
            } else if (it.getName()?.lowercase()?.contains("comments")!!) {
                hasCommentsPermission = true
                // These are substring checks on the raw actions text. For example, actions of
                // view,addpoint enable point comments but not segment comments.
                if (it.getActions()?.contains("addpoint")!!) {
                    viewerViewModel.getAssetData()?.isHavePointCommentPermission = true

                }
                if (it.getActions()?.contains("addsegment")!!) {
                    viewerViewModel.getAssetData()?.isHaveSegmentCommentPermission = true

                }
                fragmentViwerBinding.includeLayout.rlAllCommentViewerScreen.visibility = View.VISIBLE
                // Stored in the arguments bundle that showTab hands to the tab fragments, so tabs
                // created after this call can read the allowed actions.
                mCommentsCheckList = ArrayList(it.getActions()!!.split(","))
                if (arguments != null) {
                    arguments?.putStringArrayList("COMMENT_LIST", mCommentsCheckList)
                }
            } else if (it.getName()?.lowercase()?.contains("review")!!) {
                hasReviewPermission = true
                // The status spinner row appears only with the accept action. The approval history
                // tab shows for any review permission.
                if (it.getActions()?.contains("accept")!!) {
                    fragmentViwerBinding.rlReviewStatus.visibility = View.VISIBLE
                }
                fragmentViwerBinding.includeLayout.rlApprovalHistoryViewerScreen.visibility = View.VISIBLE
                mReviewCheckList = ArrayList(it.getActions()!!.split(","))
                if (arguments != null) {
                    arguments?.putStringArrayList("REVIEW_LIST", mReviewCheckList)
                }

            }

        }
        // Evaluated after the loop. Because the flags are never cleared, a later permission
        // response cannot hide the row once it has been kept.
        if (!hasCommentsPermission && !hasReviewPermission) {
            fragmentViwerBinding.includeLayout.llAssetButtonView.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tab changes requested through the ViewModel rebuild the tab fragment. The !! means a
        // null tab id throws.
        viewerViewModel.getTabSelection().observe(
            viewLifecycleOwner, Observer<Int> { t ->
                showTab(t!!)
            }
        )

        // Starts the request chain. From search, the review request id must be fetched first, and
        // the status observer below then requests permissions. Other entries go straight to the
        // permission request.
        if (isOpenFromSearch) {
            val headers: HashMap<String, String> = HashMap<String, String>()
            headers.set("dmguid", messageItemList[videoPosition].getDmGuid()!!)
            headers.set("roleId", userPreferenceData.getRoleId())
            viewerViewModel.fetchReviewRequestId(headers, getRequestHeaders())

        } else {
            viewerViewModel.fetchPermission(buildAssetRequest(), getRequestHeaders())
        }

        // Checked before the listener is attached, so setting this initial state does not run the
        // listener.
        fragmentViwerBinding.tbProgramPlaylistshow.isChecked = true
        fragmentViwerBinding.tbProgramPlaylistshow.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                fragmentViwerBinding.rvViewerPlaylist.visibility = View.VISIBLE
            } else {
                fragmentViwerBinding.rvViewerPlaylist.visibility = View.GONE
            }

        }

        viewerViewModel.getStatusLiveData().observe(
            viewLifecycleOwner, Observer<String> { t ->
                if (t != null) {
                        // A non-null id is written into the current item, and the list is put back
                        // into the arguments, where onCommentSubmitted and buildAssetRequest read
                        // it.
                        val item = messageItemList.get(this.videoPosition)
                        item.setRevReqId(t)
                        messageItemList.set(this.videoPosition, item)
                        arguments?.putParcelableArrayList("messageItem", messageItemList)

                    }
                // Runs for null values too, so permissions are requested even when no review
                // request id came back.
                viewerViewModel.fetchPermission(this.buildAssetRequest(), this.getRequestHeaders())
                }
        )

        viewerViewModel.getPermissionLiveData().observe(
            viewLifecycleOwner, Observer<EffectivePermission> { effectivePermissionResponse ->
                val i = if (viewerViewModel.getPosition() == -1) this.videoPosition else viewerViewModel.getPosition()
                if (effectivePermissionResponse != null) {
                    this.applyPermissions(effectivePermissionResponse)
                }
                // Essence details are requested even when the permission response is null.
                viewerViewModel
                    .fetchEssenceDetails(this.buildItemRequest(i), buildUserHeaders(this.activityContext))
                }
            )

        viewerViewModel.getEssenceDetailsLiveData().observe(
            viewLifecycleOwner,
            Observer<EssenceDetailsDataModel> {
                    // Runs on every essence result: it rebuilds the playlist, scrolls to
                    // videoPosition, records that index as the ViewModel position and then
                    // requests bulk details for the item.
                    viewerViewModel
                        .openPlaylist(messageItemList, this.assetType, this.videoPosition)
                    this.mLayoutManager.scrollToPosition(this.videoPosition)
                    viewerViewModel
                        .position = this.videoPosition
                    viewerViewModel
                        .fetchObjectDetailsInBulk(this.buildDmGuidRequest(), buildUserHeaders(this.activityContext))
                        }
        )

        val assetName = view.findViewById<TextView>(R.id.tv_program_name)!!
        // An assetType of 0 shows the folder name; any other type shows the display name.
        assetName.text = if (assetType == 0) messageItemList[videoPosition].getFolderName()
        else messageItemList[videoPosition].getDisplayName()

        // Each asset result re-attaches the video viewer with that asset.
        viewerViewModel.getAssetLiveData().observe(
            viewLifecycleOwner, Observer<AssetData> {
                setAssetData(it)
                }
        )

        // Navigation goes through the host listener with code 7. Asset type 2 targets the second
        // placeholder container, and all other types target the first.
        viewerViewModel.getNavigateBundle().observe(viewLifecycleOwner, Observer<Bundle> { bundle ->
            fragmentChangesListener.replaceFragment(
                7,
                bundle, if (assetType == 2) R.id.lyt_fragment_placeholder_2 else
                    R.id.lyt_fragment_placeholder_1
            )
        })
        // The ViewModel supplies the full extras bundle for the chat thread list.
        viewerViewModel.getChatBundle().observe(viewLifecycleOwner, Observer<Bundle> { bundle ->
            val intent = Intent(
                activity,
                IMChatThreadListActivity::class.java
            )
            intent.putExtras(bundle)
            val activity = activity
            activity?.startActivity(intent)
        })

    }

    /**
     * Bind video viewer fragment
     */
    private fun setAssetData(asset: AssetData) {
        // Puts the asset under ASSET and replaces the contents of fl_fragment_viewer_wrapper with
        // videoViewerFragment, tagged by its class name. It uses the activity's fragment manager,
        // so the activity must be attached; otherwise activity!! throws.
        val bundle = Bundle()
        bundle.putSerializable("ASSET", asset)
        videoViewerFragment.arguments = bundle
        val tag = videoViewerFragment.javaClass.name
        val fragmentManager = activity!!.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_fragment_viewer_wrapper, videoViewerFragment, tag)
        fragmentTransaction.commit()
    }

    /**
     * Cancel video play and Dismiss video
     */
    override fun onDestroyView() {
        // Calls the player fragment's onDestroyView directly, then restores the main navigation
        // hidden in onCreateView.
        super.onDestroyView()
        videoViewerFragment.onDestroyView()
        fragmentChangesListener.setMainNavigationVisible(true)
    }

    /**
     * Seek Video for one point to other point in Video Seek
     */
    override fun seekToRange(playStart: String, playEnd: String) {
        // Both time codes are converted by parseSmpteTime and shifted by the asset's getSom value
        // before use; for example, a start of 12000 with getSom 2000 seeks to 10000 in the same
        // units. A real range starts playback and marks a segment pending with its end. A single
        // point marks a segment pending only if the player is already playing; otherwise the
        // player pauses at that point.
        val start = parseSmpteTime(playStart)
        val end = parseSmpteTime(playEnd)
        videoViewerFragment.binding.playerView.seekTo(start - videoViewerFragment.assetObject.getSom())
        if (start != end) {
            videoViewerFragment.chatEndPosition = end - videoViewerFragment.assetObject.getSom()

            videoViewerFragment.binding.playerView.play()

            videoViewerFragment.isSegmentPending = true
        } else {
            if (videoViewerFragment.binding.playerView.isPlaying) {
                videoViewerFragment.isSegmentPending = true
                videoViewerFragment.chatEndPosition = end - videoViewerFragment.assetObject.getSom()
            } else {
                videoViewerFragment.binding.playerView.pause()
            }
        }
    }

    /**
     * Ids 1 to 4 create a new metadata, all comments, Snp comments or approval history fragment.
     * Any other id keeps the current fragment, and if there is none, nothing changes. Only the
     * comments tab gets this fragment as its listener.
     */
    private fun showTab(tabId: Int) {
        currentFragment = when (tabId) {
            1 -> {
                MetadataFragment()
            }
            2 -> {
                AllCommentsFragment().apply { listener = this@CommentFragment }
            }
            3 -> {
                SnpCommentsFragment()
            }
            4 -> {
                ApprovalHistoryFragment()
            }
            else -> {
                currentFragment
            }
        }
        if (currentFragment != null) {
            // Each tab receives this fragment's own arguments bundle, including the item list and
            // any permission lists stored so far.
            currentFragment?.arguments = arguments
            // Highlights the chosen tab's icon and label colour and greys the other three. Each
            // branch sets all four tabs, so no earlier highlight survives.
            when (tabId) {
                1 -> {
                    fragmentViwerBinding.includeLayout.imgMetadata.setBackgroundResource(R.drawable.ic_meta_data_viewer_selected)
                    fragmentViwerBinding.includeLayout.imgAllComments.setBackgroundResource(R.drawable.ic_all_comment_viewer_un_selected)
                    fragmentViwerBinding.includeLayout.imgSnpComments.setBackgroundResource(R.drawable.ic_snp_comment_sun_elected)
                    fragmentViwerBinding.includeLayout.imgApprovalHistory.setBackgroundResource(R.drawable.ic_approval_history_un_slected)

                    fragmentViwerBinding.includeLayout.tvLabelMetaData.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.btn_login_background_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelAllComments.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelSnapShotComments.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelApprovalHistory.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )

                }
                2 -> {
                    fragmentViwerBinding.includeLayout.imgMetadata.setBackgroundResource(R.drawable.ic_meta_data_viewer_un_selected)
                    fragmentViwerBinding.includeLayout.imgAllComments.setBackgroundResource(R.drawable.ic_all_comment_viewer_selected)
                    fragmentViwerBinding.includeLayout.imgSnpComments.setBackgroundResource(R.drawable.ic_snp_comment_sun_elected)
                    fragmentViwerBinding.includeLayout.imgApprovalHistory.setBackgroundResource(R.drawable.ic_approval_history_un_slected)

                    fragmentViwerBinding.includeLayout.tvLabelMetaData.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelAllComments.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.btn_login_background_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelSnapShotComments.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelApprovalHistory.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                }
                3 -> {
                    fragmentViwerBinding.includeLayout.imgMetadata.setBackgroundResource(R.drawable.ic_meta_data_viewer_un_selected)
                    fragmentViwerBinding.includeLayout.imgAllComments.setBackgroundResource(R.drawable.ic_all_comment_viewer_un_selected)
                    fragmentViwerBinding.includeLayout.imgSnpComments.setBackgroundResource(R.drawable.ic_snp_comment_selected)
                    fragmentViwerBinding.includeLayout.imgApprovalHistory.setBackgroundResource(R.drawable.ic_approval_history_un_slected)

                    fragmentViwerBinding.includeLayout.tvLabelMetaData.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelAllComments.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelSnapShotComments.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.btn_login_background_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelApprovalHistory.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                }
                4 -> {
                    fragmentViwerBinding.includeLayout.imgMetadata.setBackgroundResource(R.drawable.ic_meta_data_viewer_un_selected)
                    fragmentViwerBinding.includeLayout.imgAllComments.setBackgroundResource(R.drawable.ic_all_comment_viewer_un_selected)
                    fragmentViwerBinding.includeLayout.imgSnpComments.setBackgroundResource(R.drawable.ic_snp_comment_sun_elected)
                    fragmentViwerBinding.includeLayout.imgApprovalHistory.setBackgroundResource(R.drawable.ic_approval_history_slected)

                    fragmentViwerBinding.includeLayout.tvLabelMetaData.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelAllComments.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelSnapShotComments.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.light_grey_text_color)
                    )
                    fragmentViwerBinding.includeLayout.tvLabelApprovalHistory.setTextColor(
                        ContextCompat.getColor(activityContext, R.color.btn_login_background_color)
                    )

                }
            }
            // The tab is tagged by its class name and placed in
            // fl_fragment_meta_data_container_viewer, replacing whichever tab was there.
            val tag = currentFragment?.javaClass?.name
            val fragmentManager = activity!!.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fl_fragment_meta_data_container_viewer, currentFragment!!, tag)
            fragmentTransaction.commit()
        }
    }

    override fun onDestroy() {
        // Clears the viewer-open flag set in onCreateView before the fragment is destroyed.
        fragmentChangesListener.setViewerOpen(false)
        super.onDestroy()
    }

}
