/*
 * Turns Retrofit's outcome for the add-comments call into a single ResultCallback outcome: a
 * parsed body goes to onSuccess, and every other case reaches onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.ralletec.mobile.contentlive.data.model.ResponseAddComments
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddCommentsCallback(val resultHandler: ResultCallback<ResponseAddComments>) : Callback<ResponseAddComments> {

    override fun onFailure(call: Call<ResponseAddComments>, t: Throwable) {
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<ResponseAddComments>, response: Response<ResponseAddComments>) {
        // Retrofit delivers 4xx and 5xx replies to onResponse, so this 2xx check is what sends,
        // say, a 500 to onFailure; its status code and error body are not passed on.
        if (response.isSuccessful) {
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))

        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
