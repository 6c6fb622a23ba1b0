package app.comments.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.session.PlatformSignIn;
import app.session.StandIns;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.common.activity.LandingActivity;

import com.ralletec.mobile.contentlive.data.model.DetailsItemMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The viewer (screen code 7) as the dashboard opens it, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralletec.mobile.contentlive.application.CLApplication.class)
public class ViewerScreenTest {

    static final String GUID = "a1b2c3d4-0001-4000-8000-000000000001";
    private StandInServer server;
    private LandingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startForApp();
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    private Fragment shown(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 900, 900);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signs in as the user, picks the role and the first channel, and opens the dashboard's first card. */
    private CommentFragment openViewer(String login, int role) throws Exception {
        PlatformSignIn.signIn(login);
        activity = StandIns.launch(LandingActivity.class, null);
        waitFor(() -> shown(app.landing2.LandingFragment.class.getName()) != null);
        app.landing2.LandingFragment landing = (app.landing2.LandingFragment) shown(app.landing2.LandingFragment.class.getName());
        waitFor(() -> landing.channelList != null && landing.channelList.getAdapter() != null);
        landing.roleSpinner.setSelection(role);
        shadowOf(Looper.getMainLooper()).idle();
        row(landing.channelList, 0).performClick();
        waitFor(() -> shown(app.dashboard.DashboardFragment.class.getName()) != null);
        Fragment dashboard = shown(app.dashboard.DashboardFragment.class.getName());
        RecyclerView cards = dashboard.getView().findViewById(R.id.rcl_dashboard_contents);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        row(cards, 0).performClick();
        waitFor(() -> shown(CommentFragment.class.getName()) != null);
        return (CommentFragment) shown(CommentFragment.class.getName());
    }

    /** The viewer's player once it holds the asset's stream. */
    private VideoViewerFragment player() throws Exception {
        waitFor(() -> shown(VideoViewerFragment.class.getName()) != null
                && ((VideoViewerFragment) shown(VideoViewerFragment.class.getName())).getView() != null);
        return (VideoViewerFragment) shown(VideoViewerFragment.class.getName());
    }

    private String streamOf(VideoViewerFragment player) {
        return player.binding.playerView.playerManager.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void anAssetOpenedFromTheDashboardLoadsItsPermissionsDetailsAndStream() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        VideoViewerFragment player = player();
        // the stream of the card's asset, from this machine, secured as the app secures it
        assertTrue(streamOf(player), streamOf(player).startsWith(server.baseUrl() + "/hls/" + GUID + "/index.m3u8?id="));
        assertTrue(streamOf(player).contains("&vkp=") && streamOf(player).contains("&ac="));
        assertEquals("1001", viewer.messageItemList.get(0).getRevReqId());
        // the reviewer's permissions: comments (a point comment on the player), no approval
        assertEquals(View.VISIBLE, viewer.requireView().findViewById(R.id.rl_all_comment_viewer_screen).getVisibility());
        assertEquals(View.VISIBLE, player.binding.playerView.controlsView.pointAnnotButton.getVisibility());
        assertEquals(View.GONE, viewer.requireView().findViewById(R.id.rl_review_status).getVisibility());
        // the essence details (the asset's subtitle track) reached the player
        assertEquals(1, player.assetObject.getSubTitleList().size());
    }

    /** Opens a tab of the viewer by its button and waits until the tab is shown. */
    private <T extends Fragment> T tab(CommentFragment viewer, int button, Class<T> type) throws Exception {
        viewer.requireView().findViewById(button).performClick();
        waitFor(() -> type.isInstance(viewer.getCurrentFragment()) && viewer.getCurrentFragment().getView() != null);
        return type.cast(viewer.getCurrentFragment());
    }

    @Test
    public void aPointCommentAddedFromThePlayerShowsInTheOpenCommentsTab() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        VideoViewerFragment player = player();
        AllCommentsFragment comments = tab(viewer, R.id.rl_all_comment_viewer_screen, AllCommentsFragment.class);
        player.binding.playerView.controlsView.pointAnnotButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_comments)).setText("Logo too early");
        dialog.findViewById(R.id.bt_dialog_comments_submit).performClick();
        waitFor(() -> "Comment submitted successfully".equals(ShadowToast.getTextOfLatestToast()));

        waitFor(() -> comments.viewModel.getController().mCommentsArrayList != null
                && comments.viewModel.getController().mCommentsArrayList.size() == 1);
        DetailsItemMap comment = comments.viewModel.getController().mCommentsArrayList.get(0);
        assertEquals("Logo too early", comment.getComment());
        // at the time the player marked, a point: in and out alike
        assertEquals(viewer.getTimeCodeIn(), comment.getTimeCode());
        assertEquals(comment.getTimeCode(), comment.getTimeCodeOut());
    }

    @Test
    public void anApproverApprovesTheAssetAndTheOpenHistoryShowsIt() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 1);
        player();
        ApprovalHistoryFragment history = tab(viewer, R.id.rl_approval_history_viewer_screen, ApprovalHistoryFragment.class);
        assertEquals(View.VISIBLE, viewer.requireView().findViewById(R.id.rl_review_status).getVisibility());
        ((Spinner) viewer.requireView().findViewById(R.id.sp_program_status)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("APPROVED", ((TextView) dialog.findViewById(R.id.tv_dialog_comments_duration)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_dialog_comments)).setText("Good to air");
        dialog.findViewById(R.id.bt_dialog_comments_submit).performClick();
        waitFor(() -> "Submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("APPROVED", viewer.messageItemList.get(0).getStatus());

        waitFor(() -> history.approvalHistoryViewModel.getController().getItemCount() > 0);
        assertEquals("APPROVED", history.approvalHistoryViewModel.getController().metadataList.get(4).getKeyValue());
    }

    @Test
    public void anotherAssetOfThePlaylistOpensInTheViewer() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        VideoViewerFragment first = player();
        RecyclerView playlist = viewer.requireView().findViewById(R.id.rv_viewer_playlist);
        playlist.scrollToPosition(1);
        row(playlist, 1).performClick();
        waitFor(() -> shown(CommentFragment.class.getName()) != viewer && shown(VideoViewerFragment.class.getName()) != first);
        VideoViewerFragment player = player();
        assertTrue(streamOf(player), streamOf(player).startsWith(server.baseUrl() + "/hls/a1b2c3d4-0005-4000-8000-000000000005/"));
        assertEquals(1, ((CommentFragment) shown(CommentFragment.class.getName())).getVideoPosition());
    }
}
