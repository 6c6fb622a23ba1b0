/*
 * Drives DashboardViewModel directly, without any screen, against a server started for each test.
 * fetchInbox is given a first-page request for today, a reviewer with two tabs and a role id. The
 * test then waits on the contentsLoaded LiveData before it reads the adapters, because the fetch
 * completes asynchronously. loadNextPage then appends the second page to the same content adapter.
 */
package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;



import com.ralletec.mobile.contentlive.data.model.Input;
import com.ralletec.mobile.contentlive.data.model.RequestGetInboxDetails;
import com.ralletec.mobile.contentlive.data.model.UserDetails;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;

import app.session.StandIns;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** The dashboard's view model against the stand-in server's inbox: tabs and pages (a day without items: LandingScreenTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class DashboardInboxTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    /**
     * Two tabs, "Inbox" and "Reviewed", both under role 31, the same role passed to fetchInbox;
     * the tab adapter is expected to hold exactly these two.
     */
    private static UserDetails reviewer() {
        UserDetails details = new UserDetails();
        details.userTab = new ArrayList<>();
        for (String name : new String[] {"Inbox", "Reviewed"}) {
            UserDetails.UserTab tab = new UserDetails.UserTab();
            tab.roleId = "31";
            tab.tabLabel = name;
            tab.acronym = name;
            details.userTab.add(tab);
        }
        return details;
    }

    private static RequestGetInboxDetails request(String date) {
        Input input = new Input();
        input.setChannelAcronym("NW1");
        input.setDashboard("Inbox");
        input.setDisplayFormat("FORMAT2");
        // Twelve items per page starting at page 1, so the first load is expected to fill the
        // adapter with 12 items and report more to come.
        input.setPageSize("12");
        input.setPageNo("1");
        // LocalDate.toString gives the ISO form year-month-day.
        input.setDate(date);
        RequestGetInboxDetails request = new RequestGetInboxDetails();
        request.setInput(input);
        return request;
    }

    @Test
    public void inboxLoadsTheTabsAndItemsThenThePageAfter() throws Exception {
        DashboardViewModel viewModel = new DashboardViewModel();
        viewModel.fetchInbox(0, request(LocalDate.now().toString()), reviewer(), "31");
        waitFor(() -> Boolean.TRUE.equals(viewModel.getContentsLoaded().getValue()));
        assertEquals(2, viewModel.getTabAdapter().getItemCount());
        assertEquals(12, viewModel.getContentAdapter().getItemCount());
        assertTrue(viewModel.getHasMoreContents().getValue());

        viewModel.loadNextPage();
        // The second page brings the total from 12 to 14, so it adds 2 items and the adapter's
        // loading-more flag must be cleared once they arrive.
        waitFor(() -> viewModel.getContentAdapter().getItemCount() == 14);
        assertEquals(14, viewModel.getContentAdapter().getItemCount());
        assertFalse(viewModel.getContentAdapter().isLoadingMore);
    }
}
