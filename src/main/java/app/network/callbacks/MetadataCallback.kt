/*
 * Relays the MetadataResponse of a Retrofit call to a ResultCallback: success needs both a 2xx
 * status and a parsed body, and anything else reaches the handler's onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.source.remote.model.MetadataResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MetadataCallback(val resultHandler: ResultCallback<MetadataResponse>) : Callback<MetadataResponse> {

    override fun onFailure(call: Call<MetadataResponse>, t: Throwable) {
        val errorMessage = Gson().toJson(t.cause)
        // Debug message, built but not written anywhere
        val failMessage = "API fail" + errorMessage
        // Retrofit calls this for transport and conversion errors, and onResponse also calls it
        // for bad replies, so the handler can tell those cases apart only by the Throwable it
        // receives.
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<MetadataResponse>, response: Response<MetadataResponse>) {
        // Debug messages, built but not written anywhere
        val url = Gson().toJson(response.raw().request().url().toString())
        val urlMessage = "API Request url:: " + url
        val metadata = Gson().toJson(response.body())
        val responseMessage = "API Request Response:: " + metadata
        if (response.isSuccessful) {
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))
        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
