/*
 * Bridges the edit-comment Retrofit call to a ResultCallback; the handler gets onSuccess with
 * ResponseEditComments or onFailure, once per request.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.ralletec.mobile.contentlive.data.model.ResponseEditComments
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditCommentsCallback(val resultHandler: ResultCallback<ResponseEditComments>) : Callback<ResponseEditComments> {

    override fun onFailure(call: Call<ResponseEditComments>, t: Throwable) {
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<ResponseEditComments>, response: Response<ResponseEditComments>) {
        // Only 2xx replies with a non-null body count as success; a 2xx with no body and any
        // non-2xx both produce the same Throwable with an IOException cause.
        if (response.isSuccessful) {
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))

        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
