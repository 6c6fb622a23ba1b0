/*
 * Shows a dialog without a title, with a spinner of four export format labels and cancel and
 * submit buttons. Submit passes the selected label to the listener's sendFeedback and dismisses
 * the dialog; cancel cancels it. onClick casts the listener to AllCommentsFragment, so the
 * listener given to the constructor must be that fragment.
 */
package app.review.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import app.ui.ids.ResourceIds;
import app.comments.viewer.AllCommentsFragment;
import app.review.list.ReviewDropDownAdapter;

import com.ralletec.mobile.contentlive.R;

import java.util.ArrayList;

import kotlin.NotImplementedError;

public final class SendFeedbackDialog extends Dialog implements View.OnClickListener {
    public ArrayList<String> mFeedbackList;
    public FeedbackListener mOnClickListener;

    /**
     * Receives the spinner's selected item when the user submits.
     */
    public interface FeedbackListener {
        void sendFeedback(Object attachments);
    }


    public SendFeedbackDialog(Context context, FeedbackListener onClickListener)  {
        super(context);
        mOnClickListener = onClickListener;
    }


    @Override
    public void onClick(View view) {
        // A null view gives a null id, which falls through to the NotImplementedError branch.
        Integer id = view != null ? view.getId() : null;

        if (id == null || id != R.id.bt_dialog_send_feeback_cancel) {
            if (id == null || id != R.id.bt_dialog_send_feeback_submit) {
                // Only the two buttons registered in onCreate are expected here; any other view id
                // throws.
                throw new NotImplementedError();
            }
            ((AllCommentsFragment)mOnClickListener).sendFeedback(((Spinner)this.findViewById(ResourceIds.sp_selectdocument_type)).getSelectedItem());
            this.dismiss();
            return;
        }

        this.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_send_feedback);
        // Rebuilt on each onCreate, and the spinner shows the labels in this order.
        mFeedbackList = new ArrayList();
        mFeedbackList.add("PDF");
        mFeedbackList.add("EDL");
        mFeedbackList.add("FCP XML");
        mFeedbackList.add("AVID");
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        ArrayList feedbackList = mFeedbackList;

        // One layout draws the closed spinner and another draws each row in the drop-down.
        ArrayAdapter feedbackAdapter = new ReviewDropDownAdapter(context, R.layout.row_item_review_drop_down, feedbackList);
        feedbackAdapter.setDropDownViewResource(R.layout.row_item_review_drop_down_review);
        ((Spinner)findViewById(ResourceIds.sp_selectdocument_type)).setAdapter(feedbackAdapter);

        ((Button)findViewById(ResourceIds.bt_dialog_send_feeback_cancel)).setOnClickListener(this);
        ((Button)findViewById(ResourceIds.bt_dialog_send_feeback_submit)).setOnClickListener(this);
    }

}
