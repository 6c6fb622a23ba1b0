/*
 * Exercises the comment viewer's metadata, all-comments and snapshot tabs under Robolectric,
 * against a server that setUp starts and tearDown stops for each test. Each test gets a viewer
 * from viewer(), seeds comments with addComment, and only then opens a tab by its button, so the
 * tab's first load already includes the seeded comments. addComment blocks on the API callback
 * before it returns. Rows are found on screen by their text and compared with what the test seeded
 * and with comments the server already holds from another user.
 */
package app.comments.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.comments.viewer.ViewerScreenTest.list;
import static app.comments.viewer.ViewerScreenTest.openViewer;
import static app.comments.viewer.ViewerScreenTest.player;
import static app.comments.viewer.ViewerScreenTest.rowWith;
import static app.comments.viewer.ViewerScreenTest.shownRow;
import static app.comments.viewer.ViewerScreenTest.tab;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.api.Callbacks;
import app.remote.api.ContentApiClient;
import app.session.SessionPrefs;
import app.session.StandIns;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.data.model.RequestAddComments;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * The viewer's tabs against the stand-in review services, each opened by its button in the viewer
 * that the dashboard opens for the signed-in user (at Robolectric's default size).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CLApplication.class)
public class ViewerTabsTest {

    /**
     * Sent as the DmGuid of every comment that addComment seeds.
     */
    static final String GUID = "a1b2c3d4-0001-4000-8000-000000000001";

    /**
     * A new server for each test; the field keeps it so tearDown can stop the same instance.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startForApp();
    }

    /** A themed activity to host a tab in, as CommentFragment's pager hosts it. */
    static AppCompatActivity host() {
        // The theme is set on the activity before setup() runs onCreate, so it is already in place
        // when the activity is created rather than applied afterwards.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        return host.setup().get();
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    /**
     * Seeds a comment from the signed-in user as CommentFragment.onCommentSubmitted sends it (ViewerScreenTest
     * adds one through the viewer's player).
     */
    static void addComment(String text, String in, String out, String reviewRequestId) throws Exception {
        RequestAddComments data = new RequestAddComments();
        // The user id comes from the signed-in session, so the seeded row counts as the user's
        // own; the edit and delete test relies on this to find the controls shown.
        data.setUserId(SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).getUserId());
        data.setTenantId("4002");
        // Time codes are hours:minutes:seconds:frames; an in point of "00:00:01:00" is one second,
        // which the jump test expects as 1000 ms.
        data.setTimeCode(in);
        data.setTimeCodeOut(out);
        data.setToken("");
        data.setReviewRequestId(reviewRequestId);
        data.setComment(text);
        data.setDmGuid(GUID);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "iPad");
        // A one-slot array lets the anonymous callback write a result the enclosing method can
        // read, since only effectively final locals can be captured; null means no answer yet.
        String[] answer = new String[1];
        ContentApiClient.instance.addComments(data, headers, new Callbacks.ResultCallback<>() {
            public void onSuccess(com.ralletec.mobile.contentlive.data.model.ResponseAddComments r) {
                answer[0] = r.getAddCommentsResult().isSuccess();
            }

            public void onFailure(Throwable t) {
                // A failure is stored as the exception's text, so the assertion below fails with
                // that text in its message instead of hanging.
                answer[0] = t.toString();
            }
        });
        // Polls until either callback has run; the assertion then accepts only the success flag
        // "true", so a refusal by the server also fails the seeding.
        waitFor(() -> answer[0] != null);
        assertEquals("true", answer[0]);
    }

    /** The viewer of the first inbox item, opened as Ana Silva, a reviewer. */
    private static CommentFragment viewer() throws Exception {
        CommentFragment viewer = openViewer("ana.silva@northwind.example", 0);
        // The result of player is discarded; the call is made only for its effect on the viewer
        // before the viewer is returned.
        player(viewer);
        return viewer;
    }

    @Test
    public void metadataTabListsTheAssetsSectionsAndDetails() throws Exception {
        RecyclerView rows = list(tab(viewer(), R.id.rl_metadata_viewer_screen, MetadataFragment.class), R.id.rv_viewer_playlist);
        shownRow(rows, "General");
        shownRow(rows, "Episode");
        shownRow(rows, "Technical");
        // The value is read from the title_value view inside the "Frame rate" row, not from the
        // row's label.
        assertEquals("25", ((TextView) shownRow(rows, "Frame rate").findViewById(R.id.title_value)).getText().toString());
    }

    @Test
    public void allCommentsFilterByReviewAndARowJumpsToItsRange() throws Exception {
        CommentFragment viewer = viewer();
        // Two comments under review ids 1001 and 1002 with different in points, so filtering by
        // review can be told apart by the rows that remain.
        addComment("Logo missing", "00:00:04:00", "00:00:04:00", "1001");
        addComment("Opening too dark", "00:00:01:00", "00:00:02:00", "1002");
        AllCommentsFragment tab = tab(viewer, R.id.rl_all_comment_viewer_screen, AllCommentsFragment.class);
        RecyclerView rows = list(tab, R.id.rv_all_comments_list);
        shownRow(rows, "Logo missing");
        Spinner reviews = tab.requireView().findViewById(R.id.sp_fragment_all_comment);
        // The spinner holds three entries; selecting index 2 below is expected to keep only review
        // 1002's comment.
        assertEquals(3, reviews.getCount());

        reviews.setSelection(2);
        // Running the main looper lets the spinner's selection listener fire; setSelection alone
        // does not deliver it.
        shadowOf(Looper.getMainLooper()).idle();
        View row = shownRow(rows, "Opening too dark");
        // The row of review 1001 may leave the list only after the filter applies, so the test
        // waits for it to go instead of checking once.
        waitFor(() -> rowWith(rows, "Logo missing") == null);

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the row seeks the player to the comment's in point: "00:00:01:00" is one
        // second, so the position is 1000 ms.
        assertEquals(1000, player(viewer).binding.playerView.playerManager.player.getCurrentPosition());
    }

    @Test
    public void theUsersOwnCommentIsEditedAndDeletedFromItsRowAnotherUsersHasNoControls() throws Exception {
        CommentFragment viewer = viewer();
        addComment("Needs a fade", "00:00:01:00", "00:00:03:00", "1001");
        RecyclerView rows = list(tab(viewer, R.id.rl_all_comment_viewer_screen, AllCommentsFragment.class), R.id.rv_all_comments_list);
        // This comment comes from the server as another user's, so it is the row that must lack
        // controls.
        View other = shownRow(rows, "Sound drops at the cut");
        View own = shownRow(rows, "Needs a fade");
        // Each of the four edit and delete controls, text and icon alike, must be GONE on the
        // other user's row and shown on the user's own row.
        for (int control : new int[] {R.id.tv_comments_edit, R.id.tv_comments_delete, R.id.iv_comments_pencil, R.id.iv_comment_cross}) {
            assertEquals(View.GONE, other.findViewById(control).getVisibility());
            assertTrue(own.findViewById(control).isShown());
        }

        own.findViewById(R.id.tv_comments_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is the latest dialog Robolectric recorded after the click and the looper ran.
        Dialog editor = ShadowDialog.getLatestDialog();
        EditText text = editor.findViewById(R.id.et_dialog_comments);
        assertEquals("Needs a fade", text.getText().toString());
        text.setText("  ");
        editor.findViewById(R.id.bt_dialog_comments_submit).performClick();
        assertTrue("a blank comment is refused and the editor stays", editor.isShowing());
        text.setText("Needs a longer fade");
        editor.findViewById(R.id.bt_dialog_comments_submit).performClick();

        // The edited text must reach the row for its delete control to be found under the new
        // text.
        View delete = shownRow(rows, "Needs a longer fade").findViewById(R.id.tv_comments_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cast to the AppCompat AlertDialog so its title view and positive button can be reached.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete entry", ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the deletion is confirmed, the test waits for the row to leave, then checks that
        // the other user's row is still listed.
        waitFor(() -> rowWith(rows, "Needs a longer fade") == null);
        shownRow(rows, "Sound drops at the cut");
    }

    @Test
    public void snapshotTabListsTheCommentsAtATimecode() throws Exception {
        CommentFragment viewer = viewer();
        // at the time code of the comment the stand-in holds from another user
        addComment("Check the caption", "00:00:03:00", "00:00:03:00", "1001");
        RecyclerView rows = list(tab(viewer, R.id.rl_snp_comment_viewer_screen, SnpCommentsFragment.class), R.id.rv_snp_comments_list);
        shownRow(rows, "Sound drops at the cut");
        View row = shownRow(rows, "Check the caption");
        // The row's date field begins with "Dur : " followed by the comment's time code.
        assertTrue(((TextView) row.findViewById(R.id.tv_comment_row_date)).getText().toString().startsWith("Dur : 00:00:03:00"));
    }
}
