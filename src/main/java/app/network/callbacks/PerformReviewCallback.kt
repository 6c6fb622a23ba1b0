/*
 * Forwards a perform-review response to the listener unchanged: a 2xx status with a non-null body
 * goes to onSuccess, and network failures, error statuses and empty bodies all go to onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks
import com.ralletec.mobile.contentlive.data.model.ResponsePerformReview
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 *  PerformReview Callback
 */

class PerformReviewCallback(private val listener: Callbacks.ResultCallback<ResponsePerformReview?>) :
    Callback<ResponsePerformReview?> {

    override fun onFailure(call: Call<ResponsePerformReview?>, t: Throwable) {
        listener.onFailure(t)
    }

    override fun onResponse(
        call: Call<ResponsePerformReview?>,
        response: Response<ResponsePerformReview?>
    ) {
        if (response.isSuccessful) {
            response.body()?.let {
                listener.onSuccess(it)

            } ?: run {
                onFailure(call, Throwable("Error", IOException("Response Error")))
            }
        } else {
            // Error statuses discard the HTTP code and error body, so only a generic Throwable
            // with an IOException cause reaches the listener.
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }

}
