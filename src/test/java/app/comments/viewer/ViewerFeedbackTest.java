/*
 * Hosts AllCommentsFragment in the activity from ViewerTabsTest.host(), with the arguments a
 * playlist passes: one MessageItem, its position and the allowed comment actions. Two comments are
 * added on the server first, and the tests then drive the mail icon. When a row is ticked, sending
 * from SendFeedbackDialog with a chosen document type produces a request that the test reads back
 * from the server. When nothing is ticked, no such dialog opens and nothing is sent. setUp stores
 * the user and tenant ids in SessionPrefs before any tab is shown, and tearDown stops the server.
 */
package app.comments.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.review.dialog.SendFeedbackDialog;
import app.session.SessionPrefs;
import app.session.StandIns;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;
import com.ralletec.mobile.contentlive.data.model.MessageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/** The all-comments tab's feedback, hosted as CommentFragment hosts it, against the stand-in review services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CLApplication.class)
public class ViewerFeedbackTest {

    static final String GUID = "a1b2c3d4-0001-4000-8000-000000000001";

    private StandInServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        server = StandIns.start();
        activity = ViewerTabsTest.host();
        SessionPrefs prefs = SessionPrefs.getInstance(activity);
        prefs.setUserId("7008");
        prefs.setTenantId("4002");
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    /** The tab with the asset as the playlist hands it on, its two comments listed after the stand-in's one; the rows laid out. */
    private RecyclerView showAllComments(String... commentActions) throws Exception {
        // Both comments use review request 1001, the same revReqId as the item below, so they are
        // listed for this asset.
        ViewerTabsTest.addComment("Logo missing", "00:00:01:00", "00:00:01:00", "1001");
        ViewerTabsTest.addComment("Caption overlaps", "00:00:03:00", "00:00:03:00", "1001");
        MessageItem item = new MessageItem();
        item.setDmGuid(GUID);
        item.setRevReqId("1001");
        item.setDisplayName("Harbour Lights");
        item.setClearFileName("HL-0001");
        item.duration = "6000";
        // originalFileName is the value the feedback request carries as FileName.
        item.originalFileName = "harbour_lights.mxf";
        item.frameRate = "25";
        item.som = "00:00:00:00";
        Bundle args = new Bundle();
        args.putParcelableArrayList("messageItem", new ArrayList<>(List.of(item)));
        args.putInt("POSITION", 0);
        // COMMENT_LIST carries the actions the caller passes in, unchanged.
        args.putStringArrayList("COMMENT_LIST", new ArrayList<>(Arrays.asList(commentActions)));
        AllCommentsFragment tab = new AllCommentsFragment();
        tab.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
        RecyclerView rows = activity.findViewById(R.id.rv_all_comments_list);
        // Three rows: the two comments added above plus the one the server already holds.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand at 480 by 800, so that view holders exist for
        // tick() to find by position.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    private void tick(RecyclerView rows, int position) {
        // Clicks the row's selection checkbox. The rows must already be laid out by
        // showAllComments, or the view holder is null.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_comments_selection).performClick();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click queued on the main looper before the test goes on to look for a
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackOnTheTickedCommentIsSentInTheChosenFormat() throws Exception {
        RecyclerView rows = showAllComments("addpoint", "senttoph");
        // Ticks position 1, the first comment added above, whose id goes out as AnnotationIds "2".
        tick(rows, 1);
        click(R.id.iv_all_comments_mail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SendFeedbackDialog && dialog.isShowing());
        ((Spinner) dialog.findViewById(R.id.sp_selectdocument_type)).setSelection(1);
        // With the spinner on its second entry, submitting sends "EDL" as Attachments.
        dialog.findViewById(R.id.bt_dialog_send_feeback_submit).performClick();

        // Sending is asynchronous, so the test waits until the server has recorded a request.
        waitFor(() -> !server.player.review.feedbackRequests().isEmpty());
        JSONObject sent = server.player.review.feedbackRequests().get(0);
        assertEquals("2", sent.getString("AnnotationIds"));
        assertEquals("EDL", sent.getString("Attachments"));
        assertEquals("harbour_lights.mxf", sent.getString("FileName"));
        // The dialog closes once the feedback is sent.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theMailIconWithNoCommentTickedOpensNoFeedbackDialog() throws Exception {
        showAllComments("addpoint", "senttoph");
        click(R.id.iv_all_comments_mail);
        // Other dialogs may have been shown, but none of them is a SendFeedbackDialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof SendFeedbackDialog);
        }
        assertTrue(server.player.review.feedbackRequests().isEmpty());
    }
}
