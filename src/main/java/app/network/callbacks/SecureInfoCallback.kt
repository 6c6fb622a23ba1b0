/*
 * Passes a SecureInfoBody straight to the listener on a 2xx response with a body; transport
 * errors, error statuses and empty bodies all reach the listener's onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.model.SecureInfoBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class SecureInfoCallback(private val listener: Callbacks.ResultCallback<SecureInfoBody?>) :
    Callback<SecureInfoBody?> {

    override fun onFailure(call: Call<SecureInfoBody?>, t: Throwable) {
        // Debug message is built but never emitted
        "API fail ${Gson().toJson(t.cause)}"
        listener.onFailure(t)
    }

    override fun onResponse(call: Call<SecureInfoBody?>, response: Response<SecureInfoBody?>) {
        // Debug messages are built but never emitted
        "API Request url:: ${Gson().toJson(response.raw().request().url().toString())}"
        "API Request Response:: ${Gson().toJson(response.body())}"
        // Failures go through this class's own onFailure, so the listener receives a generic
        // Throwable whose cause is an IOException and no HTTP status.
        if (response.isSuccessful && response.body() != null) response.body()
            ?.let { listener.onSuccess(it) }
        else onFailure(call, Throwable("Error", IOException("Response Error")))
    }
}
