package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.callback.ParamCallback;
import app.network.ServerSetting;
import app.session.SessionPrefs;

import com.ralletec.mobile.contentlive.data.model.AccessToken;
import com.ralletec.mobile.contentlive.data.model.DataParser;
import com.ralletec.mobile.contentlive.data.model.PredictionItem;
import com.ralletec.mobile.contentlive.data.model.SearchDataModel;
import com.ralletec.mobile.contentlive.data.model.SearchItem;
import com.ralletec.mobile.contentlive.networking.CLApiRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

/** Text search through the view model against the stand-in search engine: predictions, then results. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0).start();
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        signIn("ana.silva@northwind.example");
        // the channels the landing screen stores for the signed-in user
        SessionPrefs.getInstance(context).editor.putString("CHANNEL_LIST", "[{\"ChannelAcronym\":\"NW1\"}]").commit();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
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
        new CLApiRequest(context).selectEndpoint(4).withJson(new JSONObject(body))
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
        SessionPrefs prefs = SessionPrefs.getInstance(context);
        prefs.setToken(token.getToken());
        prefs.setUserId(String.valueOf(token.getUserId()));
        prefs.setTenantId(token.getTenantId());
    }

    @Test
    public void typedTextGivesPredictionsAndSubmittingItTheMatchingAssets() throws Exception {
        SearchViewModel viewModel = new SearchViewModel();
        viewModel.fetchSearchConfig(context);
        waitFor(() -> viewModel.searchOperator.equals("AND"));
        assertEquals("AND", viewModel.searchOperator);

        viewModel.setSearchQuery("harb");
        viewModel.fetchPredictions(context);
        waitFor(() -> viewModel.getPredictions().getValue() != null);
        List<String> labels = new ArrayList<>();
        for (PredictionItem item : viewModel.getPredictions().getValue().getPredictionList()) {
            labels.add(item.getPredictionLabel());
        }
        assertTrue(labels.toString(), labels.contains("Harbour Lights") && labels.contains("Harbour Lights Trailer"));
        assertTrue(viewModel.getPredictions().getValue().getPredictionCategoryList().contains("Promo"));

        viewModel.setSearchQuery("harbour trailer");
        viewModel.search(context, "ALL", 0);
        waitFor(() -> viewModel.getSearchResults().getValue() != null);
        SearchDataModel results = viewModel.getSearchResults().getValue();
        List<String> titles = new ArrayList<>();
        for (SearchItem item : results.getSearchItemList()) {
            titles.add(item.getMainTitle());
        }
        assertEquals("[Harbour Lights Trailer]", titles.toString());
        assertTrue(!viewModel.isSearching());
    }
}
