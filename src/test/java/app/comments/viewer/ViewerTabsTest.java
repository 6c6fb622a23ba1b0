package app.comments.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.session.StandIns.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.remote.api.Callbacks;
import app.remote.api.ContentApiClient;
import app.session.SessionPrefs;
import app.session.StandIns;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.data.model.DetailsItemMap;
import com.ralletec.mobile.contentlive.data.model.MessageItem;
import com.ralletec.mobile.contentlive.data.model.RequestAddComments;
import com.ralletec.mobile.contentlive.data.model.RequestPerformReview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * The viewer's tabs against the stand-in review services, each hosted as CommentFragment hosts it:
 * its arguments are the playlist, the position and the comment actions the permissions gave.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTabsTest {

    static final String GUID = "a1b2c3d4-0001-4000-8000-000000000001";

    private StandInServer server;
    private AppCompatActivity activity;
    private final List<String> ranges = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        com.bumptech.glide.Glide.tearDown(); // Glide keeps the context of the test before
        server = StandIns.start();
        activity = host();
        signInAs("7008", "Ana Silva");
    }

    /** A themed activity to host a tab in, as CommentFragment's pager hosts it. */
    static AppCompatActivity host() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        return host.setup().get();
    }

    @After
    public void tearDown() {
        StandIns.stop(server);
    }

    /** The session as sign-in and the landing screen keep it. */
    private void signInAs(String userId, String fullName) {
        SessionPrefs prefs = SessionPrefs.getInstance(activity);
        prefs.setUserId(userId);
        prefs.setTenantId("4002");
        prefs.editor.putString("FULL_NAME", fullName).commit();
    }

    private <T extends Fragment> T show(T tab, String... commentActions) {
        MessageItem item = new MessageItem();
        item.setDmGuid(GUID);
        item.setRevReqId("1001");
        Bundle args = new Bundle();
        args.putParcelableArrayList("messageItem", new ArrayList<>(List.of(item)));
        args.putInt("POSITION", 0);
        args.putStringArrayList("COMMENT_LIST", new ArrayList<>(Arrays.asList(commentActions)));
        tab.setArguments(args);
        if (tab instanceof AllCommentsFragment) {
            ((AllCommentsFragment) tab).listener = (in, out) -> ranges.add(in + "," + out);
        }
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
        return tab;
    }

    /**
     * Seeds a comment from the signed-in user as CommentFragment.onCommentSubmitted sends it (ViewerScreenTest
     * adds one through the viewer itself).
     */
    static void addComment(String text, String in, String out, String reviewRequestId) throws Exception {
        RequestAddComments data = new RequestAddComments();
        data.setUserId(SessionPrefs.getInstance(RuntimeEnvironment.getApplication()).getUserId());
        data.setTenantId("4002");
        data.setTimeCode(in);
        data.setTimeCodeOut(out);
        data.setToken("");
        data.setReviewRequestId(reviewRequestId);
        data.setComment(text);
        data.setDmGuid(GUID);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "iPad");
        String[] answer = new String[1];
        ContentApiClient.instance.addComments(data, headers, new Callbacks.ResultCallback<>() {
            public void onSuccess(com.ralletec.mobile.contentlive.data.model.ResponseAddComments r) {
                answer[0] = r.getAddCommentsResult().isSuccess();
            }

            public void onFailure(Throwable t) {
                answer[0] = t.toString();
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("true", answer[0]);
    }

    private static RecyclerView list(Fragment tab, int id) {
        return tab.requireView().findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void metadataTabListsTheAssetsSectionsAndDetails() throws Exception {
        MetadataFragment tab = show(new MetadataFragment());
        waitFor(() -> tab.metadataViewModel.getController().getItemCount() > 0);
        // two sections (General with 3 details, Technical with 2) give 7 rows
        assertEquals(7, tab.metadataViewModel.getController().getItemCount());
        assertEquals("Technical", tab.metadataViewModel.getController().metadataList.get(4).getHeaderName());
        assertEquals("25", tab.metadataViewModel.getController().metadataList.get(5).getKeyValue());
    }

    @Test
    public void allCommentsFilterByReviewAndARowJumpsToItsRange() throws Exception {
        addComment("Logo missing", "00:00:04:00", "00:00:04:00", "1001");
        addComment("Opening too dark", "00:00:01:00", "00:00:02:00", "1002");
        AllCommentsFragment tab = show(new AllCommentsFragment(), "addpoint", "allcomments");
        RecyclerView rows = list(tab, R.id.rv_all_comments_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        Spinner reviews = tab.requireView().findViewById(R.id.sp_fragment_all_comment);
        assertEquals(3, reviews.getCount());

        reviews.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<DetailsItemMap> shown = tab.viewModel.getController().mCommentsArrayList;
        assertEquals(1, shown.size());
        assertEquals("Opening too dark", shown.get(0).getComment());

        row(rows, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("00:00:01:00,00:00:02:00"), ranges);
    }

    @Test
    public void aCommentAddedIsListedEditedAndDeleted() throws Exception {
        addComment("Needs a fade", "00:00:01:00", "00:00:03:00", "1001");
        AllCommentsFragment tab = show(new AllCommentsFragment(), "addpoint", "allcomments");
        RecyclerView rows = list(tab, R.id.rv_all_comments_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Needs a fade", tab.viewModel.getController().mCommentsArrayList.get(0).getComment());

        row(rows, 0).findViewById(R.id.iv_comments_pencil).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog editor = ShadowDialog.getLatestDialog();
        EditText text = editor.findViewById(R.id.et_dialog_comments);
        text.setText("  ");
        editor.findViewById(R.id.bt_dialog_comments_submit).performClick();
        assertTrue("a blank comment is refused and the editor stays", editor.isShowing());
        text.setText("Needs a longer fade");
        editor.findViewById(R.id.bt_dialog_comments_submit).performClick();
        waitFor(() -> "Needs a longer fade".equals(tab.viewModel.getController().mCommentsArrayList.get(0).getComment()));

        row(rows, 0).findViewById(R.id.iv_comment_cross).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.tv_all_comment_no_comments).getVisibility());
    }

    @Test
    public void snapshotTabListsTheCommentsAtATimecode() throws Exception {
        addComment("Check the caption", "00:00:02:00", "00:00:02:00", "1001");
        SnpCommentsFragment tab = show(new SnpCommentsFragment());
        waitFor(() -> tab.viewModel.getPresenter().getItemCount() == 1);
        assertEquals("Check the caption", tab.viewModel.getPresenter().comments.get(0).getComment());
    }

    @Test
    public void approvalHistoryIsEmptyThenShowsASubmittedApproval() throws Exception {
        ApprovalHistoryFragment tab = show(new ApprovalHistoryFragment());
        waitFor(() -> tab.binding.emptyText.getVisibility() == View.VISIBLE);

        // submitted as the review status dialog submits it, then reloaded as ReviewSubmitCallback reloads
        RequestPerformReview review = new RequestPerformReview("APPROVED", "4002", "Good to air", "7008", "1001", "");
        boolean[] done = new boolean[1];
        ContentApiClient.instance.performReview(review, new HashMap<>(), new Callbacks.ResultCallback<>() {
            public void onSuccess(com.ralletec.mobile.contentlive.data.model.ResponsePerformReview r) {
                done[0] = true;
            }

            public void onFailure(Throwable t) {
            }
        });
        waitFor(() -> done[0]);
        tab.loadApprovalHistory();
        waitFor(() -> tab.approvalHistoryViewModel.getController().getItemCount() == 6);
        assertEquals(View.VISIBLE, tab.binding.historyList.getVisibility());
        assertEquals("APPROVED", tab.approvalHistoryViewModel.getController().metadataList.get(4).getKeyValue());
    }

    @Test
    public void commentControlsFollowThePermissionsAndTheCommentsAuthor() throws Exception {
        signInAs("7009", "Ben Okafor");
        addComment("Sound drops", "00:00:01:00", "00:00:01:00", "1001");
        signInAs("7008", "Ana Silva");
        AllCommentsFragment tab = show(new AllCommentsFragment(), "addpoint", "senttoph");
        RecyclerView rows = list(tab, R.id.rv_all_comments_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // "senttoph" shows the mail icon; without "allcomments" there is no select-all
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.iv_all_comments_mail).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.cb_all_comment_selected).getVisibility());
        // another user's comment has no edit or delete
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_comments_pencil).getVisibility());
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_comment_cross).getVisibility());
    }
}
