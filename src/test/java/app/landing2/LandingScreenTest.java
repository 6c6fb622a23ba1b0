package app.landing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ServerSetting;
import app.session.SessionPrefs;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;
import com.ralletec.mobile.contentlive.data.model.AccessToken;
import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.networking.CLApiRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callback.ParamCallback;
import app.dashboard.DashboardFragment;
import app.filter.FilterDashboardFragment;
import stubs.server.StandInServer;

/** The landing screen of a signed-in user: roles and channels from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class LandingScreenTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        // this machine's remote config: the chat keys the landing screen's chat session reads
        System.setProperty("contentlive.remoteconfig.publish_key", "pub-key");
        System.setProperty("contentlive.remoteconfig.subscribe_key", "sub-key");
        // the chat keys as the remote config fetch leaves them (the user list can answer before the fetch)
        app.session.AppState.publishKey = "pub-key";
        app.session.AppState.subscribeKey = "sub-key";
        app.session.AppState.s3AccessKey = "access";
        app.session.AppState.s3SecretKey = "secret";
        start.AppStart.startProviders();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        System.clearProperty("contentlive.remoteconfig.publish_key");
        System.clearProperty("contentlive.remoteconfig.subscribe_key");
        app.chat.util.ChatUtilsKt.dismissProgressDialog();
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs in through the platform's GetAccessToken (4) and keeps the session as sign-in does. */
    private void signIn(String login) throws Exception {
        String value = "abcdefghijklmnopqrst";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(value.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        HashMap<String, Object> body = new HashMap<>();
        body.put("LoginId", login);
        body.put("Password", value + android.util.Base64.encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP));
        body.put("AppName", "BC");
        final String[] answer = new String[1];
        new CLApiRequest(RuntimeEnvironment.getApplication()).selectEndpoint(4).withJson(new JSONObject(body))
                .withCallback(new ParamCallback() {
                    @Override
                    public void onValue(int key, Object value) {
                        answer[0] = (String) value;
                    }

                    @Override
                    public void onText(int key, String value) {
                        answer[0] = value;
                    }
                }).withParams(new HashMap<>()).start();
        waitFor(() -> answer[0] != null);
        AccessToken token = DataParser.parseJson(answer[0], AccessToken.class);
        SessionPrefs prefs = SessionPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setToken(token.getToken());
        prefs.setUserId(String.valueOf(token.getUserId()));
        prefs.setTenantId(token.getTenantId());
        prefs.setUserLoggedIn(true);
        prefs.editor.putInt("SessionTimeout", token.getSessionTimeout()).commit();
        prefs.setLastInteractTimestamp(System.currentTimeMillis());
    }

    @Test
    public void landingListsTheUsersRolesAndChannelsAndAChannelOpensItsInbox() throws Exception {
        signIn("ana.silva@northwind.example");
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LandingFragment.class.getName()) != null);
        LandingFragment fragment = (LandingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LandingFragment.class.getName());

        waitFor(() -> fragment.channelList != null && fragment.channelList.getAdapter() != null);
        Spinner roles = fragment.roleSpinner;
        assertEquals(2, roles.getAdapter().getCount());
        assertEquals("Reviewer", roles.getAdapter().getItem(0));
        RecyclerView channels = fragment.channelList;
        assertEquals(2, channels.getAdapter().getItemCount());

        // the first channel opens its dashboard (code 4) with the role's tabs and today's items
        channels.measure(0, 0);
        channels.layout(0, 0, 900, 900);
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DashboardFragment.class.getName()) != null);
        DashboardFragment dashboard = (DashboardFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DashboardFragment.class.getName());
        waitFor(() -> dashboard.getView() != null
                && ((RecyclerView) dashboard.getView().findViewById(R.id.rcl_dashboard_contents)).getAdapter() != null
                && ((RecyclerView) dashboard.getView().findViewById(R.id.rcl_dashboard_contents)).getAdapter().getItemCount() > 0);
        RecyclerView tabs = dashboard.getView().findViewById(R.id.rcl_dashboard_tabs);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals(12, ((RecyclerView) dashboard.getView().findViewById(R.id.rcl_dashboard_contents)).getAdapter().getItemCount());

        // the filter icon opens the filter dashboard (code 6)
        dashboard.getView().findViewById(R.id.img_dashboard_filter_icon).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(FilterDashboardFragment.class.getName()) != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(FilterDashboardFragment.class.getName()));
    }
}
