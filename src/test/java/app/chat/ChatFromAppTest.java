/*
 * Drives the app end to end against a local StandInServer: sign-in through the login, OTP and Okta
 * screens, then the chat started from the landing screen, a comment shared from the viewer into a
 * conversation, and a context message tapped back into the viewer. Every activity the app starts
 * is recorded in started, and next opens them one at a time after checking the expected class.
 * Each test begins with the singletons reset by freshProcess. The second user's phone is played in
 * the same JVM by closing and deleting the chat database, clearing session prefs and resetting the
 * singletons before a second sign-in.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtilsKt;
import app.comments.viewer.CommentFragment;
import app.login.okta.LoginFragment;
import app.login.okta.OktaLoginFragment;
import app.session.StandIns;
import app.pubnub.PubNubManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvolia.im.ui.activities.IMChatActivity;
import com.lorvolia.im.ui.activities.IMChatThreadListActivity;
import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.FromChatActivity;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** Chat reached from the app's own screens after sign-in (J34), from the viewer (J20), back to the viewer (J21). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class ChatFromAppTest {

    /**
     * Only this user goes through the OTP step in signIn.
     */
    static final String USER = "ben.okafor@northwind.example";
    private StandInServer server;
    /** The intents the app starts, each as Android hands it on: a copy made when it is started. */
    private final java.util.List<Intent> started = new java.util.ArrayList<>();

    /**
     * The server starts before the singletons are reset. The list is cleared before start
     * recording is hooked in, so next sees only this test's starts.
     */
    @Before
    public void setUp() throws Exception {
        server = StandIns.startForApp();
        freshProcess();
        started.clear();
        start.AppStart.recordStarts(started);
    }

    /** A fresh process: the app's singletons as CLApplication.onCreate leaves them. */
    private static void freshProcess() {
        // Every singleton is nulled before ChatManager.getInstance is called again, so init runs
        // on a new ChatManager and not on one left by an earlier session.
        app.session.SessionPrefs.instance = null;
        app.request.SessionTimer.instance = null;
        PubNubManager.instance = null;
        app.chat.message.TransferHelper.instance = null;
        ChatManager.instance = null;
        com.lorvolia.im.core.db.IMAppDatabase.instance = null;
        ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The PubNub client exists only once the chat has started; it is destroyed before the
        // server it talks to stops.
        if (PubNubManager.getInstance().pubnub != null) PubNubManager.getInstance().pubnub.destroy();
        StandIns.stop(server);
    }

    /** Ben (7009) signs in through the login, OTP and Okta screens. */
    private LandingActivity signIn() throws Exception {
        return signIn(USER);
    }

    /** A user signs in through the login, the OTP (Ben's, who has MFA) and Okta screens. */
    private LandingActivity signIn(String user) throws Exception {
        // The landing activity is launched with no intent, as from the launcher.
        LandingActivity activity = StandIns.launch(LandingActivity.class, null);
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lyt_fragment_placeholder_2);
        login.userNameText.setText(user);
        // The first continue sends the user name. For USER the OTP field then appears, and a
        // second continue sends the code the server's platform generated for that user.
        login.getView().findViewById(R.id.btn_login_continue).performClick();
        if (user.equals(USER)) {
            waitFor(() -> login.otpLayout.getVisibility() == View.VISIBLE);
            login.otpText.setText(server.platform.otpFor(USER));
            login.getView().findViewById(R.id.btn_login_continue).performClick();
        }
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.lyt_fragment_placeholder_2) instanceof OktaLoginFragment);
        OktaLoginFragment okta = (OktaLoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lyt_fragment_placeholder_2);
        // The authorize request is made by hand without following redirects, so its Location
        // header holds the redirect target. Handing that to the web view client's
        // shouldOverrideUrlLoading plays the redirect the web view would have followed.
        HttpURLConnection authorize = (HttpURLConnection) new URL(OktaLoginFragment.authorizeUrl).openConnection();
        authorize.setInstanceFollowRedirects(false);
        shadowOf(okta.webView).getWebViewClient().shouldOverrideUrlLoading(okta.webView, authorize.getHeaderField("Location"));
        // Sign-in counts as done only once the landing activity reports that the chat has started.
        waitFor(() -> activity.chatStarted);
        return activity;
    }

    /** Ana (7008) publishes on the relay as her app does (pn_gcm.data.message). */
    private void publishAsAna(String channel, JsonObject message) throws Exception {
        JsonObject data = new JsonObject();
        data.add("message", message);
        JsonObject gcm = new JsonObject();
        gcm.add("data", data);
        JsonObject payload = new JsonObject();
        payload.add("pn_gcm", gcm);
        // Publishes as uuid 7008 on the relay's publish endpoint, with store=1 so that the message
        // also lands in the channel's history. The payload is nested as pn_gcm.data.message.
        HttpURLConnection publish = (HttpURLConnection) new URL(server.baseUrl() + "/publish/pub-key/sub-key/0/" + channel + "/0?uuid=7008&store=1").openConnection();
        publish.setRequestMethod("POST");
        publish.setDoOutput(true);
        try (OutputStream out = publish.getOutputStream()) {
            out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, publish.getResponseCode());
    }

    /** Ana's invitation to a room with Ben, sent to Ben's own channel before he signs in. */
    private void roomWithAna() throws Exception {
        JsonObject room = new JsonObject();
        // An Admin message announcing a one-to-one room between 7008 and 7009. It is published to
        // channel 7009 before sign-in, so that the chat finds it in that user's own channel
        // history.
        room.addProperty("msgType", "Admin");
        room.addProperty("roomId", "room-ana-ben");
        room.addProperty("roomType", "oneToOne");
        room.addProperty("adminId", "7008");
        JsonArray members = new JsonArray();
        for (String id : new String[]{"7008", "7009"}) {
            JsonObject member = new JsonObject();
            member.addProperty("userId", id);
            members.add(member);
        }
        room.add("roomMembers", members);
        publishAsAna("7009", room);
    }

    private <T extends Activity> T next(Class<T> type) {
        // Takes the oldest recorded start, checks that it targets the expected activity, then
        // launches that class with the recorded intent so the extras the app set reach the
        // activity.
        Intent intent = started.remove(0);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return StandIns.launch(type, intent);
    }

    private static java.util.List<com.pubnub.api.models.consumer.history.PNHistoryItemResult> history(String channel) {
        try {
            // A synchronous history read through the app's own PubNub client; a PubNubException
            // fails the test as an AssertionError.
            return PubNubManager.getInstance().pubnub.history().channel(channel).sync().getMessages();
        } catch (com.pubnub.api.PubNubException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(RecyclerView rows, int position) {
        // The list is measured and laid out at 1080x1920 so that its view holders exist. Without
        // layout, findViewHolderForAdapterPosition would find none.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void afterSignInTheChatStartsWithTheServersUsersAndRoomsAndTheChatIconOpensTheThreads() throws Exception {
        // The room invitation has to be on the relay before sign-in for the first sign-in to load
        // it.
        roomWithAna();
        LandingActivity landing = signIn();

        // The app keeps three chat users from the server, and the current chat user is 7009.
        assertEquals(3, ChatUtilsKt.getCurrentUsers().size());
        assertEquals("7009", ChatManager.getInstance().currentUser.userId);
        // a first sign-in on this device loads the user's rooms from his own channel
        waitFor(() -> ChatManager.getInstance().getDatabase().chatRoomDao().getRoom("room-ana-ben") != null);

        landing.findViewById(R.id.rl_chat_icon_wrapper).performClick();
        IMChatThreadListActivity threads = next(IMChatThreadListActivity.class);
        assertEquals(1, threads.adapter.getItemCount());
        ((NavigationView) landing.findViewById(R.id.nav_landing)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        next(IMChatThreadListActivity.class);
    }

    /** The viewer (code 7) of the first card of the first channel's dashboard. */
    private static CommentFragment openViewer(LandingActivity landing) throws Exception {
        // Each wait below covers a step that loads asynchronously: the channels fragment
        // appearing, its list filling, the first channel's dashboard filling, and the viewer
        // fragment opening after the first card is tapped.
        androidx.fragment.app.FragmentManager shown = landing.getSupportFragmentManager();
        waitFor(() -> shown.findFragmentByTag(app.landing2.LandingFragment.class.getName()) != null);
        app.landing2.LandingFragment channels = (app.landing2.LandingFragment) shown.findFragmentByTag(app.landing2.LandingFragment.class.getName());
        waitFor(() -> channels.channelList != null && channels.channelList.getAdapter() != null && channels.channelList.getAdapter().getItemCount() > 0);
        row(channels.channelList, 0).performClick();
        waitFor(() -> landing.findViewById(R.id.rcl_dashboard_contents) != null
                && ((RecyclerView) landing.findViewById(R.id.rcl_dashboard_contents)).getAdapter() != null
                && ((RecyclerView) landing.findViewById(R.id.rcl_dashboard_contents)).getAdapter().getItemCount() > 0);
        row(landing.findViewById(R.id.rcl_dashboard_contents), 0).performClick();
        waitFor(() -> shown.findFragmentByTag(CommentFragment.class.getName()) != null);
        return (CommentFragment) shown.findFragmentByTag(CommentFragment.class.getName());
    }

    /**
     * Set by shareFromTheViewer so that the tests can compare time codes and the asset with the
     * viewer that shared them.
     */
    private CommentFragment viewer;

    /**
     * Ben starts a chat with Ana from the contacts and says "hi", then shares a point comment at the
     * player's position from the viewer's "Share on chat" tab to that thread: the conversation it opens.
     */
    private IMChatActivity shareFromTheViewer() throws Exception {
        // First a one-to-one thread with 7008 is made from the contacts and "hi" is sent. The test
        // waits until channel 7008-7009's history holds it, so the thread exists when the share
        // picks it. Both chat screens are then closed.
        LandingActivity landing = signIn();
        landing.findViewById(R.id.rl_chat_icon_wrapper).performClick();
        IMChatThreadListActivity threads = next(IMChatThreadListActivity.class);
        threads.findViewById(R.id.im_fl_start_new_chat_thread).performClick();
        com.lorvolia.im.ui.activities.IMChatUserListActivity contacts = next(com.lorvolia.im.ui.activities.IMChatUserListActivity.class);
        row(contacts.findViewById(R.id.im_rv_user_list), 0).performClick();
        shadowOf(contacts).clickMenuItem(R.id.im_action_done);
        IMChatActivity chat = next(IMChatActivity.class);
        ((EditText) chat.findViewById(R.id.im_tv_auto_complete_chat)).setText("hi");
        chat.findViewById(R.id.im_btn_send_response_chat).performClick();
        waitFor(() -> !history("7008-7009").isEmpty());
        chat.onBackPressed();
        threads.onBackPressed();

        viewer = openViewer(landing);
        waitFor(() -> viewer.requireActivity().getSupportFragmentManager().findFragmentByTag(app.comments.viewer.VideoViewerFragment.class.getName()) != null);
        app.comments.viewer.VideoViewerFragment player = (app.comments.viewer.VideoViewerFragment) viewer.requireActivity()
                .getSupportFragmentManager().findFragmentByTag(app.comments.viewer.VideoViewerFragment.class.getName());
        // The point annotation button is pressed only once the player has its view, a player
        // manager and a mode other than 1.
        waitFor(() -> player.getView() != null && player.binding.playerView.playerManager != null
                && player.binding.playerView.getMode() != 1);
        player.binding.playerView.controlsView.pointAnnotButton.performClick();
        // Idling the main looper lets the comment dialog show before it is fetched as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TabLayout tabs = dialog.findViewById(R.id.textView);
        // Selecting the last tab switches the dialog to sharing on chat, so submitting opens the
        // thread list to pick a conversation.
        tabs.selectTab(tabs.getTabAt(tabs.getTabCount() - 1));
        ((EditText) dialog.findViewById(R.id.et_dialog_comments)).setText("look at the opening");
        dialog.findViewById(R.id.bt_dialog_comments_submit).performClick();

        threads = next(IMChatThreadListActivity.class);
        row(threads.findViewById(R.id.im_rv_chat_history), 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(IMChatActivity.class);
    }

    @Test
    public void aTimecodedCommentSharedFromTheViewerShowsInTheConversationAndInTheOtherMembersThreadList() throws Exception {
        RecyclerView messages = shareFromTheViewer().findViewById(R.id.im_rv_chat);

        // Row 0 is the earlier "hi". Row 1 is the shared comment, whose time line joins the
        // viewer's time code in and time code out with " - ".
        assertEquals("hi", ((android.widget.TextView) row(messages, 0).findViewById(R.id.im_tv_sender_text_msg_text)).getText().toString());
        View shared = row(messages, 1).findViewById(R.id.im_tv_sender_context_msg_text);
        assertTrue(shared.isShown());
        assertEquals("look at the opening", ((android.widget.TextView) shared).getText().toString());
        assertEquals(viewer.getTimeCodeIn() + " - " + viewer.getTimeCodeOut(),
                ((android.widget.TextView) row(messages, 1).findViewById(R.id.im_tv_sender_context_msg_text_time)).getText().toString());
        // The two history entries are the "hi" and the shared comment, so the other user's app can
        // load both.
        waitFor(() -> history("7008-7009").size() == 2);

        // Ana's phone: a process and chat database of its own, her sign-in, her threads
        PubNubManager.getInstance().pubnub.destroy();
        // The database is closed before it is deleted. Session prefs are cleared so the landing
        // does not reuse the first user's session. This user name skips the OTP branch of signIn.
        com.lorvolia.im.core.db.IMAppDatabase.instance.close();
        RuntimeEnvironment.getApplication().deleteDatabase("IMChat");
        app.session.SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
        freshProcess();
        LandingActivity anas = signIn("ana.silva@northwind.example");
        // The room's history loads in the background. The wait ends once the latest stored message
        // for the room has type CONTEXT, which is the shared comment.
        waitFor(() -> ChatManager.getInstance().getDatabase().chatMessageDao().getLatestMessage("7008-7009") != null
                && "CONTEXT".equals(ChatManager.getInstance().getDatabase().chatMessageDao().getLatestMessage("7008-7009").msgType));
        anas.findViewById(R.id.rl_chat_icon_wrapper).performClick();
        IMChatThreadListActivity threads = next(IMChatThreadListActivity.class);
        // The thread list previews that latest message by its comment text.
        assertEquals("look at the opening", ((android.widget.TextView) row(threads.findViewById(R.id.im_rv_chat_history), 0)
                .findViewById(R.id.im_tv_chat_history_message)).getText().toString());
    }

    @Test
    public void aContextMessageTappedInTheConversationOpensTheAssetInTheViewerAtItsTime() throws Exception {
        IMChatActivity conversation = shareFromTheViewer();
        RecyclerView messages = conversation.findViewById(R.id.im_rv_chat);
        // The asset id is read from the viewer before the tap, to compare it with the reopened
        // viewer.
        String asset = viewer.getMessageItemList().get(0).getDmGuid();

        row(messages, 1).performClick();

        // The started intent is given the component the package manager resolves for it, then
        // opened as FromChatActivity, the class this test expects to handle it.
        Intent open = started.remove(0);
        open.setComponent(new android.content.ComponentName(conversation, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(open, 0).activityInfo.name));
        FromChatActivity fromChat = StandIns.launch(FromChatActivity.class, open);
        waitFor(() -> fromChat.getSupportFragmentManager().findFragmentByTag(CommentFragment.class.getName()) != null);
        CommentFragment reopened = (CommentFragment) fromChat.getSupportFragmentManager().findFragmentByTag(CommentFragment.class.getName());
        // The reopened viewer knows it came from chat and receives the shared times as its
        // Start_Time and End_Time arguments, on the same asset.
        assertTrue(reopened.isOpenFromChat());
        assertEquals(viewer.getTimeCodeIn(), reopened.requireArguments().getString("Start_Time"));
        assertEquals(viewer.getTimeCodeOut(), reopened.requireArguments().getString("End_Time"));
        assertEquals(asset, reopened.getMessageItemList().get(0).getDmGuid());
    }
}
