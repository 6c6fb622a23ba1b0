/*
 * Plays one review asset and turns range selections on it into comment dialogs. onCreateView
 * builds an AssetObject from the ASSET argument, with a secure URL, keys, the start-of-media
 * offset and subtitles, and hands it to the player view. It then asks the view model for secure
 * info. LiveData observers in onViewCreated finish setup: secure info shows the player with a
 * watermark or disables it, a downloaded subtitle body is saved and parsed into the player, and
 * player options toggle orientation or go back. Playback progress applies the chat segment, and
 * parseTimeCode opens a CommentDialog on the parent CommentFragment.
 */
package app.comments.viewer

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.chat.util.*
import app.review.dialog.CommentDialog
import app.receiver.ResultDispatcher
import app.search.model.WaterMarkRequest
import app.session.AppState
import app.session.SessionPrefs as UserPreferenceData
import app.session.Watermark
import app.ui.binding.VideoPlayerBindingBase
import app.ui.content.ContentFragment
import app.callback.Checkable
import app.player.ClearPlayerController
import app.player.viewmodel.PlayerViewModel
import com.lorvolia.player.ClearPlayerView
import com.lorvolia.player.SecurePlayBack
import com.lorvolia.player.datamodels.AssetObject
import com.lorvolia.player.datamodels.SubtitleDataResponse
import com.ralletec.mobile.contentlive.R
import com.ralletec.mobile.contentlive.application.CLApplication
import com.ralletec.mobile.contentlive.common.activity.LandingActivity
import com.ralletec.mobile.contentlive.data.model.AssetData
import com.ralletec.mobile.contentlive.data.model.DataParser
import com.ralletec.mobile.contentlive.data.model.PlayerOptions
import com.ralletec.mobile.contentlive.data.model.SecureInfoBody
import player.settings.callback.SettingsTag
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.TimeZone

