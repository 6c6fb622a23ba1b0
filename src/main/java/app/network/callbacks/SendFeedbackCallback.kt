/*
 * Hands the feedback response body to the listener unchanged when the status is 2xx and a body is
 * present; transport errors, error statuses and empty bodies are reported through the listener's
 * onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.model.ResponseSendFeedback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class SendFeedbackCallback(private val listener: Callbacks.ResultCallback<ResponseSendFeedback?>) :
    Callback<ResponseSendFeedback?> {

    override fun onFailure(call: Call<ResponseSendFeedback?>, t: Throwable) {
        listener.onFailure(t)
    }

    override fun onResponse(
        call: Call<ResponseSendFeedback?>,
        response: Response<ResponseSendFeedback?>
    ) {
        // Debug messages are built but never emitted
        "API Request url:: ${Gson().toJson(response.raw().request().url().toString())}"
        "API Request Response:: ${Gson().toJson(response.body())}"
        // Error statuses and empty bodies both collapse into one generic Throwable wrapping an
        // IOException, so the listener cannot read the HTTP code.
        if (response.isSuccessful && response.body() != null) response.body()
            ?.let { listener.onSuccess(it) }
        else onFailure(call, Throwable("Error", IOException("Response Error")))
    }
}
