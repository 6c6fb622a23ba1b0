/*
 * Gathers helpers for an Android chat client: date and timecode conversion, view, avatar and
 * dialog handling, image-loader thread pools and cache folders, request headers and HMAC signing,
 * and room and member bookkeeping on top of ChatManager's database. initChatSession sets
 * ChatManager's config, current user and message handler, and builds the PubNub client.
 * formatUserNames, buildApsPayload and the notification functions later read that current user and
 * database. notifyNewMessage and notifyRoomMembersChanged pass their results to
 * NotificationHelper, using the name and member helpers further down. The shared mutable state
 * here is progressDialog, managed by showProgressDialog, isProgressDialogShowing and
 * dismissProgressDialog, plus the RxJava hook slots that hookObservable reads.
 */
@file:JvmName("ChatUtilsKt")

package app.chat.util

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import app.chat.ChatConfig
import app.chat.ChatManager
import app.chat.DrawableRes
import app.chat.ResIds
import app.chat.db.SerializeUtil
import app.chat.listener.ChatMessageHandler
import app.chat.message.TransferHelper
import app.chat.notification.NotificationHelper
import app.pubnub.PresenceListener
import app.pubnub.PubNubManager
import app.pubnub.TimeTokenCallback
import app.session.AppState
import app.session.SessionPrefs
import app.util.AppUtils
import app.util.PreferenceHelper
import app.config.AppConfigKeys
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.lorvolia.im.core.db.IMAppDatabase
import com.lorvolia.im.core.model.IMAlertMessage
import com.lorvolia.im.core.model.IMChatMessage
import com.lorvolia.im.core.model.IMChatRoomDetail
import com.lorvolia.im.core.model.IMChatUser
import com.lorvolia.im.ui.activities.IMChatActivity
import com.lorvolia.im.ui.activities.IMChatUserListActivity
import com.google.firebase.iid.FirebaseInstanceId
import com.ralletec.mobile.contentlive.R
import com.ralletec.mobile.contentlive.application.CLApplication
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNReconnectionPolicy
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import okhttp3.HttpUrl
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringReader
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Formatter
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList
import org.xml.sax.InputSource
import org.xml.sax.SAXException

/**
 * Single dialog shared by showProgressDialog, isProgressDialogShowing and dismissProgressDialog;
 * it is created on first show and kept until dismissProgressDialog sets it back to null.
 */
var progressDialog: Dialog? = null

@Volatile var observableHook: io.reactivex.functions.Function<in io.reactivex.Observable<*>, out io.reactivex.Observable<*>>? = null

/**
 * Held with the same visibility rule as observableHook, for Maybe sources.
 */
@Volatile var maybeHook: io.reactivex.functions.Function<in io.reactivex.Maybe<*>, out io.reactivex.Maybe<*>>? = null

@Volatile var singleHook: io.reactivex.functions.Function<in io.reactivex.Single<*>, out io.reactivex.Single<*>>? = null

@Volatile var completableHook: io.reactivex.functions.Function<in io.reactivex.Completable, out io.reactivex.Completable>? = null

/**
 * Reads a date such as "Mar 05, 2021" and rewrites it as "05 Mar 2021"; month names are matched
 * and printed in the device's default locale. Text that does not parse gives an empty result after
 * the stack trace is printed.
 */
