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

    static final String USER = "ben.okafor@northwind.example";
    private StandInServer server;
    /** The intents the app starts, each as Android hands it on: a copy made when it is started. */
    private final java.util.List<Intent> started = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIns.startForApp();
        // a fresh process: the app's singletons as CLApplication.onCreate leaves them
        app.session.SessionPrefs.instance = null;
        app.request.SessionTimer.instance = null;
        PubNubManager.instance = null;
        app.chat.message.TransferHelper.instance = null;
        ChatManager.instance = null;
        com.lorvolia.im.core.db.IMAppDatabase.instance = null;
        ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
        started.clear();
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().addMonitor(new android.app.Instrumentation.ActivityMonitor() {
            @Override
            public android.app.Instrumentation.ActivityResult onStartActivity(Intent intent) {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                started.add(Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        if (PubNubManager.getInstance().pubnub != null) PubNubManager.getInstance().pubnub.destroy();
        StandIns.stop(server);
    }

    /** Ben (7009) signs in through the login, OTP and Okta screens. */
    private LandingActivity signIn() throws Exception {
        LandingActivity activity = StandIns.launch(LandingActivity.class, null);
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lyt_fragment_placeholder_2);
        login.userNameText.setText(USER);
        login.getView().findViewById(R.id.btn_login_continue).performClick();
        waitFor(() -> login.otpLayout.getVisibility() == View.VISIBLE);
        login.otpText.setText(server.platform.otpFor(USER));
        login.getView().findViewById(R.id.btn_login_continue).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.lyt_fragment_placeholder_2) instanceof OktaLoginFragment);
        OktaLoginFragment okta = (OktaLoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.lyt_fragment_placeholder_2);
        HttpURLConnection authorize = (HttpURLConnection) new URL(OktaLoginFragment.authorizeUrl).openConnection();
        authorize.setInstanceFollowRedirects(false);
        shadowOf(okta.webView).getWebViewClient().shouldOverrideUrlLoading(okta.webView, authorize.getHeaderField("Location"));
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
        Intent intent = started.remove(0);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return StandIns.launch(type, intent);
    }

    private static java.util.List<com.pubnub.api.models.consumer.history.PNHistoryItemResult> history(String channel) {
        try {
            return PubNubManager.getInstance().pubnub.history().channel(channel).sync().getMessages();
        } catch (com.pubnub.api.PubNubException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void afterSignInTheChatStartsWithTheServersUsersAndRoomsAndTheChatIconOpensTheThreads() throws Exception {
        roomWithAna();
        LandingActivity landing = signIn();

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

    @Test
    public void aTimecodedCommentSharedFromTheViewerIsPublishedToTheChosenThreadAsAContextMessage() throws Exception {
        roomWithAna();
        LandingActivity landing = signIn();
        waitFor(() -> ChatManager.getInstance().getDatabase().chatRoomDao().getRoom("room-ana-ben") != null);
        CommentFragment viewer = openViewer(landing);

        // a point comment at the player's position, on the comment dialog's "Share on chat" tab
        waitFor(() -> viewer.requireActivity().getSupportFragmentManager().findFragmentByTag(app.comments.viewer.VideoViewerFragment.class.getName()) != null);
        app.comments.viewer.VideoViewerFragment player = (app.comments.viewer.VideoViewerFragment) viewer.requireActivity()
                .getSupportFragmentManager().findFragmentByTag(app.comments.viewer.VideoViewerFragment.class.getName());
        waitFor(() -> player.getView() != null && player.binding.playerView.playerManager != null
                && player.binding.playerView.getMode() != 1);
        player.binding.playerView.controlsView.pointAnnotButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TabLayout tabs = dialog.findViewById(R.id.textView);
        tabs.selectTab(tabs.getTabAt(tabs.getTabCount() - 1));
        ((EditText) dialog.findViewById(R.id.et_dialog_comments)).setText("look at the opening");
        dialog.findViewById(R.id.bt_dialog_comments_submit).performClick();

        IMChatThreadListActivity threads = next(IMChatThreadListActivity.class);
        row(threads.findViewById(R.id.im_rv_chat_history), 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(IMChatActivity.class);

        waitFor(() -> !history("room-ana-ben").isEmpty());
        JsonObject sent = ChatUtilsKt.extractPnMessage(history("room-ana-ben").get(0).getEntry().getAsJsonObject());
        assertEquals("CONTEXT", sent.get("msgType").getAsString());
        assertEquals("look at the opening", sent.get("msgText").getAsString());
        assertEquals(viewer.getTimeCodeIn(), sent.getAsJsonObject("msgMetaData").get("Start_Time").getAsString());
    }

    @Test
    public void aContextMessageTappedInTheConversationOpensTheAssetInTheViewerAtItsTime() throws Exception {
        roomWithAna();
        // Ana's share of a segment of the first search result (the 12 entries of a share without a review request)
        JsonObject share = new JsonObject();
        share.addProperty("origin", "CHAT");
        share.addProperty("msgType", "CONTEXT");
        share.addProperty("msgId", "ctx-1");
        share.addProperty("roomId", "room-ana-ben");
        share.addProperty("msgSenderId", "7008");
        share.addProperty("msgText", "the harbour at night");
        JsonArray members = new JsonArray();
        for (String id : new String[]{"7008", "7009"}) {
            JsonObject member = new JsonObject();
            member.addProperty("msgUserId", id);
            members.add(member);
        }
        share.add("msgMembers", members);
        JsonObject meta = new JsonObject();
        String[][] values = {{"Start_Time", "00:00:01:00"}, {"End_Time", "00:00:03:00"}, {"Dm_Guild", "a1b2c3d4-0001-4000-8000-000000000001"},
                {"Video_Url", "https://video.portal.example/hls/a1b2c3d4-0001-4000-8000-000000000001/index.m3u8?ss=2"}, {"Frame_Rate", "25"},
                {"Display_Name", "Harbour Lights"}, {"Thumbnail_Url", ""}, {"Duration", "6000"}, {"Upload_Date_Time", "09:15AM 02/03/2026"},
                {"On_Air_Date_Time", "09:15AM 02/03/2026"}, {"Som", "00:00:00:00"}, {"Content_Type", "VIDEO"}};
        for (String[] value : values) meta.addProperty(value[0], value[1]);
        share.add("msgMetaData", meta);
        publishAsAna("room-ana-ben", share);
        LandingActivity landing = signIn();
        waitFor(() -> ChatManager.getInstance().getDatabase().chatMessageDao().getMessageById("ctx-1") != null);

        landing.findViewById(R.id.rl_chat_icon_wrapper).performClick();
        IMChatThreadListActivity threads = next(IMChatThreadListActivity.class);
        row(threads.findViewById(R.id.im_rv_chat_history), 0).performClick();
        IMChatActivity conversation = next(IMChatActivity.class);
        RecyclerView messages = conversation.findViewById(R.id.im_rv_chat);
        waitFor(() -> messages.getAdapter().getItemCount() > 0);
        row(messages, messages.getAdapter().getItemCount() - 1).performClick();

        Intent open = started.remove(0);
        open.setComponent(new android.content.ComponentName(landing, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(open, 0).activityInfo.name));
        FromChatActivity fromChat = StandIns.launch(FromChatActivity.class, open);
        waitFor(() -> fromChat.getSupportFragmentManager().findFragmentByTag(CommentFragment.class.getName()) != null);
        CommentFragment viewer = (CommentFragment) fromChat.getSupportFragmentManager().findFragmentByTag(CommentFragment.class.getName());
        assertTrue(viewer.isOpenFromChat());
        assertEquals("00:00:01:00", viewer.requireArguments().getString("Start_Time"));
        assertEquals("00:00:03:00", viewer.requireArguments().getString("End_Time"));
        assertEquals("a1b2c3d4-0001-4000-8000-000000000001", viewer.getMessageItemList().get(0).getDmGuid());
    }
}
