/*
 * Robolectric tests of search, run against the server that StandIns starts for each test.
 * openSearch signs in, waits for the landing screen's channels, taps its search icon and launches
 * SearchActivity with the intent that tap recorded. Each test then sets a query in the search view
 * and uses waitFor to wait for the asynchronous predictions or results. The helpers lay out a
 * RecyclerView at a fixed size so its positions have view holders, then read or tap rows by their
 * text.
 */
package com.ralletec.mobile.contentlive.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.landing2.LandingFragment;
import app.session.PlatformSignIn;
import app.session.StandIns;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;
import com.ralletec.mobile.contentlive.data.model.SearchItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.comments.viewer.CommentFragment;
import app.comments.viewer.VideoViewerFragment;
import search.fragment.SearchFilterFragment;
import search.fragment.SearchPredictionsFragment;
import stubs.server.StandInServer;

/** Search from the landing screen's search icon against the stand-in search engine (J31 to J33). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class SearchActivityTest {

    /**
     * Started in setUp and stopped in tearDown for every test. Its baseUrl is also used to check
     * the player's stream address.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startForApp();
        // Sign-in comes after the server is started.
        PlatformSignIn.signIn("ana.silva@northwind.example");
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    /** The landing screen with the user's channels loaded; its toolbar's search icon opens the search screen. */
    private SearchActivity openSearch() throws Exception {
        // The landing activity is launched with no intent.
        LandingActivity landing = StandIns.launch(LandingActivity.class, null);
        // The fragment is looked up by its class name as tag, and the wait ends once its channel
        // list has an adapter.
        waitFor(() -> {
            LandingFragment f = (LandingFragment) landing.getSupportFragmentManager().findFragmentByTag(LandingFragment.class.getName());
            return f != null && f.channelList != null && f.channelList.getAdapter() != null;
        });
        landing.findViewById(R.id.iv_search_icon).performClick();
        // Under Robolectric the tap only records the intent and starts no activity, so the test
        // takes it and launches SearchActivity with it.
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = StandIns.launch(SearchActivity.class, intent);
        // The view model's searchOperator reading "AND" is the point at which the search screen is
        // treated as ready for queries.
        waitFor(() -> search.viewModel.searchOperator.equals("AND"));
        return search;
    }

    /**
     * Idling first lets pending adapter updates run. The exact 5000 by 5000 size binds the rows
     * that fit in that height, and findViewHolderForAdapterPosition returns null for positions
     * beyond it.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 5000, 5000);
    }

    private static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        // Walks every adapter position, so a position that has no view holder fails with a
        // NullPointerException.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the first row that shows the text. */
    private static void tap(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text that contains the key, ignoring case. So "Harbour
            // Lights" also matches a row showing "Harbour Lights | Episode", and positions are
            // scanned in order.
            list.findViewHolderForAdapterPosition(i).itemView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // No row at any position shows the text, so the test fails here.
        throw new AssertionError(text + " not listed");
    }

    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        // Clicking the field opens the picker, and the newest dialog is taken to be it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, as in DatePickerDialog.updateDate: (2026, 1, 1) is 1 February and
        // (2026, 2, 31) is 31 March.
        picker.updateDate(year, month, day);
        // Presses the positive button through onClick, so the app's date listener receives the
        // picked date.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static List<String> titles(SearchActivity search) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items and not the views, so rows that are not laid out are included.
        for (SearchItem item : search.resultAdapter.items) titles.add(item.getMainTitle());
        return titles;
    }

    @Test
    public void typingShowsPredictionsAndCategoriesAndSubmittingListsTheMatches() throws Exception {
        SearchActivity search = openSearch();
        // With submit false only the text changes, and the filter state becomes the predictions
        // fragment. The wait holds until that fragment exists and its adapter has items.
        search.searchView.setQuery("harb", false);
        waitFor(() -> search.getFilterState() != null
                && ((SearchPredictionsFragment) search.getFilterState()).predictionsAdapter.getItemCount() > 0);
        SearchPredictionsFragment predictions = (SearchPredictionsFragment) search.getFilterState();
        List<String> labels = texts(predictions.predictionsList, R.id.tv_item_search_prediction);
        // The label list is passed as the message, so a failure shows what was listed.
        assertTrue(labels.toString(), labels.contains("Harbour Lights | Episode") && labels.contains("Harbour Lights Trailer | Promo"));
        assertTrue(texts(predictions.categoriesList, R.id.tv_search_category_name).contains("Promo"));

        // With submit true the query runs as a search, and "harbour trailer" is expected to match
        // a single item.
        search.searchView.setQuery("harbour trailer", true);
        waitFor(() -> !search.resultAdapter.items.isEmpty());
        assertEquals("[Harbour Lights Trailer]", titles(search).toString());
        assertEquals(1, search.resultList.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndOfTheResultsAppendsTheNextPage() throws Exception {
        SearchActivity search = openSearch();
        search.searchView.setQuery("kitchen", true);
        waitFor(() -> !search.resultAdapter.items.isEmpty());
        // A first result page holds 40 items.
        assertEquals(40, search.resultAdapter.items.size());

        // At 1000 by 500 only some of the 40 rows fit. Scrolling by a very large amount reaches
        // the end of the list, and that is what loads the next page.
        search.resultList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        search.resultList.layout(0, 0, 1000, 500);
        search.resultList.scrollBy(0, 1_000_000);
        waitFor(() -> search.resultAdapter.items.size() > 40);
        // the promo and the 50 weekly episodes, newest first: the second page starts at episode 11
        assertEquals(51, search.resultAdapter.items.size());
        // The second page is appended after the first 40, so index 40 is its first item and index
        // 0 is still the promo.
        assertEquals("Mountain Kitchen 11", titles(search).get(40));
        assertEquals("Mountain Kitchen Promo", titles(search).get(0));
    }

    @Test
    public void aQueryWithNoMatchEmptiesTheResults() throws Exception {
        SearchActivity search = openSearch();
        // A matching search fills the results first, so the next check shows that a query with no
        // match clears them and does not leave the old ones.
        search.searchView.setQuery("harbour", true);
        waitFor(() -> !search.resultAdapter.items.isEmpty());

        search.searchView.setQuery("zanzibar", true);
        waitFor(() -> search.resultAdapter.items.isEmpty());
        layout(search.resultList);
        assertEquals(0, search.resultList.getChildCount());
        // The latest dialog shown during the searches is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTickedCategoryNarrowsThePredictionsAndAPickedOneSearchesItsTitleInItsCategory() throws Exception {
        SearchActivity search = openSearch();
        search.searchView.setQuery("lights", false);
        waitFor(() -> search.getFilterState() != null
                && ((SearchPredictionsFragment) search.getFilterState()).predictionsAdapter.getItemCount() > 0);
        SearchPredictionsFragment predictions = (SearchPredictionsFragment) search.getFilterState();
        // "lights" gives 3 predictions before any category is ticked.
        assertEquals(3, predictions.predictionsAdapter.getItemCount());

        // Ticking the Episode category narrows the predictions to a single row.
        tap(predictions.categoriesList, "Episode");
        waitFor(() -> predictions.predictionsAdapter.getItemCount() == 1);
        assertEquals("[Harbour Lights | Episode]", texts(predictions.predictionsList, R.id.tv_item_search_prediction).toString());

        // The key is contained in "Harbour Lights | Episode", so that row is tapped.
        tap(predictions.predictionsList, "Harbour Lights");
        waitFor(() -> !search.resultAdapter.items.isEmpty());
        // Picking the prediction puts its title, without the " | Episode" part, into the search
        // view and searches for it.
        assertEquals("Harbour Lights", search.searchView.getQuery().toString());
        assertEquals("[Harbour Lights]", titles(search).toString());
    }

    @Test
    public void facetsOfEachLevelAndADateRangeNarrowTheResults() throws Exception {
        SearchActivity search = openSearch();
        search.searchView.setQuery("northwind", true);
        waitFor(() -> !search.resultAdapter.items.isEmpty());
        assertEquals(40, search.resultAdapter.items.size()); // the first page of 59

        // The filter button puts SearchFilterFragment into fl_fragment_placeholder_0. The wait
        // holds until it is there and its level1Adapter is set.
        search.filterButton.performClick();
        waitFor(() -> search.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_placeholder_0) != null
                && ((SearchFilterFragment) search.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_placeholder_0)).level1Adapter != null);
        SearchFilterFragment filter = (SearchFilterFragment) search.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_placeholder_0);
        // Programme > Type > Episode (a group's child), Programme > Channel > Name > Northwind One (the level 3 panel)
        tap(filter.filterLevel0List, "Programme");
        // Order matters here: each tap changes what filterLevel1List shows. Type expands its group
        // so Episode can be ticked, and Channel then Name opens the level 3 panel.
        tap(filter.filterLevel1List, "Type");
        tap(filter.filterLevel1List, "Episode");
        tap(filter.filterLevel1List, "Channel");
        tap(filter.filterLevel1List, "Name");
        assertEquals(View.VISIBLE, filter.level3Wrapper.getVisibility());
        tap(filter.level3List, "Northwind One");
        // The panel is closed after Northwind One is chosen, leaving the filter list in front.
        filter.level3CloseButton.performClick();
        // Created On: from 1 February to 31 March 2026
        tap(filter.filterLevel0List, "Created On");
        // After "Created On" the level 1 list holds the date row at position 0, and the layout
        // makes its view holder exist.
        layout(filter.filterLevel1List);
        View dates = filter.filterLevel1List.findViewHolderForAdapterPosition(0).itemView;
        pickDate(dates.findViewById(R.id.rl_search_filter_from_date_wrapper), 2026, 1, 1);
        pickDate(dates.findViewById(R.id.rl_search_filter_to_date_wrapper), 2026, 2, 31);

        // Applying the filters runs the search again, and the wait holds until the 59 matches
        // narrow to one.
        filter.applyButton.performClick();
        waitFor(() -> search.resultAdapter.items.size() == 1);
        assertEquals("[Harbour Lights]", titles(search).toString());
    }

    @Test
    public void aTappedResultOpensTheViewerWithThatAsset() throws Exception {
        SearchActivity search = openSearch();
        search.searchView.setQuery("harb", true);
        waitFor(() -> !search.resultAdapter.items.isEmpty());
        // This index is used both as the result's adapter position and as the index into the
        // viewer's messageItemList.
        int episode = titles(search).indexOf("Harbour Lights");
        layout(search.resultList);
        // The click goes to rl_search_item_info inside the row, not to the row itself.
        search.resultList.findViewHolderForAdapterPosition(episode).itemView.findViewById(R.id.rl_search_item_info).performClick();

        // screen code 7 with the results and the tapped one's position, its player on that asset's stream
        waitFor(() -> search.getSupportFragmentManager().findFragmentByTag(VideoViewerFragment.class.getName()) != null
                && search.getSupportFragmentManager().findFragmentByTag(VideoViewerFragment.class.getName()).getView() != null);
        // The viewer is found by its container id and the player by its class name as tag.
        CommentFragment viewer = (CommentFragment) search.getSupportFragmentManager().findFragmentById(R.id.lyt_fragment_placeholder_2);
        VideoViewerFragment player = (VideoViewerFragment) search.getSupportFragmentManager().findFragmentByTag(VideoViewerFragment.class.getName());
        assertEquals("Harbour Lights", ((TextView) viewer.requireView().findViewById(R.id.tv_program_name)).getText().toString());
        String stream = player.binding.playerView.playerManager.player.getCurrentMediaItem().playbackProperties.uri.toString();
        // The address must start with the server's base URL followed by that asset's HLS playlist
        // path and an id query.
        assertTrue(stream, stream.startsWith(server.baseUrl() + "/hls/a1b2c3d4-0001-4000-8000-000000000001/index.m3u8?id="));
        // The viewer's item at the tapped index carries that asset's request id.
        assertEquals("1001", viewer.messageItemList.get(episode).getRevReqId());
        // the signed-in user's watermark over the picture
        ViewGroup frame = player.binding.playerView.findViewById(R.id.videoview);
        // The label is found with ClearPlayerViewTest's watermarkLabel, and the test waits until
        // it exists.
        waitFor(() -> app.player.ClearPlayerViewTest.watermarkLabel(frame) != null);
        String watermark = app.player.ClearPlayerViewTest.watermarkLabel(frame).getText().toString();
        // The watermark begins with the signed-in user's name and login.
        assertTrue(watermark, watermark.startsWith("Ana Silva ana.silva@northwind.example"));
        // the tabs the role's permissions give, and the results as the playlist
        assertEquals(View.VISIBLE, viewer.requireView().findViewById(R.id.rl_all_comment_viewer_screen).getVisibility());
        RecyclerView playlist = viewer.requireView().findViewById(R.id.rv_viewer_playlist);
        // Each position is scrolled to and laid out before it is read, so its holder exists. Each
        // playlist row must show the search result at the same index, which keeps the results'
        // order.
        for (int i = 0; i < titles(search).size(); i++) {
            playlist.scrollToPosition(i);
            layout(playlist);
            assertEquals(titles(search).get(i), ((TextView) playlist.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.txt_dashboard_single_content_edit_id)).getText().toString());
        }
    }
}
