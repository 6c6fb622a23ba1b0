/*
 * Signs a user in, launches LandingActivity and drives the landing fragment, the dashboard that a
 * channel tile opens, and the screens reached from the dashboard's icons and items. Fragments are
 * found through shown, by a tag equal to their class name. Lists are measured and laid out by hand
 * at fixed sizes so that RecyclerView binds view holders that can be clicked. Server responses
 * arrive asynchronously, so each step waits on a condition with waitFor. A new server is started
 * for each test.
 */
package app.landing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.PlatformSignIn;
import app.session.SessionPrefs;
import app.session.StandIns;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.comments.viewer.CommentFragment;
import com.google.android.material.navigation.NavigationView;
import com.ralletec.mobile.contentlive.data.model.MessageItem;
import app.dashboard.DashboardFragment;
import app.dashboard.GraphFragment;
import app.filter.FilterDashboardFragment;
import stubs.server.StandInServer;

/** The landing screen of a signed-in user: roles and channels from the server, and the dashboard a channel opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class LandingScreenTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startForApp();
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    /**
     * Set by landing() or by launching directly; shown and tapItem read it, so it must be set
     * before either is called.
     */
    private LandingActivity activity;

    private <T> T shown(Class<T> type) {
        // Returns null when no fragment carries the tag; the cast fails if a fragment of another
        // type uses it.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private static RecyclerView list(DashboardFragment dashboard, int id) {
        // getView is null until the fragment's view exists, so callers wait for it first.
        return dashboard.getView().findViewById(id);
    }

    /** The landing screen of a signed-in user, once the server's channels are listed. */
    private LandingFragment landing() throws Exception {
        // The user signs in before the launch so that the activity starts with a session.
        PlatformSignIn.signIn("ana.silva@northwind.example");
        activity = StandIns.launch(LandingActivity.class, null);
        waitFor(() -> shown(LandingFragment.class) != null);
        LandingFragment fragment = shown(LandingFragment.class);
        // channelList is null until the fragment's view is made, and its adapter is set only once
        // the channels are loaded.
        waitFor(() -> fragment.channelList != null && fragment.channelList.getAdapter() != null);
        return fragment;
    }

    /** Taps the channel tile and waits for its dashboard's first items. */
    private DashboardFragment openChannel(LandingFragment landing, int position) throws Exception {
        RecyclerView channels = landing.channelList;
        // Measuring and then laying out at 900x900 gives the list a size so it binds holders;
        // without this, findViewHolderForAdapterPosition returns null and the click fails.
        channels.measure(0, 0);
        channels.layout(0, 0, 900, 900);
        channels.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> shown(DashboardFragment.class) != null);
        DashboardFragment dashboard = shown(DashboardFragment.class);
        // Waits for the view, the adapter and at least one item, so the dashboard is returned with
        // its first page shown.
        waitFor(() -> dashboard.getView() != null && list(dashboard, R.id.rcl_dashboard_contents).getAdapter() != null
                && list(dashboard, R.id.rcl_dashboard_contents).getAdapter().getItemCount() > 0);
        return dashboard;
    }

    @Test
    public void landingListsTheUsersRolesAndChannelsAndAChannelOpensItsInbox() throws Exception {
        LandingFragment fragment = landing();
        Spinner roles = fragment.roleSpinner;
        assertEquals(2, roles.getAdapter().getCount());
        assertEquals("Reviewer", roles.getAdapter().getItem(0));
        assertEquals(2, fragment.channelList.getAdapter().getItemCount());

        // the first channel opens its dashboard (code 4) with the role's tabs and today's items
        DashboardFragment dashboard = openChannel(fragment, 0);
        // Two tabs for the reviewer role and 12 items, one full first page.
        assertEquals(2, list(dashboard, R.id.rcl_dashboard_tabs).getAdapter().getItemCount());
        assertEquals(12, list(dashboard, R.id.rcl_dashboard_contents).getAdapter().getItemCount());

        // the filter icon opens the filter dashboard (code 6)
        dashboard.getView().findViewById(R.id.img_dashboard_filter_icon).performClick();
        waitFor(() -> shown(FilterDashboardFragment.class) != null);
        assertNotNull(shown(FilterDashboardFragment.class));
    }

    @Test
    public void theCalendarIconOpensTheGraphDashboardWithItsCharts() throws Exception {
        DashboardFragment dashboard = openChannel(landing(), 0);
        dashboard.getView().findViewById(R.id.img_dashboard_calendar_icon).performClick();
        waitFor(() -> shown(GraphFragment.class) != null && shown(GraphFragment.class).getView() != null);
        GraphFragment graph = shown(GraphFragment.class);
        // The expected entry counts (3, 3 and 7) and the presence of bar data show that the charts
        // were filled from the server's response.
        assertEquals(3, graph.rcEntries.size());
        assertEquals(3, graph.txEntries.size());
        assertEquals(7, graph.barEntries.size());
        assertNotNull(graph.barChart.getBarData());
    }

    @Test
    public void backFromTheViewerThenTheGraphNothingReopensAndTheDateShowsOnePicker() throws Exception {
        DashboardFragment dashboard = openChannel(landing(), 0);
        tapItem(dashboard, 1);
        activity.onBackPressed();
        dashboard.getView().findViewById(R.id.img_dashboard_calendar_icon).performClick();
        // Committing the pending transaction makes sure the graph screen is really added before
        // back is pressed; otherwise back would pop a different entry.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After back from the viewer and then from the graph, the viewer must not have come back.
        assertNull(shown(CommentFragment.class));

        dashboard.getView().findViewById(R.id.ll_dashboard_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the date pickers shown; exactly one means a single tap does not stack pickers.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DatePickerDialog).count());
    }

    @Test
    public void theRoleChosenInTheSpinnerGivesTheChannelThatRolesTabs() throws Exception {
        LandingFragment fragment = landing();
        // Index 1 picks the second role; the looper runs the selection listener, which is expected
        // to store role id "32".
        fragment.roleSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("32", SessionPrefs.getInstance(activity).getRoleId());

        DashboardFragment dashboard = openChannel(fragment, 0);
        // The same channel under role 32 shows 3 tabs, against 2 under the first role.
        assertEquals(3, list(dashboard, R.id.rcl_dashboard_tabs).getAdapter().getItemCount());
    }

    @Test
    public void aDayWithoutItemsPickedInTheDateDialogShowsTheEmptyList() throws Exception {
        DashboardFragment dashboard = openChannel(landing(), 0);
        dashboard.getView().findViewById(R.id.ll_dashboard_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(5);
        // DatePicker months start at zero, so a day in March is passed as month 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView contents = list(dashboard, R.id.rcl_dashboard_contents);
        waitFor(() -> contents.getAdapter().getItemCount() == 0);
        assertEquals(0, contents.getAdapter().getItemCount());
        // An empty day keeps the list visible and the reload view hidden, so no items is not
        // treated as a failed load.
        assertEquals(View.VISIBLE, contents.getVisibility());
        assertEquals(View.GONE, dashboard.getView().findViewById(R.id.cl_reload_contents).getVisibility());
        // The label is day-month-year with the day and month padded to two digits and the year
        // unpadded; day 7 of month 3 shows "07-03-" followed by the year.
        assertEquals(String.format("%02d-%02d-%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear()),
                ((TextView) dashboard.getView().findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void anInboxItemOpensTheViewerWithThatAsset() throws Exception {
        DashboardFragment dashboard = openChannel(landing(), 0);
        View item = tapItem(dashboard, 1);
        String name = ((TextView) item.findViewById(R.id.txt_dashboard_single_content_edit_id)).getText().toString();

        // screen code 7 gets the page's items and the tapped one's position (the viewer's own loading is not waited for)
        Bundle arguments = shown(CommentFragment.class).getArguments();
        // The viewer receives the tapped position, and the item at that index in its list carries
        // the display name shown on the tapped row.
        assertEquals(1, arguments.getInt("POSITION"));
        ArrayList<MessageItem> items = arguments.getParcelableArrayList("messageItem");
        assertEquals(name, items.get(1).getDisplayName());
    }

    /** Taps the dashboard's item at the position, laid out, and lets the screen it opens come. */
    private View tapItem(DashboardFragment dashboard, int position) {
        RecyclerView contents = list(dashboard, R.id.rcl_dashboard_contents);
        contents.measure(0, 0);
        // Laid out at 900x1800 so that the tapped position is bound to a holder before it is
        // clicked.
        contents.layout(0, 0, 900, 1800);
        View item = contents.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        // Commits the transaction the click started, so the opened fragment is in place when the
        // method returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return item;
    }

    @Test
    public void aboutTheAppShowsItsVersion() throws Exception {
        // No sign-in here; the about dialog needs only the activity.
        activity = StandIns.launch(LandingActivity.class, null);
        NavigationView drawer = activity.findViewById(R.id.nav_landing);
        // Calls the activity's navigation handler directly with the about item, without opening
        // the drawer.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.menu_about_app));
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_about_app_version_name)).getText().toString());
    }
}
