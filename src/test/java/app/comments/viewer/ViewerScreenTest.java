/*
 * Drives the whole app from sign-in to the viewer. openViewer signs in, launches LandingActivity,
 * picks a role and the first channel, then opens the dashboard's first card. At each step it waits
 * for the next fragment to appear, looked up under its class name as the tag. Every step polls
 * with waitFor because the screens fill in asynchronously from the servers. The tests then check
 * the stream URL, the tabs and controls that permissions show or hide, adding and exporting
 * comments, approval, a tablet-sized layout and switching to another asset from the playlist.
 */
package app.comments.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.session.PlatformSignIn;
import app.session.StandIns;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppStart.LoadingWebView;
import start.AppStart.Printer;
import stubs.server.StandInServer;

/** The viewer (screen code 7) as the dashboard opens it, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class ViewerScreenTest {

    static final String GUID = "a1b2c3d4-0001-4000-8000-000000000001";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startForApp();
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    private static Fragment shown(FragmentActivity activity, String tag) {
        // Callers pass a fragment class's name as the tag to look up.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The row of the list that shows the text, laid out, brought on screen as a user scrolls to it, and shown there. */
    static View shownRow(RecyclerView list, String text) throws Exception {
        // A one-element array lets the lambda given to waitFor hand back the row it found.
        View[] row = new View[1];
        waitFor(() -> (row[0] = rowWith(list, text)) != null);
        // Asks the parents to scroll the whole row on screen immediately, as a user's scroll
        // would.
        row[0].requestRectangleOnScreen(new Rect(0, 0, row[0].getWidth(), row[0].getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The text doubles as the failure message. The row must be shown, have a nonzero height
        // and have some part visible on screen.
        assertTrue(text, row[0].isShown() && row[0].getHeight() > 0 && row[0].getGlobalVisibleRect(new Rect()));
        return row[0];
    }

    static RecyclerView list(Fragment tab, int id) {
        return tab.requireView().findViewById(id);
    }

    /** The laid-out row of the list that shows the text, or null. */
    static View rowWith(RecyclerView list, String text) {
        // Only children currently laid out are searched, not adapter items off screen.
        // findViewsWithText matches views whose text contains the string, ignoring case, and the
        // first child holding such a view is returned.
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs, then a fixed 900 by 900 layout creates holders
        // for the visible positions. A position outside them gives a null holder and a
        // NullPointerException here.
        list.measure(0, 0);
        list.layout(0, 0, 900, 900);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs in as the user, picks the role and the first channel, and opens the dashboard's first card. */
    static CommentFragment openViewer(String login, int role) throws Exception {
        PlatformSignIn.signIn(login);
        LandingActivity activity = StandIns.launch(LandingActivity.class, null);
        waitFor(() -> shown(activity, app.landing2.LandingFragment.class.getName()) != null);
        app.landing2.LandingFragment landing = (app.landing2.LandingFragment) shown(activity, app.landing2.LandingFragment.class.getName());
        // Waits until the channel list exists and has an adapter before choosing a role and
        // clicking the first channel.
        waitFor(() -> landing.channelList != null && landing.channelList.getAdapter() != null);
        // role is a spinner index. The tests pass 0 for a reviewer whose review status is hidden
        // and 1 for an approver who sees it.
        landing.roleSpinner.setSelection(role);
        // Idles the looper so the spinner's selection is handled before the channel is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        row(landing.channelList, 0).performClick();
        waitFor(() -> shown(activity, app.dashboard.DashboardFragment.class.getName()) != null);
        Fragment dashboard = shown(activity, app.dashboard.DashboardFragment.class.getName());
        RecyclerView cards = dashboard.getView().findViewById(R.id.rcl_dashboard_contents);
        // Cards load asynchronously; clicking before at least one exists would fail in row().
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        row(cards, 0).performClick();
        waitFor(() -> shown(activity, CommentFragment.class.getName()) != null);
        return (CommentFragment) shown(activity, CommentFragment.class.getName());
    }

    /** The viewer's player once it holds the asset's stream. */
    static VideoViewerFragment player(CommentFragment viewer) throws Exception {
        FragmentActivity activity = viewer.requireActivity();
        // The player fragment must exist and already have its view, because callers reach into its
        // binding.
        waitFor(() -> shown(activity, VideoViewerFragment.class.getName()) != null
                && ((VideoViewerFragment) shown(activity, VideoViewerFragment.class.getName())).getView() != null);
        return (VideoViewerFragment) shown(activity, VideoViewerFragment.class.getName());
    }

    private String streamOf(VideoViewerFragment player) {
        // The URI of the media item currently loaded into the player.
        return player.binding.playerView.playerManager.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void anAssetOpenedFromTheDashboardLoadsItsPermissionsDetailsAndStream() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        VideoViewerFragment player = player(viewer);
        // the stream of the card's asset, from this machine, secured as the app secures it
        assertTrue(streamOf(player), streamOf(player).startsWith(server.baseUrl() + "/hls/" + GUID + "/index.m3u8?id="));
        // The vkp and ac parameters must both be present; their values are not checked.
        assertTrue(streamOf(player).contains("&vkp=") && streamOf(player).contains("&ac="));
        // revReqId 1001 is the review request that the dashboard card handed on.
        assertEquals("1001", viewer.messageItemList.get(0).getRevReqId());
        // the reviewer's permissions: comments (a point comment on the player), no approval
        assertEquals(View.VISIBLE, viewer.requireView().findViewById(R.id.rl_all_comment_viewer_screen).getVisibility());
        assertEquals(View.VISIBLE, player.binding.playerView.controlsView.pointAnnotButton.getVisibility());
        assertEquals(View.GONE, viewer.requireView().findViewById(R.id.rl_review_status).getVisibility());
        // the essence details (the asset's subtitle track) reached the player
        assertEquals(1, player.assetObject.getSubTitleList().size());
        // and the time zone of the user's preferences, which the landing screen saved at sign-in
        assertEquals("GMT 05:30", player.assetObject.getTimeZone());
    }

    /** Opens a tab of the viewer by its button and waits until the tab is shown. */
    static <T extends Fragment> T tab(CommentFragment viewer, int button, Class<T> type) throws Exception {
        // Waits until the tab's button is shown before clicking it.
        waitFor(() -> viewer.requireView().findViewById(button).isShown());
        viewer.requireView().findViewById(button).performClick();
        // Both the current fragment's type and its view are awaited before the cast, because the
        // click switches the fragment asynchronously.
        waitFor(() -> type.isInstance(viewer.getCurrentFragment()) && viewer.getCurrentFragment().getView() != null);
        return type.cast(viewer.getCurrentFragment());
    }

    @Test
    public void aPointCommentAddedFromThePlayerShowsInTheOpenCommentsTab() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        VideoViewerFragment player = player(viewer);
        AllCommentsFragment comments = tab(viewer, R.id.rl_all_comment_viewer_screen, AllCommentsFragment.class);
        // The point-comment button opens the comment dialog; idling the looper makes it the latest
        // dialog.
        player.binding.playerView.controlsView.pointAnnotButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_comments)).setText("Logo too early");
        dialog.findViewById(R.id.bt_dialog_comments_submit).performClick();
        // The success toast is awaited before the test looks for the new row.
        waitFor(() -> "Comment submitted successfully".equals(ShadowToast.getTextOfLatestToast()));

        // the comment at the time the player marked, a point: its in time code alone
        View row = shownRow(list(comments, R.id.rv_all_comments_list), "Logo too early");
        String duration = ((TextView) row.findViewById(R.id.tv_comments_duration)).getText().toString();
        // A point comment's duration reads "Dur : ", then the viewer's in time code, then a
        // bullet; anything after that is not checked.
        assertTrue(duration, duration.startsWith("Dur : " + viewer.getTimeCodeIn() + " \u2022 "));
    }

    @Test
    @Config(shadows = {LoadingWebView.class, Printer.class})
    public void theTickedCommentsAreExportedUnderTheAssetsNameOnceStorageIsAllowed() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        player(viewer);
        AllCommentsFragment comments = tab(viewer, R.id.rl_all_comment_viewer_screen, AllCommentsFragment.class);
        // "Sound drops at the cut" is a comment the server already holds for this asset.
        shownRow(list(comments, R.id.rv_all_comments_list), "Sound drops at the cut").findViewById(R.id.cb_comments_selection).performClick();
        // Cleared after ticking, so that only jobs from the download clicks are counted.
        Printer.jobs.clear();
        comments.requireView().findViewById(R.id.iv_all_comments_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the storage permission, the first click only requests it, with request code 11,
        // and prints nothing.
        assertEquals(11, shadowOf(viewer.requireActivity()).getLastRequestedPermission().requestCode);
        assertEquals(List.of(), Printer.jobs);

        // Once the permission is granted, the same click prints the ticked comments.
        shadowOf(viewer.requireActivity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        comments.requireView().findViewById(R.id.iv_all_comments_download).performClick();
        // A single print job named GUID followed by ".mxf.pdf".
        waitFor(() -> Printer.jobs.equals(List.of(GUID + ".mxf.pdf")));
        // LoadingWebView and Printer are the shadows installed by @Config; the HTML last loaded
        // into the web view is the report that was printed.
        String page = shadowOf(LoadingWebView.last).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Review Report") && page.contains("Sound drops at the cut"));
    }

    @Test
    public void aRowTickedAndUntickedLeavesTheSelectAllBoxWorking() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        player(viewer);
        AllCommentsFragment comments = tab(viewer, R.id.rl_all_comment_viewer_screen, AllCommentsFragment.class);
        RecyclerView rows = list(comments, R.id.rv_all_comments_list);
        View box = shownRow(rows, "Sound drops at the cut").findViewById(R.id.cb_comments_selection);
        // The row is ticked and then unticked; afterwards the select-all box must still tick every
        // row.
        box.performClick();
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        comments.requireView().findViewById(R.id.cb_all_comment_selected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again because rebinding after select-all may give it a new view.
        assertTrue(((android.widget.CheckBox) shownRow(rows, "Sound drops at the cut").findViewById(R.id.cb_comments_selection)).isChecked());
    }

    /** Approves the asset through the viewer's review status and its dialog. */
    private static void approve(CommentFragment viewer) throws Exception {
        ((Spinner) viewer.requireView().findViewById(R.id.sp_program_status)).setSelection(1);
        // Choosing spinner index 1 opens the status dialog, whose duration field shows APPROVED as
        // the chosen status.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("APPROVED", ((TextView) dialog.findViewById(R.id.tv_dialog_comments_duration)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_dialog_comments)).setText("Good to air");
        dialog.findViewById(R.id.bt_dialog_comments_submit).performClick();
        // Waits for the success toast, so callers continue only after the approval is done.
        waitFor(() -> "Submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anApproverApprovesTheAssetAndTheOpenHistoryShowsIt() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 1);
        player(viewer);
        ApprovalHistoryFragment history = tab(viewer, R.id.rl_approval_history_viewer_screen, ApprovalHistoryFragment.class);
        // Before approval the history is empty and shows its empty text.
        waitFor(() -> history.binding.emptyText.isShown());
        assertEquals(View.VISIBLE, viewer.requireView().findViewById(R.id.rl_review_status).getVisibility());
        approve(viewer);
        // Approving writes the new status into the viewer's item list.
        assertEquals("APPROVED", viewer.messageItemList.get(0).getStatus());
        shownRow(history.binding.historyList, "APPROVED");
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void atATabletsSizeEachTabListsItsRows() throws Exception {
        // At 1280 by 800 dp in landscape, each tab must still bring its rows on screen.
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 1);
        player(viewer);
        // Added after the viewer has opened, so the comments tab shows it only if it loads the
        // comment itself.
        ViewerTabsTest.addComment("Logo too small", "00:00:01:10", "00:00:01:10", "1001");
        // Approving adds the "Good to air" entry that the history tab is checked for last.
        approve(viewer);
        shownRow(list(tab(viewer, R.id.rl_metadata_viewer_screen, MetadataFragment.class), R.id.rv_viewer_playlist), "Frame rate");
        shownRow(list(tab(viewer, R.id.rl_all_comment_viewer_screen, AllCommentsFragment.class), R.id.rv_all_comments_list), "Logo too small");
        shownRow(list(tab(viewer, R.id.rl_snp_comment_viewer_screen, SnpCommentsFragment.class), R.id.rv_snp_comments_list), "Sound drops at the cut");
        shownRow(tab(viewer, R.id.rl_approval_history_viewer_screen, ApprovalHistoryFragment.class).binding.historyList, "Good to air");
    }

    @Test
    public void anotherAssetOfThePlaylistOpensInTheViewer() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        VideoViewerFragment first = player(viewer);
        RecyclerView playlist = viewer.requireView().findViewById(R.id.rv_viewer_playlist);
        // Scrolls first, so position 1 is laid out before row() looks for its holder.
        playlist.scrollToPosition(1);
        row(playlist, 1).performClick();
        FragmentActivity activity = viewer.requireActivity();
        // Opening another asset replaces both the viewer and its player with new instances;
        // waiting on identity shows that the swap happened.
        waitFor(() -> shown(activity, CommentFragment.class.getName()) != viewer && shown(activity, VideoViewerFragment.class.getName()) != first);
        CommentFragment next = (CommentFragment) shown(activity, CommentFragment.class.getName());
        VideoViewerFragment player = player(next);
        // The new stream's path is for a different asset than the first.
        assertTrue(streamOf(player), streamOf(player).startsWith(server.baseUrl() + "/hls/a1b2c3d4-0005-4000-8000-000000000005/"));
        // getVideoPosition gives the playlist index of the asset now open.
        assertEquals(1, next.getVideoPosition());
    }
}