fun formatDateDmy(isoText: String): String {
        val show = SimpleDateFormat("MMM dd',' yyyy", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        return try {
            val date = show.parse(isoText)
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

/**
 * Converts a 12-hour time plus day/month/year, e.g. "02:30PM 05/03/2021", into
 * "2021-03-05T14:30:00.0000". Input is parsed with US AM/PM markers, and the seconds and
 * four-digit fraction are always zero because the input carries neither. Unparseable text yields
 * an empty string.
 */
fun formatDateIso(dateText: String): String {
    val show = SimpleDateFormat("hh:mma dd/MM/yyyy", Locale.US)
    val outputFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.getDefault())
    return try {
        val date = show.parse(dateText)
        outputFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        ""
    }

}

/**
 * Turns an "HH:mm:ss:ff" timecode into milliseconds by multiplying the fourth field by 4 and
 * reading it as the millisecond field, in UTC so the epoch-based result equals the time of day.
 * Example: "01:00:10:05" becomes "01:00:10:20" and returns 3,610,020. Fewer than four fields, a
 * non-numeric fourth field or unparseable text throw instead of returning a default.
 */
fun parseSmpteTime(timecode: String): Long {
    val pieces: MutableList<String> = timecode.split(":").toMutableList()
    val frames = pieces[3].toInt()
    pieces[3] = (frames * 4).toString()
    // Joining with ", " and then replacing ", " with ":" reassembles the fields colon-separated.
    val updatedTimecode: String = pieces.joinToString(", ").replace(", ", ":")
    val fmt = SimpleDateFormat("HH:mm:ss:SS")
    fmt.timeZone = TimeZone.getTimeZone("UTC")
    val d2: Date = fmt.parse(updatedTimecode)
    return d2.time
}

/**
 * Uses the application instance, so no caller context is needed; with no active network it returns
 * false.
 */
fun isNetworkConnected(): Boolean {
    val cm = CLApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = cm.activeNetworkInfo
    return networkInfo != null && networkInfo.isConnected

}

/**
 * The transform wins when given. Otherwise a CharSequence (null included, which Appendable writes
 * as "null") or a Char is appended directly, and anything else through toString. Because the
 * second branch catches null, toString is never called on null.
 */
fun <T> Appendable.appendWithTransform(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

/**
 * Reads the ANDROID_ID secure setting through the application's content resolver; the platform can
 * return null, which buildRequestHeaders and buildUserHeaders concatenate as text.
 */
fun getAndroidId(): String? {
    return Settings.Secure.getString(
        CLApplication.instance.contentResolver, Settings.Secure.ANDROID_ID
    )
}

/**
 * Wraps the array rather than copying it, so later writes to the array show through the returned
 * list.
 */
fun <T> Array<out T>.arrayToList(): List<T> {
    return asList()
}

/**
 * Parses a preferences XML response and stores the Global.Timezone value in SessionPrefs under
 * LOCAL_TIME_ZONE. Parser, SAX and I/O exceptions are caught without rethrowing. Each Preference
 * element needs at least one attribute, and the matching one needs a Value child with text, or the
 * loop throws.
 */
@Throws(java.io.UnsupportedEncodingException::class)
fun saveTimeZoneFromXml(responseText: String, sessionPrefs: SessionPrefs) {
    val tzTagList: List<String> = ArrayList()
    val builderFactory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
    // Refuse DOCTYPE declarations where the parser supports it, so no external entities are resolved
    try {
        builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
    } catch (ignored: ParserConfigurationException) {
    }
    val builder: DocumentBuilder

    var timezone: String
    var doc: Document? = null
    try {
        builder = builderFactory.newDocumentBuilder()
        val xmlSource: InputSource = InputSource()
        xmlSource.characterStream = StringReader(responseText)
        doc = builder.parse(xmlSource)

    } catch (e: ParserConfigurationException) {
        "Error: " + e.message

    } catch (e: SAXException) {
        "Error: " + e.message

    } catch (e: IOException) {
        "Error: " + e.message

    }
    // A parse failure leaves doc null, and then nothing is saved.
    val nodeList: NodeList = doc?.getElementsByTagName("Preference") ?: return
    // Every matching Preference commits its value, so with several matches the last one in
    // document order is the one left stored.
    for (i in 0 until nodeList.length) {
        val nodelist: Element = nodeList.item(i) as Element
        // Only the attribute at index 0 of the element's attribute map is compared with
        // "Global.Timezone".
        val attribute: String = nodelist.attributes.item(0).nodeValue
        if (attribute == "Global.Timezone") {
            val tag: String =
                (nodelist.getElementsByTagName("Value").item(0) as Element).firstChild.nodeValue
            // Values of ten or more characters keep characters 1 through 9 with '+' turned into a
            // space, e.g. "(GMT+05:30) Chennai" gives "GMT 05:30"; shorter values are stored
            // unchanged.
            timezone =
                if (tag.length >= 10) tag.substring(1, 10).replace("+", " ") else tag

            // commit() writes synchronously, so the value is persisted before the next element is
            // examined.
            sessionPrefs.editor.putString("LOCAL_TIME_ZONE", timezone).commit()
        }
    }

}

/**
 * Splits into pieces of the given length; the last piece may be shorter, and a length below 1
 * throws IllegalArgumentException. Example: "abcde".chunkString(2) is [ab, cd, e].
 */
fun CharSequence.chunkString(length: Int): List<String> = chunked(length)


/**
 * Returns the view to its untransformed state: full opacity, unit scale, no translation or
 * rotation, pivot at the centre of the measured size (0,0 before the first measure), and no
 * interpolator on its compat animator.
 */
fun View.resetViewState() {
    ViewCompat.setAlpha(this, 1f)
    scaleY = 1f
    scaleX = 1f
    translationY = 0f
    translationX = 0f
    rotation = 0f
    rotationY = 0f
    rotationX = 0f
    pivotY = (measuredHeight / 2).toFloat()
    pivotX = (measuredWidth / 2).toFloat()
    ViewCompat.animate(this).setInterpolator(null as Interpolator?)
}

/**
 * A Collection reports its size without being iterated; any other Iterable gets default. For
 * example, a list of two gives 2, while a sequence-backed iterable gives the default.
 */
fun <T> Iterable<T>.sizeOrDefault(default:Int)=if (this is Collection<*>) this.size else default


/**
 * Builds a fixed-size pool: core and maximum are both maxThreadCount with zero keep-alive, and the
 * queue is unbounded, so extra tasks wait instead of starting more threads. LIFO mode swaps in a
 * deque so the newest queued task runs first; any other mode keeps FIFO order. A maxThreadCount
 * below 1 makes ThreadPoolExecutor throw.
 */
fun createTaskExecutor(
    maxThreadCount: Int, threadPriority: Int, tasksProcessingType: com.nostra13.universalimageloader.core.assist.QueueProcessingType
): Executor {
    var taskQueue: BlockingQueue<Runnable> = LinkedBlockingQueue<Runnable>()
    if (tasksProcessingType === com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO) taskQueue = com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque<Runnable>()
    // Threads are named through NamedThreadFactory with the "uil-pool-" prefix, e.g.
    // "uil-pool-1-thread-1" when this is the first NamedThreadFactory created.
    return ThreadPoolExecutor(
        maxThreadCount,
        maxThreadCount,
        0L,
        TimeUnit.MILLISECONDS,
        taskQueue,
        NamedThreadFactory(threadPriority, "uil-pool-")
    )
}

/**
 * Picks a cache directory in three steps. First comes the app's external cache folder, when
 * preferExternal is set, storage is mounted and WRITE_EXTERNAL_STORAGE is granted. Next is
 * context.cacheDir, and if that is null, a path built from the package name.
 */
fun getDiskCacheDir(context: Context, preferExternal: Boolean): File? {
    var appCacheDir: File? = null
    var externalStorageState: String = ""
    // Reading the storage state is guarded; when it throws, the state keeps its initial value and
    // the external branch is skipped.
    try {
        externalStorageState = Environment.getExternalStorageState()
    } catch (ignored: NullPointerException) {
    }
    catch (ignored: IncompatibleClassChangeError) {
    }
    // "mounted"
    if (preferExternal && Environment.MEDIA_MOUNTED == externalStorageState && context.checkCallingOrSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        // Builds <external storage>/Android/data/<package name>/cache.
        appCacheDir = File(
            File(
                Environment.getExternalStorageDirectory(), "Android"
            ), "data"
        )
        appCacheDir = File(File(appCacheDir, context.packageName), "cache")
        // Only a newly created directory gets a .nomedia marker, which keeps the media scanner
        // from indexing cached images; failing to create the marker is logged and the directory is
        // still used.
        if (!appCacheDir.exists()) {
            if (appCacheDir.mkdirs()) {
                try {
                    File(appCacheDir, ".nomedia").createNewFile()
                } catch (e: IOException) {
                    com.nostra13.universalimageloader.utils.L.i(
                        "Can't create \".nomedia\" file in application external cache directory"
                    )
                }
            } else {
                // A directory that cannot be created is dropped so the internal cache below is
                // used.
                com.nostra13.universalimageloader.utils.L.w("Unable to create external cache directory")
                appCacheDir = null
            }
        }
    }
    if (appCacheDir == null) {
        appCacheDir = context.cacheDir
    }
    // Last resort when the context reports no cache directory; this path is used without checking
    // that it exists.
    if (appCacheDir == null) {
        val cacheDirPath = "/data/data/" + context.packageName + "/cache/"
        com.nostra13.universalimageloader.utils.L.w(
            "Can't define system cache directory! '%s' will be used.", cacheDirPath
        )
        appCacheDir = File(cacheDirPath)
    }
    return appCacheDir
}


/**
 * Turns participants into room members that are not deleted, not muted and have lastUpdatedTime 0.
 * The admin is then appended with the same defaults, unless the list already contains an entry
 * equal to a member holding only the admin's userId. Whether that check matches depends on
 * IMChatRoomMember's equality, and duplicate participants are kept.
 */
fun buildRoomMembers(
    participantList: java.util.ArrayList<IMChatUser>, admin: IMChatUser
): java.util.ArrayList<IMChatRoomDetail.IMChatRoomMember> {
    val members: java.util.ArrayList<IMChatRoomDetail.IMChatRoomMember> =
        java.util.ArrayList<IMChatRoomDetail.IMChatRoomMember>()
    for (user in participantList) {
        val member: IMChatRoomDetail.IMChatRoomMember =
            IMChatRoomDetail.IMChatRoomMember()
        member.userId = user.userId
        member.isDeleted = false
        member.isMute = false
        member.lastUpdatedTime = 0
        members.add(member)
    }
    val adminMember: IMChatRoomDetail.IMChatRoomMember =
        IMChatRoomDetail.IMChatRoomMember()
    adminMember.userId = admin.userId
    if (!members.contains(adminMember)) {
        val member: IMChatRoomDetail.IMChatRoomMember =
            IMChatRoomDetail.IMChatRoomMember()
        member.userId = admin.userId
        member.isDeleted = false
        member.isMute = false
        member.lastUpdatedTime = 0
        members.add(member)
    }
    return members
}

/**
 * Wraps a chat message JSON in an "aps" object with content-available true, sound "default", an
 * alert and the original message. The alert body is "Image" for IMAGE, "Video (<duration>)" for
 * VIDEO (both case-insensitive) and the message text otherwise, with ChatManager's current user
 * name as title. If the message cannot be read or the alert cannot be built, "alert" is added as
 * JSON null.
 */
fun buildApsPayload(messageJson: JsonObject): JsonObject {
    val root: JsonObject = JsonObject()
    val aps: JsonObject = JsonObject()
    aps.add("content-available", com.google.gson.JsonPrimitive(true))
    aps.add("sound", com.google.gson.JsonPrimitive("default"))
    val gson: Gson = Gson()
    val chatMessage: IMChatMessage? = GsonBuilder().create().fromJson(messageJson, IMChatMessage::class.java)
    val alertJson = if (chatMessage != null) {
        try {
            val alert: IMAlertMessage = IMAlertMessage()
            val titleOrBody = when {
                chatMessage.msgType.equals(
                    "IMAGE", true
                ) -> "Image"
                chatMessage.msgType.equals(
                    "VIDEO", true
                ) -> "Video (${chatMessage.msgMultimediaInfo.videoDuration})"
                else -> chatMessage.msgText

            }

            alert.setBody(titleOrBody)
            alert.setTitle(ChatManager.getInstance().currentUser.userName)
            // The alert object becomes a JsonElement by serialising it to a JSON string and
            // parsing that back.
            gson.fromJson(gson.toJson(alert), com.google.gson.JsonElement::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }?.asJsonObject
    } else {
        null
    }
    aps.add("alert", alertJson)
    aps.add("message", messageJson)
    root.add("aps", aps)
    return root
}

/**
 * Joins names with " , ", writes "you" for the current user, and stops after the third name,
 * adding "..." whenever there are more than two. Examples: [A, B] gives "A , B"; [A, B, C] and [A,
 * B, C, D] both give "A , B , C..."; an empty list gives no text.
 */
fun formatUserNames(users: java.util.ArrayList<IMChatUser>): String {
    val namesBuilder: StringBuilder = StringBuilder()
    val currentUser: IMChatUser = ChatManager.getInstance().currentUser
    for (i in users.indices) {
        if (i != 0) namesBuilder.append(" , ")
        val user: IMChatUser = users.get(i)
        namesBuilder.append(if (currentUser.userId == user.userId) "you" else user.userName)
        if (i == 2 && users.size > 2) {
            namesBuilder.append("...")
            break
        }
    }
    return namesBuilder.toString()
}

/**
 * Posts a summary notification built from every unread message in the database; the given message
 * only supplies the room whose mute flag is checked. One room with unread messages opens that
 * room, several open the thread list, and none cancels notification 1001. Nothing changes when the
 * message's room is muted.
 */
fun notifyNewMessage(context: Context, message: IMChatMessage) {
    val chatRoomDetail: IMChatRoomDetail =
        ChatManager.getInstance().getDatabase().chatRoomDao()
            .getRoom(message.roomId)

    if (!chatRoomDetail.isChatRoomMuted) {
        val messages: java.util.ArrayList<IMChatMessage> = java.util.ArrayList(
            ChatManager.getInstance().database
                .chatMessageDao().getUnreadMessages()
        )
        val chatThreadsCount = NotificationHelper.countUniqueRooms(messages)
        if (chatThreadsCount == 1) {
            // With a single room, the first unread message's roomId identifies it.
            val openIntent = NotificationHelper.createChatIntent(
                context, messages[0].roomId
            )
            NotificationHelper.postNotification(
                context,
                openIntent,
                messages.size,
                chatThreadsCount,
                NotificationHelper.buildMessageLines(messages)
            )
        } else if (chatThreadsCount > 1) {
            val openIntent = NotificationHelper.createThreadListIntent(context)
            NotificationHelper.postNotification(
                context,
                openIntent,
                messages.size,
                chatThreadsCount,
                NotificationHelper.buildMessageLines(messages)
            )

        } else {
            val manager: NotificationManager =
                context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
            manager.cancel(1001)
        }
    }
}

/**
 * Posts notifications about membership changes by comparing the incoming room with the stored one.
 * For a known, unmuted room it diffs member ids: stored [a, b, c] and incoming [b, c, d] give
 * added [d] and removed [a]. A room not yet stored whose type is "group" yields an "added you"
 * notice instead, and other unknown rooms post nothing.
 */
fun notifyRoomMembersChanged(context: Context, newDetail: IMChatRoomDetail) {
    if (ChatManager.getInstance().getDatabase().chatRoomDao().roomExists(newDetail.roomId)) {
        val dbDetail: IMChatRoomDetail =
            ChatManager.getInstance().getDatabase().chatRoomDao()
                .getRoom(newDetail.roomId)
        if (!dbDetail.isChatRoomMuted) {
            val newIds: ArrayList<String> = ArrayList<String>()
            for (m in newDetail.roomMembers) {
                newIds.add(m.userId)
            }
            val oldIds: ArrayList<String> =
                ArrayList<String>()
            for (m in dbDetail.roomMembers) {
                oldIds.add(m.userId)
            }
            // Removing each stored id from the incoming ids leaves only the added ones; remove
            // drops one occurrence per call.
            for (id in oldIds) newIds.remove(id)
            val added: ArrayList<IMChatUser> = ChatManager.getInstance().getDatabase().chatUserDao().getUsers(
                java.util.ArrayList<String>(newIds)
            )
            // oldIds is reused: removing every incoming id leaves only members that were removed.
            for (m in newDetail.roomMembers) oldIds.remove(m.userId)
            val removed: ArrayList<IMChatUser> = ChatManager.getInstance().getDatabase().chatUserDao().getUsers(
                java.util.ArrayList<String>(oldIds)
            )
            if (added.size > 0 || removed.size > 0) {
                // A room name equal to "" is replaced with the localized im_to_a_conversation
                // text; any other value is appended after " to ".
                val roomName = if (newDetail.roomName != null && newDetail.roomName == "") {
                    " " + context.resources.getString(ResIds.im_to_a_conversation)
                } else {
                    " to " + newDetail.roomName
                }
                // If the admin is not in the local user table the whole function returns, so
                // neither the added nor the removed notice is posted.
                val adminName: String =
                    ChatManager.getInstance().getDatabase().chatUserDao()
                        .findByUserId(newDetail.adminId)?.userName ?: return
                // Added and removed changes each post their own notification, so one update can
                // produce two.
                if (added.size > 0) {
                    val addedNames: String = formatUserNames(added)
                    val message: String = adminName + " " +
                            context.resources.getString(ResIds.im_added) + " " + addedNames + roomName
                    NotificationHelper.showNotification(context, newDetail.roomId, message)
                }
                if (removed.size > 0) {
                    val removedNames: String = formatUserNames(removed)
                    var membersText: String = removedNames
                    // Any removed-names text containing "you", which formatUserNames writes for
                    // the current user, collapses to just "you".
                    if (membersText.contains("you")) {
                        membersText = "you"
                    }
                    val message: String = adminName + " " +
                            context.resources.getString(ResIds.im_removed) + " " + membersText + roomName
                    NotificationHelper.showNotification(context, newDetail.roomId, message)
                }
            }
        }
    } else if (newDetail.roomType != null && newDetail.roomType == "group") {
        // Without a stored admin user, no notification is posted for the new group.
        val adminUser: IMChatUser? = ChatManager.getInstance().getDatabase().chatUserDao().findByUserId(newDetail.adminId)
        if (adminUser != null) {
            val adminName: String = adminUser.userName
            val message: String =
                adminName + " " + context.resources.getString(ResIds.im_added_you_to_a_conversation)
            NotificationHelper.showNotification(context, newDetail.roomId, message)
        }
    }
}

/**
 * Wires the chat stack for the signed-in user. It builds a ChatConfig from SessionPrefs, the
 * Firebase token and app keys, installs it in ChatManager with a message handler, then configures
 * PubNubManager and a PubNub client from that config. Finally it subscribes to ChatManager's
 * channel list and requests the server time. Order matters: the config must be on ChatManager
 * before its user and handler are copied, and pubnub must be assigned before subscribing or asking
 * for the time.
 */
fun initChatSession(
    context: Context, users: java.util.ArrayList<IMChatUser>?, contextName: String?
) {
    val sessionPrefs: SessionPrefs = SessionPrefs.getInstance(context)
    val imCurrentUser: IMChatUser = IMChatUser()
    imCurrentUser.userId = sessionPrefs.userId
    imCurrentUser.userName = sessionPrefs.userName
    val token: String? = FirebaseInstanceId.getInstance().getToken()
    val config: ChatConfig = ChatConfig(
        users,
        imCurrentUser,
        contextName,
        token,
        AppState.subscribeKey,
        AppState.publishKey,
        60,
        "s3.ap-south-1.amazonaws.com",
        "beta-create-multimedia/images",
        "beta-create-multimedia/videos",
        AppConfigKeys.s3SecretKey,
        AppConfigKeys.s3AccessKey
    )
    val chatManager: ChatManager = ChatManager.getInstance()
    chatManager.config = config
    chatManager.currentUser = chatManager.config.user
    chatManager.messageHandler =
        ChatMessageHandler(chatManager, IMAppDatabase.instance, chatManager.currentUser)
    TransferHelper.initialize(chatManager.context, config)
    // The config's channels list is inserted into the user table before any channel is subscribed.
    IMAppDatabase.instance.chatUserDao().insertAll(chatManager.config.channels)
    val prefHelper: PreferenceHelper = PreferenceHelper.getInstance()
    val fcmToken: String? = chatManager.config.fcmToken
    // The FCM token is stored in PreferenceHelper's preferences under the fixed key shown; apply()
    // writes asynchronously.
    prefHelper.prefs.edit().putString("com.lorvolia.im.FCM REGISTRATION ID", fcmToken).apply()
    val messageHandler: ChatMessageHandler = chatManager.messageHandler
    val pubNubManager: PubNubManager = PubNubManager.getInstance()
    val activeConfig: ChatConfig = chatManager.config
    pubNubManager.publishKey = activeConfig.publishKey
    pubNubManager.subscribeKey = activeConfig.subscribeKey
    pubNubManager.presenceTimeout = activeConfig.presenceTimeout
    pubNubManager.currentUser = chatManager.config.user
    pubNubManager.messageHandler = messageHandler
    val pnConfiguration = PNConfiguration()
    // The PubNub UUID is the user's id, so PubNub identifies this client by the same id used in
    // the chat tables.
    pnConfiguration.setUuid(pubNubManager.currentUser.userId)
    pnConfiguration.setPublishKey(pubNubManager.publishKey)
    pnConfiguration.setSubscribeKey(pubNubManager.subscribeKey)
    pnConfiguration.setPresenceTimeout(pubNubManager.presenceTimeout)
    pnConfiguration.setSecure(true)
    // Dropped connections are retried with the linear policy, and client logging is turned off.
    pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR)
    pnConfiguration.setLogVerbosity(PNLogVerbosity.NONE)
    // The contentlive.server setting points the client at that server's relay, without TLS.
    System.getProperty(app.network.ServerSetting.PROPERTY)?.let { java.net.URI(it) }?.let {
        pnConfiguration.setOrigin(it.authority)
        pnConfiguration.setSecure(false)
    }
    pubNubManager.pubnub = PubNub(pnConfiguration)
    // The client was just created, so removing a fresh PresenceListener and adding another leaves
    // exactly one registered.
    pubNubManager.pubnub.removeListener(PresenceListener(pubNubManager))
    pubNubManager.pubnub.addListener(PresenceListener(pubNubManager))
    PubNubManager.getInstance().subscribeChannels(chatManager.buildChannelList())
    val timeManager: PubNubManager = PubNubManager.getInstance()
    val pubNub: PubNub? = timeManager.pubnub
    if (pubNub != null) {
        // Server time is fetched asynchronously and delivered to TimeTokenCallback, which holds
        // the manager.
        pubNub.time().async(TimeTokenCallback(timeManager))
    }
}

/**
 * Chooses a tick from the other members' receipts, ignoring the current user's own entry. It shows
 * read when every other member has a non-zero msgRead, delivered when every other member has a
 * non-zero msgDelivered, and sent otherwise. With no other members nothing counts as unread, so
 * the read tick shows. The icon is made visible in every case.
 */
fun setMessageStatusIcon(
    statusIcon: ImageView, currentUserId: String, message: IMChatMessage
) {
    var allRead = true
    for (msgMember in message.msgMembers) {
        if (msgMember.msgUserId != currentUserId) {
            if (msgMember.msgRead == 0L) {
                allRead = false
                break
            }
        }
    }
    if (!allRead) {
        // This stays true only if every other member has a non-zero delivery value.
        var someDelivered = true
        for (msgMember in message.msgMembers) {
            if (msgMember.msgUserId != currentUserId) {
                if (msgMember.msgDelivered == 0L) {
                    someDelivered = false
                    break
                }
            }
        }
        statusIcon.setVisibility(View.VISIBLE)
        statusIcon.setImageResource(
            if (someDelivered) DrawableRes.im_ic_tick_delivered else DrawableRes.im_ic_tick_sent
        )
    } else {
        statusIcon.setVisibility(View.VISIBLE)
        statusIcon.setImageResource(DrawableRes.im_ic_tick_read)
    }
}

/**
 * Fills an avatar from, in order of preference, stored thumbnail bytes, a thumbnail URL loaded by
 * Universal Image Loader with options built from the default profile image, or the default image
 * plus initials in txtAvatar. A null user leaves both views untouched.
 */
fun loadUserAvatar(
    user: IMChatUser?, imageView: ImageView, txtAvatar: TextView
) {
    if (user == null) {
        return
    }

    val thumbBytes: ByteArray? = user.userThumbnailBytes
    if (thumbBytes != null) {
        val bitmap: Bitmap? =
            BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.size)
        // Decoded bytes are shown as a RoundedDrawable with a corner radius of 1000 and no margin;
        // txtAvatar is not changed on this path.
        com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView).setImageDrawable(
            com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(
                bitmap,
                1000,
                0
            )
        )
    } else if (user.userThumbnailURL != null) {
        val options: com.nostra13.universalimageloader.core.DisplayImageOptions =
            AppUtils.buildImageOptions(DrawableRes.im_ic_default_user_profile)
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
            user.userThumbnailURL, imageView, options
        )
    } else {
        imageView.setImageResource(DrawableRes.im_ic_default_user_profile)
        txtAvatar.setVisibility(View.VISIBLE)
        txtAvatar.setTextSize(16f)

        // Trailing empty parts are dropped, as String.split does in Java
        val initials = user.userName
            .replace("  ", " ")
            .replace("  ", " ")
            .replace("  ", " ")
            .split(" ")
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        // Three passes of replacing double spaces shrink runs of up to eight spaces to one before
        // splitting. One word gives the first letter of userName; two or more add the first letter
        // of the second word, e.g. "jane  doe" gives "JD". A name with no words leaves the text
        // empty.
        var initialsText: String = ""
        if (initials.size == 1) {
            initialsText = "" + user.userName[0]
        } else if (initials.size > 1) {
            initialsText = "" + user.userName[0] + initials[1][0]
        }
        txtAvatar.text = initialsText.uppercase(Locale.getDefault())
        txtAvatar.background = null
    }
}

