/*
 * Hands the comments request's result to a ResultCallback; Retrofit calls exactly one of
 * onResponse or onFailure per call, and each path here ends in exactly one handler call.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.model.CommentsResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentsCallback(val resultHandler: ResultCallback<CommentsResponse>) : Callback<CommentsResponse> {

    override fun onFailure(call: Call<CommentsResponse>, t: Throwable) {
        val errorMessage = Gson().toJson(t.cause)
        // Debug message, built but not written anywhere
        val failMessage = "API fail" + errorMessage
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<CommentsResponse>, response: Response<CommentsResponse>) {

        // Debug messages, built but not written anywhere
        val url = Gson().toJson(response.raw().request().url().toString())
        val urlMessage = "API Request url:: " + url
        val commentsData = Gson().toJson(response.body())
        val responseMessage = "API Request Response:: " + commentsData
        // Example: a 401 reply gives isSuccessful false, so the handler gets a Throwable with
        // message "Error" whose cause is an IOException, not the server's error body.
        if (response.isSuccessful) {
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))
        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
