/*
 * Forwards the app's own Response model from a Retrofit call to a ResultCallback, with non-2xx
 * replies and empty bodies reported through onFailure alongside transport errors.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.model.Response
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback

class GenericResponseCallback(val resultHandler: ResultCallback<Response>) : Callback<Response> {

    override fun onFailure(call: Call<Response>, t: Throwable) {
        val errorMessage = Gson().toJson(t.cause)
        // Debug message, built but not written anywhere
        val failMessage = "API fail" + errorMessage
        resultHandler.onFailure(t)
    }

    /**
     * The imported Response is the app model, so Retrofit's Response has to be written out with
     * its package here; the Call's type argument is spelled out the same way, and both name the
     * same model type used in the class header.
     */
    override fun onResponse(
        call: Call<com.ralletec.mobile.contentlive.data.model.Response>,
        response: retrofit2.Response<com.ralletec.mobile.contentlive.data.model.Response>
    ) {
        // Debug messages, built but not written anywhere
        val url = Gson().toJson(response.raw().request().url().toString())
        val urlMessage = "API Request url:: " + url
        val genericResponse = Gson().toJson(response.body())
        val responseMessage = "API Request Response:: " + genericResponse
        if (response.isSuccessful) {
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(
                call, Throwable("Error", IOException("Response Error"))
            )
        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