/**
 * Returns true when the running load task is to be stopped before 75% of the data has been copied.
 */
fun isDiskCacheLimited(listener: com.nostra13.universalimageloader.utils.IoUtils.CopyListener?, bytesCopied: Int, totalBytes: Int): Boolean {
    if (listener != null) {
        val p: com.nostra13.universalimageloader.utils.IoUtils.CopyListener = listener
        // Only a listener returning false can stop the copy, and only below 75%: 300 of 1000 bytes
        // is 30% and stops it, 800 of 1000 is 80% and the copy goes on. A null listener never
        // stops it, and totalBytes must be non-zero.
        if (!p.onBytesCopied(bytesCopied, totalBytes)) {
            val percent: Int = bytesCopied * 100 / totalBytes
            if (percent < 75) {
                return true
            }
        }
    }
    return false
}

/**
 * Does nothing for a null context or an Activity that is finishing, since a dialog cannot be shown
 * over a window that is going away. Otherwise it shows a cancelable dialog whose localized OK
 * button has no listener and just closes it.
 */
fun showAlert(context: Context?, title: String?, message: String?) {
    if (context == null || (context is Activity && context.isFinishing)) {
        return
    }

    val builder = androidx.appcompat.app.AlertDialog.Builder(context)
    val params = builder
    params.setTitle(title)
    params.setMessage(message)
    builder.setPositiveButton(context.resources.getString(ResIds.im_ok_txt), null)
    builder.setCancelable(true)
    builder.create().show()

}