class VideoViewerFragment : ContentFragment(), SettingsTag, Checkable,
    ResultDispatcher.ResultListener {

    /**
     * The videoview frame inside the player view, looked up at the end of onCreateView and used as
     * the watermark's host.
     */
    private lateinit var playerFrame: FrameLayout
    private var assetData = AssetData()
    lateinit var assetObject: AssetObject
    lateinit var binding: VideoPlayerBindingBase
    /**
     * True once setAsset has run; onDestroyView and onResume release the player only while it is
     * set and clear it, so a release is never repeated.
     */
    private var isPrepared = false
    /**
     * True until the first playback progress tick, which performs the initial seek; onCreateView
     * also reads it to choose the chat branch.
     */
    private var isFirstLoad = true
    /**
     * Set together with isSegmentPending for a single-point chat clip, so the first progress tick
     * pauses right after seeking instead of playing.
     */
    private var isChatStartPending = false
    /**
     * A pause that is still owed for the chat segment; cleared as soon as that pause happens.
     */
    var isSegmentPending = false
    /**
     * Player-relative end of the chat segment in ms, computed as endTime minus som; for example 3
     * 620 480 minus 3 610 480 gives 10 000.
     */
    var chatEndPosition = 0L
    /**
     * Player-relative start in ms; it is stored by setSeekPosition and applied only on the first
     * progress tick.
     */
    private var seekPosition = 0L

    lateinit var listener: VideoViewerListener
    private lateinit var viewModel: PlayerViewModel
    private var watermarkManager: Watermark? = null
    /**
     * Kept by fetchSubtitle so the response observer can name the local copy after the URL's last
     * path segment.
     */
    private var subtitleUrl: String? = null
    /**
     * Absolute path of that copy under filesDir; onDestroyView deletes it.
     */
    private var subtitleFilePath: String? = null
    private var subtitleResponse: SubtitleDataResponse? = null
    private var securePlayBack: SecurePlayBack? = null
    private lateinit var userPreferenceData2: UserPreferenceData
    private var clearPlayerView: ClearPlayerView? = null

    interface VideoViewerListener

    /**
     * Reads the current resource orientation and swaps the fullscreen icon: portrait shows
     * enter-fullscreen, landscape shows exit. Any other value leaves the icon unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> binding.fullscreenButton.setBackgroundResource(R.drawable.ic_player_fullscreen)
            Configuration.ORIENTATION_LANDSCAPE -> binding.fullscreenButton.setBackgroundResource(
                R.drawable.ic_fullscreen_exit
            )
        }
    }

    /**
     * Registers as LandingActivity's back handler; onDetach clears it again so the activity holds
     * no reference to a detached fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LandingActivity) {
            (context).backHandler = this
        }
    }

    /**
     * With any back stack entry it pops one and returns true; otherwise it forwards to the
     * activity's back press and returns false. The !! throws when no activity is attached.
     */
    override fun isAvailable(): Boolean {
        if (activity?.supportFragmentManager?.backStackEntryCount!! > 0) {
            activity!!.supportFragmentManager.popBackStack()
            return true
        }
        activity?.onBackPressed()
        return false
    }

    override fun onDetach() {
        super.onDetach()
        if (activityContext is LandingActivity) {
            (activityContext as LandingActivity).backHandler = null
        }
    }

    /**
     * Locks the activity back to portrait, cancels and drops the watermark timer, releases a
     * prepared player and removes the downloaded subtitle file.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        watermarkManager?.timer?.let { it.cancel(); watermarkManager?.timer = null }
        if (isPrepared) {
            isPrepared = false
            binding.playerView.release()
        }
        subtitleFilePath?.let { File(it).delete() }
    }

    override fun onStop() {
        super.onStop()
        binding.playerView.pause()
    }
    /**
     * When the session is out or the player is unprepared, it releases the player and leaves
     * isPrepared false, so later resumes do not play until a new view is built; otherwise playback
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        userPreferenceData = UserPreferenceData.instance(CLApplication.instance)
        var isSessionOut = userPreferenceData.isSessionOut
        if (isSessionOut || isPrepared.not()) {
            isPrepared = false
            binding.playerView.release()
        } else {
            binding.playerView.play()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Unspecified orientation lets the device rotate while the player is shown; onDestroyView
        // restores portrait.
        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        viewModel = ViewModelProviders.of(this).get(PlayerViewModel::class.java)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_videoviewer, group, false
        )
        binding.handler = viewModel
        val handler = Handler()
        val resultReceiver = ResultDispatcher(handler)
        userPreferenceData2 = UserPreferenceData.instance(activityContext)
        // The cast throws if the arguments carry no ASSET entry.
        assetData = arguments?.getSerializable("ASSET") as AssetData
        assetObject = AssetObject()
        securePlayBack = SecurePlayBack()
        binding.fullscreenButton.setBackgroundResource(R.drawable.ic_player_fullscreen)
        // The player view calls back into this fragment for playback events, range selections
        // (parseTimeCode) and subtitle downloads (fetchSubtitle).
        binding.playerView.setPlayerViewCallbacksListener(this)
        clearPlayerView = binding.playerView
        assetObject.aes = AppState.COMMON_KEY.decodeBase64()
        assetObject.token = userPreferenceData2.token
        // A null tenant or tenant "2012" gets a fixed host header; every other tenant gets an
        // empty one.
        assetObject.header = when (userPreferenceData2.tenantId) {
            null, "2012" -> "video.portal.example"
            else -> ""
        }
        // The secure URL is built from the asset URL, session token, Base64-decoded common key and
        // server time difference; the private key that securePlayBack then exposes is copied into
        // assetObject.rsa.
        val secureUrl = securePlayBack?.createSecureUrl(
            assetData.url, userPreferenceData.token, (
                AppState.COMMON_KEY).decodeBase64(
            ), null, userPreferenceData.serverTimeDiff, false, null
        )
        assetObject.url = secureUrl
        assetObject.rsa = securePlayBack?.privateKey
        assetObject.isOffline = false
        assetObject.assetType = assetData.assetType
        assetObject.assetName = assetData.assetName
        assetObject.fis = assetData.fis
        // som is an HH:mm:ss:FF timecode string, and the !! throws when it is null.
        var som = assetData.som!!
        try {
            // the fourth field (frames) is converted to milliseconds at fis before it is read as SS
            val updSom = som.split(":").toMutableList()
            // SimpleDateFormat reads "SS" as milliseconds in UTC, so the converted frame field is
            // added as milliseconds with no local offset. A wrong field count or a
            // non-numeric field falls through to som = 0. A null som throws before the try.
            updSom[3] = "00:00:00:${updSom[3]}".timecodeToMillis(assetData.fis!!).toString()
            // joinToString separates with ", ", so replacing that with ":" rebuilds the timecode;
            // for example [01, 00, 10, 480] gives "01:00:10:480", which parses to 3 610 480 ms.
            som = updSom.joinToString().replace(", ", ":")
            assetObject.som =
                SimpleDateFormat("HH:mm:ss:SS").apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(som).time
        } catch (e: Exception) {
            e.printStackTrace()
            assetObject.som = 0
        }
        // The asset time zone is set only when a local zone is stored.
        UserPreferenceData.instance(activityContext).getLocalTimeZone()?.let {
            assetObject.timeZone = UserPreferenceData.instance(activityContext).getLocalTimeZone()
        }
        assetObject.isOffline = false
        // Point comments and mark-in each need their own permission flag, and a null flag throws.
        if (assetData.isHavePointCommentPermission!!) {
            binding.playerView.setPointEnabled(true)
        }
        if (assetData.isHaveSegmentCommentPermission!!) {
            binding.playerView.setMarkInEnabled(true)
        }
        binding.playerView.setTrickPlayEnabled(true)
        binding.playerView.setControlsVisible(true)
        binding.playerView.setFrameEnabled(true)
        binding.playerView.setSettingsEnabled(true)
        // Subtitle choices are offered only when essence details came with the asset.
        if (assetData.getEssenceDetailsResponse != null) {
            assetObject.subTitleList =
                viewModel.parseBitrates(assetData.getEssenceDetailsResponse!!)
            binding.playerView.setSubtitleList(assetObject)
        }
        binding.playerView.setAsset(assetObject)
        isPrepared = true

        // The watermark request is serialized and HMAC-signed before extraValue is set, so every
        // field it carries must be filled before toJsonString. The reply arrives through the
        // secureInfo observer.
        val apiRequestBody = WaterMarkRequest()
        apiRequestBody.userId = userPreferenceData.userId
        apiRequestBody.deviceType = "MOBILE"
        apiRequestBody.isToBeEncrypted = 1
        apiRequestBody.tenantId = userPreferenceData.tenantId
        apiRequestBody.tsId = currentTimestampKey(activity!!)
        val json = DataParser.toJsonString(apiRequestBody)
        apiRequestBody.extraValue = signWithHmac(activity!!, json)
        val headers = buildUserHeaders(activity!!)
        viewModel.fetchSecureInfo(apiRequestBody, headers)

        // The segment start relative to the asset gives the seek target; for example startTime 3
        // 615 480 with som 3 610 480 seeks to 5 000. An equal start and end, or any load after the
        // first, means pause at the start. Otherwise playback pauses once progress reaches
        // chatEndPosition.
        if (assetData.isFromChat) {
            val segmentStartTime = assetData.startTime
            val segmentEndTime = assetData.endTime
            val assetStartTime = assetObject.som
            setSeekPosition(segmentStartTime - assetStartTime)
            if (segmentStartTime == segmentEndTime || isFirstLoad.not()) {
                isSegmentPending = true
                isChatStartPending = true
            } else {
                isSegmentPending = true
                chatEndPosition = segmentEndTime - assetStartTime
            }
        }

        playerFrame = binding.playerView.findViewById<FrameLayout>(R.id.videoview)!!
        watermarkManager = Watermark(playerFrame, activity!!)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // For FULLSCREEN, portrait forces landscape. Landscape forces portrait and then
        // unspecified, so the screen rotates back and the sensor can take over again. Any other
        // option pops the back stack when it holds more than one entry, else triggers the
        // activity's back press.
        viewModel.playerOptions.observe(viewLifecycleOwner, Observer {
            when (it) {
                PlayerOptions.FULLSCREEN -> {
                    when (resources.configuration.orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            activity!!.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            binding.fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen_exit)
                        }
                        Configuration.ORIENTATION_LANDSCAPE -> {
                            binding.fullscreenButton.setBackgroundResource(R.drawable.ic_player_fullscreen)
                            activity!!.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            activity!!.requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                    }
                }
                else -> {
                    if (activity?.supportFragmentManager?.backStackEntryCount!! > 1) {
                        activity!!.supportFragmentManager.popBackStack()
                    } else {
                        activity?.onBackPressed()
                    }
                }
            }
        })

        // A null result sends the player the text "11322" and disables the whole player view tree.
        // Otherwise applyWatermark decides whether the player becomes visible.
        viewModel.secureInfo.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                applyWatermark(it)
            } else {
                clearPlayerView?.let {
                    binding.playerView.onTextSelected("11322")
                }
                setViewTreeEnabled(binding.playerView, false)
            }
        })

        // Copies the subtitle body in 4 KB chunks into a private app file; MODE_PRIVATE overwrites
        // an earlier copy with the same name. IOExceptions are only printed, and loading still
        // runs afterwards. A failed read there falls back to a null subtitle.
        viewModel.responseBody.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val file = File(subtitleUrl)
                val fileName = file.name
                val context = activity!!
                var input: InputStream? = null
                var fos: OutputStream? = null
                try {
                    try {
                        input = it.byteStream()
                        fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                        val buffer = ByteArray(4 * 1024)
                        var read = 0

                        do {
                            if (input.read(buffer).also { read = it } == -1) {
                                break
                            }
                            fos.write(buffer, 0, read)
                            it.contentLength()
                        } while (true)

                        fos.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        input?.close()
                        fos?.close()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                val subtitleFileUri = File(context.filesDir, fileName)
                subtitleFilePath = subtitleFileUri.absolutePath
                subtitleFilePath?.let {
                    loadSubtitleFile(it)
                }
            }
        })
    }

    /**
     * Only stores the value; onPlaybackProgress seeks to it on the first tick.
     */
    fun setSeekPosition(seekPosition: Long) {
        this.seekPosition = seekPosition
    }

    override fun onSeekComplete() {

    }

    override fun onPlayStart() {

    }

    override fun onPlayPause() {

    }

    override fun onPlayEnd() {

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onPlayerEvent(eventCode: Int, param: Bundle?) {
        // Player events need no handling here.
    }

    /**
     * After the first tick, reaching chatEndPosition while a segment pause is owed pauses once. On
     * the first tick it seeks to seekPosition, then pauses for a pending single-point chat clip or
     * plays, and ends first-load mode. An asset not opened from chat keeps seekPosition 0 and
     * chatEndPosition 0, but isSegmentPending stays false, so it never pauses.
     */
    override fun onPlaybackProgress(progress: Long) {
        if (progress >= chatEndPosition && isSegmentPending && isFirstLoad.not()) {
            binding.playerView.pause()
            isSegmentPending = false
        } else if (isFirstLoad) {
            binding.playerView.seekTo(seekPosition)
            if (isSegmentPending && isChatStartPending) {
                binding.playerView.pause()
                isSegmentPending = false
                isChatStartPending = false
            } else {
                binding.playerView.play()
            }
            isFirstLoad = false
        }
    }

    override fun onBufferUpdate(buffer: Int) {
    }

    override fun onSubtitleSelected(langCode: String?) {

    }

    /**
     * Selection timecodes are player-relative. Each is converted to ms at fis, offset by som and
     * formatted back, so the dialog shows the asset's own timecodes. listener must be a
     * CommentFragment or the cast throws. A chat video without revReqId gets only a toast. Equal
     * times open a point comment; otherwise the label is "start - end".
     */
    override fun parseTimeCode(startTime: String?, endTime: String?) {
        val sTimeMs = startTime!!.timecodeToMillis(assetData.fis!!)
        val sTime =
            formatTimecode(assetObject.som + sTimeMs, assetData.fis!!)

        val eMs = endTime!!.timecodeToMillis(assetData.fis!!)
        val eTime =
            formatTimecode(assetObject.som + eMs, assetData.fis!!)

        val parentFragment = (listener as CommentFragment)
        parentFragment.timeCodeIn = sTime!!
        parentFragment.timeCodeOut = eTime!!

        // Opened from chat gives IS_FROM_CHAT; otherwise a current item with no revReqId gives
        // JUST_FOR_CHAT; everything else stays empty.
        var editType = ""
        if (parentFragment.isOpenFromChat) {
            editType = "IS_FROM_CHAT"
        } else if (parentFragment.messageItemList[parentFragment.videoPosition].revReqId.isNullOrEmpty()) {
            editType = "JUST_FOR_CHAT"
        }

        if (parentFragment.isOpenFromChat && parentFragment.messageItemList[parentFragment.videoPosition].revReqId.isNullOrEmpty()) {
            Toast.makeText(
                parentFragment.activityContext,
                "Not allowed to comment for video from chat",
                Toast.LENGTH_SHORT
            ).show()
        } else if (sTime == eTime) {
            val commentDialog = CommentDialog(
                parentFragment.activityContext,
                parentFragment,
                sTime,
                editType
            )
            commentDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            commentDialog.show()
        } else {
            val commentDialog =
                CommentDialog(
                    parentFragment.activityContext,
                    parentFragment,
                    sTime + " - " + eTime,
                    editType
                )
            commentDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            commentDialog.show()
        }
    }

    /**
     * Stores the URL for naming the saved file, appends the session token as the id query
     * parameter and requests the body with fixed headers; the result comes back through the
     * responseBody observer.
     */
    override fun fetchSubtitle(position: Int, criteria: String?, subtitleUrl: String?) {
        this.subtitleUrl = subtitleUrl
        val url = "${subtitleUrl!!}?id=${userPreferenceData.token}"
        // subtitle headers are only built while attached to an activity
        activity!!

        val headers:HashMap<String,Any> = hashMapOf(
            "User-Agent" to "iPad",
            "referer" to "video.portal.example"
        )

        viewModel.fetchResponseBody(url, headers)
    }

    private fun applyWatermark(secureInfoBody: SecureInfoBody) {
        // A null secureInfo makes input!! throw inside the try, so it is printed like a parse
        // failure and the player stays hidden.
        val input = secureInfoBody.secureInfo?.toByteArray()
        try {
            val watermarkModel = viewModel.parseWatermarking(input!!, assetData)
            // The player is shown only when the watermark text exists. A parse failure is printed
            // and leaves the view as it is. Secure info read this far lets the player's
            // first-frame check pass.
            if (watermarkModel?.waterMarkText != null) {
                ClearPlayerController.secureVerified = true
                binding.playerView.visibility = View.VISIBLE
                watermarkManager?.show(assetData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the whole file with one read sized by available(), decodes it as UTF-8 and parses it
     * as JSON. Any failure applies null, which clears the subtitle in the player.
     */
    private fun loadSubtitleFile(fileName: String) {
        try {
            val file = File(fileName)
            val fileInputStream = FileInputStream(file)
            val size: Int = fileInputStream.available()
            val buffer = ByteArray(size)

            fileInputStream.read(buffer)
            fileInputStream.close()

            val content = String(buffer, Charset.forName("UTF-8"))
            subtitleResponse =
                DataParser.parseJson(content, SubtitleDataResponse::class.java)
            applySubtitle(subtitleResponse)
        } catch (fe: FileNotFoundException) {
            applySubtitle(null)
            fe.printStackTrace()
        } catch (ex: Exception) {
            applySubtitle(null)
            ex.printStackTrace()
        }
    }

    /**
     * The player reads the selected subtitle from assetObject, so it is stored there before
     * setSubtitle is called.
     */
    private fun applySubtitle(subtitleDataResponse: SubtitleDataResponse?) {
        assetObject.selectedSubtitleModel = subtitleDataResponse
        binding.playerView.setSubtitle(assetObject)
    }

    override fun onPlayerError(error: String?) {

    }

}
