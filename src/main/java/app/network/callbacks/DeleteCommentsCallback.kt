/*
 * Bridges the delete-comment Retrofit call to a ResultCallback, passing the parsed
 * ResponseDeleteComments on success and a Throwable otherwise.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.ralletec.mobile.contentlive.data.model.ResponseDeleteComments
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteCommentsCallback(val resultHandler: ResultCallback<ResponseDeleteComments>) : Callback<ResponseDeleteComments> {

    override fun onFailure(call: Call<ResponseDeleteComments>, t: Throwable) {
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<ResponseDeleteComments>, response: Response<ResponseDeleteComments>) {
        if (response.isSuccessful) {
            // A missing body reuses onFailure, so the handler sees one failure entry point for
            // both transport errors and bad replies.
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))

        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