/**
 * Shifts a negative remainder into 0 until other for a positive other: (-3).floorMod(5) is 2 and
 * 7.floorMod(5) is 2. An other of 0 throws ArithmeticException.
 */
fun Int.floorMod(other: Int): Int {
    val mod = this % other
    return if (mod < 0) mod + other else mod
}

/**
 * Forward distance from b to this around a cycle of size modulus, in 0 until modulus for a
 * positive modulus: 2.floorModDiff(10, 12) is (2 - 10).floorMod(12) = 4.
 */
fun Int.floorModDiff(b: Int, modulus: Int) =
    (floorMod(modulus) - b.floorMod(modulus)).floorMod(modulus)

/**
 * Converts "HH:MM:SS:FF" to milliseconds, turning the frame count into a fraction of a second by
 * framerate: "00:01:02:12" at 24.0 gives 62000 + 500 = 62500. Fewer than four fields or
 * non-numeric ones fall into the catch and return 0, and extra fields are ignored.
 */
fun String.timecodeToMillis(framerate: Double): Long = try {
    // A framerate of 0.0 is not caught: the frame term becomes infinite, or NaN for 0 frames, and
    // toLong maps those to Long.MAX_VALUE and 0.
    split(":").let { (hours, mins, secs, msecs) ->
        ((hours.toLong() * 3600L + mins.toLong() * 60L + secs.toLong()) * 1000L + msecs.toDouble() / framerate * 1000.0).toLong()
    }
} catch (e: Exception) {
    0L
}

