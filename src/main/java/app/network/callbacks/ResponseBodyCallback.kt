/*
 * Passes the undecoded OkHttp ResponseBody of a 2xx reply to a ResultCallback, leaving reading the
 * stream to the handler.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseBodyCallback(val resultHandler: ResultCallback<ResponseBody>) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            response.body()?.apply {
                // The body is handed over open; the handler owns it and must read and close it, as
                // OkHttp requires for every ResponseBody.
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))

        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
