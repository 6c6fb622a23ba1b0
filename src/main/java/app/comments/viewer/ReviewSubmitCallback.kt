/*
 * Handles the result of a review submission made from a CommentFragment. On success it updates the
 * item status for the fragment's video position and selected tab, logs a Review_Submitted
 * analytics event carrying the user name, and shows a toast. On failure it shows a toast and
 * resets the spinner selection.
 */
package app.comments.viewer

import android.os.Bundle
import android.widget.Toast
import app.remote.api.Callbacks
import com.ralletec.mobile.contentlive.application.CLApplication
import com.ralletec.mobile.contentlive.data.model.ResponsePerformReview

class ReviewSubmitCallback (private val adapter: CommentFragment) :
    Callbacks.ResultCallback<ResponsePerformReview> {

    override fun onSuccess(data: ResponsePerformReview) {

        adapter.viewerViewModel.updateItemStatus(adapter.videoPosition, adapter.selectedTab)

        val bundle = Bundle().apply {
            putString("User_Name", adapter.userPreferenceData.getUserName())
        }
        CLApplication.analytics.logEvent("Review_Submitted", bundle)

        Toast.makeText(adapter.context, "Submitted successfully", Toast.LENGTH_SHORT)
            .show()

        val currentFragment = adapter.currentFragment
        // Only an ApprovalHistoryFragment gets its history reloaded; any other fragment, or null,
        // skips this step.
        if (currentFragment is ApprovalHistoryFragment) {
            currentFragment.loadApprovalHistory()
        }
    }

    override fun onFailure(t: Throwable) {
        Toast.makeText(adapter.context, "Submission failed", Toast.LENGTH_SHORT).show()

        adapter.resetSpinnerSelection()
    }
}