/**
 * Same arithmetic and failure value as timecodeToMillis, e.g. "01:00:00:15" at 30.0 gives 3600000
 * + 500 = 3600500.
 */
fun String.parseTimecodeMillis(framerate: Double): Long = try {
    split(":").let { (hours, mins, secs, msecs) ->
        ((hours.toLong() * 3600L + mins.toLong() * 60L + secs.toLong()) * 1000L + msecs.toDouble() / framerate * 1000.0).toLong()
    }
} catch (e: Exception) {
    0L
}

/**
 * Styles the first case-insensitive match of query in text with bold, a fixed highlight colour and
 * an underline, leaving later matches plain. A blank query or no match returns the text unstyled.
 */
fun highlightMatch(query: String, text: String): Spannable {
    val spannable: Spannable = SpannableString(text)
    if (AppUtils.isBlank(query)) return spannable
    val lowerText = text.lowercase(Locale.US)
    val pos = lowerText.indexOf(query.lowercase(Locale.US))
    val len = query.length
    if (pos != -1) {
        // A ColorStateList with one empty state set matches every state, so the colour applies
        // whatever the view's state.
        val states = arrayOf(intArrayOf())
        val blueHighlightColor = Color.parseColor("#05D4F3")
        val colors = intArrayOf(
            blueHighlightColor
        )
        val csl = ColorStateList(states, colors)
        // A null family and a size of -1 leave font family and text size as they are; only style
        // and colour change.
        spannable.setSpan(
            TextAppearanceSpan(
                null,
                Typeface.BOLD,
                -1,
                csl,
                null
            ), pos, pos + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            UnderlineSpan(),
            pos,
            pos + len,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

/**
 * Returns a new HashCodeFileNameGenerator on each call, which Universal Image Loader uses to name
 * disk-cache files from image URIs.
 */
fun createDefaultCache(): com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
    val defaultCache: com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator = com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()
    return defaultCache
}


/**
 * Chooses a room title: a non-blank roomName wins. Otherwise group rooms list member names (admin
 * first), one-to-one rooms use the other member's name, and other types use the given user's name.
 * A room without roomId falls back to member names. Any exception, including a null roomDetail or
 * a null user where one is needed, gives an empty string.
 */
fun getRoomDisplayName(user: IMChatUser?, roomDetail: IMChatRoomDetail?): String = try {
    if (roomDetail!!.roomId != null) {
        val roomName = if (!AppUtils.isBlank(roomDetail.roomName)) {
            roomDetail.roomName
        } else if (roomDetail.roomType?.equals("group", true) == true) {
            getRoomNames(roomDetail)
        } else if (roomDetail.roomType?.equals("oneToOne", true) == true) {
            getOtherMember(user!!.userId, roomDetail).userName
        } else {
            user!!.userName
        }
        roomName
    } else {
        getRoomNames(roomDetail)
    }
} catch (e: Exception) {
    e.printStackTrace()
    ""
}



/**
 * Returns members[1] when members[0] is currentUserId and members[0] otherwise, so only the first
 * two members are considered and a second member must exist when the first is the current user.
 * The chosen member's full record comes from the user table.
 */
fun getOtherMember(currentUserId: String?, room: IMChatRoomDetail): IMChatUser {
    val members = room.roomMembers
    val other = if (members[0].userId == currentUserId) members[1] else members[0]
    return ChatManager.getInstance().getDatabase().chatUserDao()
        .findByUserId(other.userId)
}

/**
 * Builds an order-independent key for a pair of users by sorting the ids lexicographically: ("u2",
 * "u1") and ("u1", "u2") both give "u1-u2", and "u10" sorts before "u2".
 */
fun sortedPairKey(startUserId: String, targetUserId: String): String {
    val ids = arrayOf(startUserId, targetUserId)
    ids.sort()
    return ids[0] + "-" + ids[1]
}

/**
 * Same ordering as sortedPairKey with prefix in front, e.g. ("b", "a", "p") gives "p-a-b".
 */
fun buildPairKey(userId: String, targetId: String, prefix: String): String {
    val pairIds = arrayOf(userId, targetId)
    pairIds.sort()
    return "$prefix-" + pairIds[0] + "-" + pairIds[1]
}

/**
 * Makes one receipt entry per room member with msgDelivered and msgRead set to 0, which
 * setMessageStatusIcon shows as sent when other members exist. A null room or member list gives an
 * empty list.
 */
fun IMChatRoomDetail?.toMsgMembers(): java.util.ArrayList<IMChatMessage.IMMsgMember> {
    val list: java.util.ArrayList<IMChatMessage.IMMsgMember> = java.util.ArrayList()
    if (this == null || this.roomMembers == null) return list
    for (m in this.roomMembers) {
        val msgMember: IMChatMessage.IMMsgMember = IMChatMessage.IMMsgMember()
        msgMember.msgUserId = m.userId
        msgMember.msgDelivered = 0
        msgMember.msgRead = 0
        list.add(msgMember)
    }
    return list
}


fun serializeMembers(entries: java.util.ArrayList<IMChatRoomDetail.IMChatRoomMember>): ByteArray {
    return SerializeUtil.serialize(entries)
}

/**
 * Any failure, including a result that is not an ArrayList, returns an empty list. The element
 * type is not checked at runtime, so wrong element types surface only when elements are read.
 */
fun deserializeMsgMembers(data: ByteArray): java.util.ArrayList<IMChatMessage.IMMsgMember> = try {
    @Suppress("UNCHECKED_CAST")
    SerializeUtil.deserialize(data) as java.util.ArrayList<IMChatMessage.IMMsgMember>
} catch (e: Exception) {
    java.util.ArrayList()
}

/**
 * Same fallback as deserializeMsgMembers: a failed read or a non-HashMap result gives an empty
 * map, and key and value types are unchecked.
 */
fun deserializeStringMap(data: ByteArray): HashMap<String, String> = try {
    @Suppress("UNCHECKED_CAST")
    SerializeUtil.deserialize(data) as HashMap<String, String>
} catch (e: Exception) {
    HashMap()
}

/**
 * Returns an immutable one-element list; add or set on it throw UnsupportedOperationException.
 */
fun <T> singletonListOf(element: T): List<T> {
    return Collections.singletonList(element)
}

/**
 * Each call creates a NamedThreadFactory and so takes the next pool number from its shared
 * counter.
 */
fun createThreadFactory(threadPriority: Int, threadNamePrefix: String): ThreadFactory {
    return NamedThreadFactory(threadPriority, threadNamePrefix)
}

/**
 * Runs observableHook, when set, on this Observable for its effects and errors only: the receiver
 * is returned either way, and an exception from the hook propagates through applyHook.
 */
inline fun <T> io.reactivex.Observable<T>.hookObservable(): io.reactivex.Observable<T> {
    val f = observableHook
    if (f != null) {
        applyHook(f, this)
    }
    return this
}

/**
 * The hook's return value is discarded and obj is returned as is. Anything the hook throws is
 * passed through ExceptionHelper.wrapOrThrow and rethrown.
 */
inline fun <T, R> applyHook(getFnc: io.reactivex.functions.Function<in T, out R>, obj: T): R {
    val hook = getFnc
    try {
        // A null obj fails here inside the try, so that error also goes through wrapOrThrow.
        hook.apply(obj!!)
        @Suppress("UNCHECKED_CAST")
        return obj as R
    } catch (e: Throwable) {
        throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(e)
    }

}

/**
 * Formats milliseconds as "HH:MM:SS:FF", deriving frames from the sub-second remainder. For
 * example, 3725500 ms at 24.0 gives 3725 s, which is 01:02:05, and 500 × 24 / 1000 = 12 frames, so
 * "01:02:05:12". A framerate of 0.0 drops the frame field. Hours are not wrapped, and digits
 * follow the default locale.
 */
fun formatTimecode(ms: Long, framerate: Double): String {
    val sb = StringBuilder()
    val formatter = Formatter(sb, Locale.getDefault())
    val cleanMs = (ms / 1000L).toDouble()
    val frames = (ms % 1000L * framerate / 1000.0).toLong()
    val secs = (cleanMs % 60.0).toLong()
    val mins = (cleanMs / 60.0).toLong() % 60L
    val hours = cleanMs.toLong() / 3600L
    sb.setLength(0)
    return if (framerate == 0.0) {
        formatter.format("%02d:%02d:%02d", hours, mins, secs).toString()
    } else {
        formatter.format("%02d:%02d:%02d:%02d", hours, mins, secs, frames).toString()
    }
}

/**
 * Same formatting as formatTimecode: 59999 ms at 30.0 gives 999 × 30 / 1000 = 29.97, truncated to
 * 29, so "00:00:59:29", or "00:00:59" at 0.0.
 */
fun formatMillisTimecode(ms: Long, framerate: Double): String {
    val sb = StringBuilder()
    val formatter = Formatter(sb, Locale.getDefault())
    val cleanMs = (ms / 1000L).toDouble()
    val frames = (ms % 1000L * framerate / 1000.0).toLong()
    val secs = (cleanMs % 60.0).toLong()
    val mins = (cleanMs / 60.0).toLong() % 60L
    val hours = cleanMs.toLong() / 3600L
    sb.setLength(0)
    return if (framerate == 0.0) {
        formatter.format("%02d:%02d:%02d", hours, mins, secs).toString()
    } else {
        formatter.format("%02d:%02d:%02d:%02d", hours, mins, secs, frames).toString()
    }
}

/**
 * Adds SessionPrefs.serverTimeDiff, multiplied by 1000 and so taken as seconds, to the local clock
 * and returns the sum as decimal text: a diff of 5 and a clock of 1000000 give "1005000".
 */
fun currentTimestampKey(context: Context): String {
    val currentTimeMillis = System.currentTimeMillis()
    return (SessionPrefs.getInstance(context).serverTimeDiff * 1000L + currentTimeMillis).toString()
}

/**
 * Signs dataToSign with HMAC-SHA256 keyed by the session token's UTF-8 bytes and returns the MAC
 * as single-line Base64. Without a token, or after a caught crypto or encoding exception, nothing
 * is signed and the Base64 of an empty array is returned.
 */
fun signWithHmac(context: Context, dataToSign: String): String {
    var signatureBytes = byteArrayOf()
    try {
        val key: String? = SessionPrefs.getInstance(context).token
        if (!key.isNullOrEmpty()) {
            val secret: Key = SecretKeySpec(key.toByteArray(), "HmacSHA256")
            val mac: Mac = Mac.getInstance(secret.algorithm)
            mac.init(secret)
            signatureBytes = mac.doFinal(dataToSign.toByteArray(charset("UTF-8")))
        }
    } catch (e2: NoSuchAlgorithmException) {
        e2.printStackTrace()
    } catch (e2: UnsupportedEncodingException) {
        e2.printStackTrace()
    } catch (e2: InvalidKeyException) {
        e2.printStackTrace()
    }
    return Base64.encodeToString(signatureBytes, Base64.NO_WRAP)
}

/**
 * Opens IMChatActivity with the room id and context name. forwardItems goes in under Forward_Item
 * only when non-empty, so the receiver sees no key rather than an empty list.
 */
fun openChatActivity(
    context: Context, roomId: String?, contextName: String?, forwardItems: java.util.ArrayList<String>
) {
    val intent = Intent(context, IMChatActivity::class.java)
    val bundle = Bundle()
    bundle.putString("CHAT ROOM ID", roomId)
    bundle.putString("CHAT ROOM CONTEXT NAME", contextName)
    if (!forwardItems.isEmpty()) {
        bundle.putStringArrayList("Forward_Item", forwardItems)
    }
    intent.putExtras(bundle)
    context.startActivity(intent)
}

/**
 * Reuses progressDialog while it is non-null, so a second call before dismissProgressDialog
 * updates the same dialog, which stays bound to the context it was created with. Each call resets
 * the layout, cancelable flag, a vertical offset of 50 and the message, then shows it. The layout
 * must contain progressText.
 */
fun showProgressDialog(context: Context, message: String?, cancelable: Boolean) {
    if (progressDialog == null) {
        progressDialog = Dialog(context, R.style.TransparentDialog)
    }
    progressDialog!!.setContentView(R.layout.dialoglayout)
    progressDialog!!.setCancelable(cancelable)
    val attributes: WindowManager.LayoutParams = progressDialog!!.window!!.attributes
    attributes.y = 50
    progressDialog!!.window!!.attributes = attributes
    progressDialog!!.findViewById<TextView>(R.id.progressText)!!.text = message
    progressDialog!!.show()
}

/**
 * Applies enabled to the view and then, depth-first, to every descendant.
 */
fun setViewTreeEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            setViewTreeEnabled(view.getChildAt(i), enabled)
        }
    }
}

