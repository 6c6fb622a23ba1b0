/*
 * Delivers the GetReviewRequestIdResultData for a review-request-id call to a ResultCallback,
 * forwarding the body unchanged on a 2xx reply and funnelling transport errors, non-2xx codes and
 * empty bodies into one onFailure path.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.source.remote.model.GetReviewRequestIdResultData
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReviewRequestIdCallback(val resultHandler: ResultCallback<GetReviewRequestIdResultData>) : Callback<GetReviewRequestIdResultData> {

    override fun onFailure(call: Call<GetReviewRequestIdResultData>, t: Throwable) {
        val errorMessage = Gson().toJson(t.cause)
        // Debug message, built but not written anywhere
        val failMessage = "API fail" + errorMessage
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<GetReviewRequestIdResultData>, response: Response<GetReviewRequestIdResultData>) {

        // Debug messages, built but not written anywhere
        val url = Gson().toJson(response.raw().request().url())
        val urlMessage = "API Request url getGetReviewId:: " + url
        val header = Gson().toJson(response.raw().request().headers())
        val headerMessage = "API Request header getGetReviewId:: " + header

        val reviewId = Gson().toJson(response.body())
        val reviewIdMessage = "API Request Response getGetReviewId:: " + reviewId
        // Example: a 403 reply runs onResponse, fails isSuccessful, and re-enters this class's
        // onFailure, so the handler gets a Throwable with message "Error" and an IOException cause
        // rather than the 403.
        if (response.isSuccessful) {
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))
        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