/**
 * Starts IMChatUserListActivity for result with request code 100, so the reply reaches activity's
 * onActivityResult under that code. The extra keys must match what the receiving activity reads.
 */
fun openChatUserList(
    activity: AppCompatActivity,
    roomDetail: IMChatRoomDetail,
    existingUserIds: java.util.ArrayList<String>?,
    contextId: String?,
    contextName: String?
) {
    val intent = Intent(activity, IMChatUserListActivity::class.java)
    val bundle = Bundle()
    bundle.putString("CHAT ROOM TYPE", roomDetail.roomType)
    bundle.putStringArrayList("EXITING USERS ID LIST", existingUserIds)
    bundle.putString("CHAT ROOM CONTEXT ID", contextId)
    bundle.putString("CHAT ROOM CONTEXT NAME", contextName)
    intent.putExtras(bundle)
    activity.startActivityForResult(intent, 100)
}

/**
 * Copies input to output in bufferSize chunks, reporting progress through isDiskCacheLimited
 * before the first read and after each write. It returns false as soon as the copy is stopped,
 * without flushing, and true after end of stream and a flush. Neither stream is closed here, and
 * bufferSize must be positive.
 */
@Throws(IOException::class)
fun copyStream(
    input: InputStream, output: OutputStream, listener: com.nostra13.universalimageloader.utils.IoUtils.CopyListener?, bufferSize: Int
): Boolean {
    // available() is only an estimate; when it reports nothing, 512000 is used as the total so
    // percentages stay defined, e.g. 256000 bytes copied then counts as 50%.
    var totalBytes = input.available()
    if (totalBytes <= 0) {
        totalBytes = 512000
    }
    val buffer = ByteArray(bufferSize)
    if (isDiskCacheLimited(listener, 0, totalBytes)) {
        return false
    }
    var bytesCopied = 0
    while (true) {
        val read = input.read(buffer, 0, bufferSize)
        if (read == -1) {
            break
        }
        output.write(buffer, 0, read)
        bytesCopied += read
        if (isDiskCacheLimited(listener, bytesCopied, totalBytes)) {
            return false
        }
    }
    output.flush()
    return true
}

/**
 * Walks pn_gcm, then data, then message. A missing message gives null directly, and a missing
 * earlier level gives null through the exception from calling on null. A level that is not an
 * object throws and also yields null.
 */
fun extractPnMessage(payload: JsonObject): JsonObject? {
    return try {
        payload.getAsJsonObject("pn_gcm").getAsJsonObject("data").getAsJsonObject("message")
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Prefers the external app cache, keeping getDiskCacheDir's internal fallbacks.
 */
fun getCacheDirectory(context: Context): File? {
    return getDiskCacheDir(context, true)
}

fun getCurrentUsers(): java.util.ArrayList<IMChatUser> {
    return ChatManager.getInstance().loadUsers()
}

/**
 * Collects member ids in list order, duplicates included; a null room or member list gives an
 * empty list.
 */
fun getRoomMemberIds(room: IMChatRoomDetail?): java.util.ArrayList<String> {
    val ids: java.util.ArrayList<String> = java.util.ArrayList()
    if (room?.roomMembers != null) {
        for (member in room.roomMembers) {
            ids.add(member.userId)
        }
    }
    return ids
}

/**
 * Null arguments are stored as null values. User-Agent is "iPad|" plus the Android ID, which
 * becomes "iPad|null" when the ID is unavailable.
 */
fun buildRequestHeaders(token: String?, userId: String?, tenantId: String?): HashMap<String, Any?> {
    val headers: HashMap<String, Any?> = HashMap<String, Any?>()
    headers["Token"] = token
    headers["UserId"] = userId
    headers["TenantId"] = tenantId
    headers["TokenType"] = "1"
    headers["User-Agent"] = "iPad|" + getAndroidId()
    return headers
}

/**
 * Looks up full user records for the room's member ids; a null room queries with an empty id list.
 */
fun getRoomUsers(room: IMChatRoomDetail?): java.util.ArrayList<IMChatUser> {
    return ChatManager.getInstance().database.chatUserDao()
        .getUsers(getRoomMemberIds(room))
}

/**
 * Session-based variant of buildRequestHeaders: values come from SessionPrefs, no TokenType is
 * set, and User-Agent starts with "Android|".
 */
fun buildUserHeaders(context: Context?): HashMap<String, Any?> {
    val sessionPrefs = SessionPrefs.getInstance(context)
    val headers: HashMap<String, Any?> = HashMap<String, Any?>()
    sessionPrefs.token
    headers["Token"] = sessionPrefs.token
    sessionPrefs.userId
    headers["UserId"] = sessionPrefs.userId
    sessionPrefs.tenantId
    headers["TenantId"] = sessionPrefs.tenantId
    headers["User-Agent"] = "Android|" + getAndroidId()
    return headers
}

/**
 * Fixed Glide headers, a referer and an iPad User-Agent, built as LazyHeaders for image requests.
 */
fun buildImageHeaders(): com.bumptech.glide.load.model.Headers {
    val builder = com.bumptech.glide.load.model.LazyHeaders.Builder()
    builder.addHeader("referer", "portal.example")
    builder.addHeader("User-Agent", "iPad")
    return builder.build()
}

/**
 * Lists member names with the admin's name moved to the front and the rest in the order the DAO
 * returned, then joins them with AppUtils.joinStrings.
 */
fun getRoomNames(detail: IMChatRoomDetail?): String {
    val users = getRoomUsers(detail)
    val names = ArrayList<String?>()
    for (user in users) {
        if (user.userId == detail?.adminId) {
            names.add(0, user.userName)
        } else {
            names.add(user.userName)
        }
    }
    return AppUtils.joinStrings(names)
}

/**
 * Decodes with Base64.DEFAULT and reads the bytes as UTF-8; malformed input makes Base64.decode
 * throw IllegalArgumentException.
 */
fun String.decodeBase64(): String {
    val data = Base64.decode(this, Base64.DEFAULT)
    return String(data)
}

/**
 * Keeps the low four bits of screenLayout and treats values of 3 or more as a tablet.
 */
fun isTablet(context: Context): Boolean {
    return (context.resources.configuration.screenLayout and 0xf) >= 3
}

/**
 * The reference is always cleared; the dialog is dismissed only when it was showing.
 */
fun dismissProgressDialog() {
    // Once the reference is cleared, the next showProgressDialog builds a new Dialog with its own
    // context.
    val dialog = progressDialog
    if (dialog != null && dialog.isShowing) {
        dialog.dismiss()
    }
    progressDialog = null
}

/**
 * Case-sensitive match on five methods, so "post" returns false; every method listed here is also
 * accepted by permitsRequestBody.
 */
fun requiresRequestBody(method: String): Boolean {
    return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
}

/**
 * Every method except GET and HEAD may carry a body, including unknown or lowercase names.
 */
fun permitsRequestBody(method: String): Boolean {
    return method != "GET" && method != "HEAD"
}

/**
 * False when no dialog exists, otherwise the dialog's own isShowing.
 */
fun isProgressDialogShowing(): Boolean {
    val dialog = progressDialog ?: return false
    return dialog.isShowing
}

/**
 * Returns the encoded path, plus "?" and the encoded query when one exists, dropping scheme and
 * host: a URL with path /a/b and query x=1 gives "/a/b?x=1".
 */
fun HttpUrl.getUrlWithQuery(): String? {
    val baseUrl = encodedPath()
    val queryParams = encodedQuery()
    return if (queryParams != null) {
        "$baseUrl?$queryParams"
    } else {
        baseUrl
    }
}
